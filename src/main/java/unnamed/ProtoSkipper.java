/*
 * Reads and discards one value of a given type code from a MessageProtocol. It recurses into
 * containers with a depth budget that drops by one per level.
 */
package unnamed;

public class ProtoSkipper {
  /**
   * Budget used by skip; set to Integer.MAX_VALUE in the static block, and reassignable because it
   * is non-final.
   */
  public static int DEFAULT_SKIP_DEPTH;

  public ProtoSkipper()
  {
  }

  public static void skip(MessageProtocol protocol, byte type) throws BaseException
  {
    skipValue(protocol, type, DEFAULT_SKIP_DEPTH);
  }

  // Skips one value of the given type, descending into nested containers
  public static void skipValue(MessageProtocol protocol, byte type, int maxDepth) throws BaseException
  {
    // Checked before reading, so skipValue(p, 8, 0) throws without consuming input, and a
    // container at depth 1 throws on its first element, whose call gets 0.
    if (maxDepth <= 0)
      throw new BaseException("Maximum skip depth exceeded");
    // Element counter shared by the counted loops below.
    int j = 0;
    switch (type)
    {
    // Type 1 and any unlisted code read nothing.
    case 1:
    default:
        break;
    case 2:
        protocol.readBool();
        break;
    case 3:
        protocol.readByte();
        break;
    case 6:
        protocol.readI16();
        break;
    case 8:
        protocol.readI32();
        break;
    case 10:
        protocol.readI64();
        break;
    case 4:
        protocol.readDouble();
        break;
    case 11:
        protocol.readBinary();
        break;
    case 12:
        protocol.readMessageBegin();
        // Reads headers until one has type 0, skipping one value for each header.
        do
        {
            byte entryType = protocol.readMapBegin().type;
            if (entryType == 0)
                break;
            skipValue(protocol, entryType, maxDepth - 1);
            protocol.readMapEnd();
        }
        while (true);
        protocol.readMessageEnd();
        break;
    case 14:
    {
        ByteIntPair setHeader = protocol.readFieldBegin();
        // A count of zero or less skips nothing.
        for(j = 0; j < setHeader.count; j++ ) {
            skipValue(protocol, setHeader.type, maxDepth - 1);
        }
        protocol.readFieldEnd();
        break;
    }

    case 15:
        ProtocolList listHeader = protocol.readListBegin();
        while(j <listHeader.size)
        {
            skipValue(protocol, listHeader.elemType, maxDepth - 1);
            j++;
        }
        protocol.readSetEnd();
        break;

    case 13:
        ProtocolSet mapHeader = protocol.readSetBegin();
        while(j <mapHeader.size)
        {
            // Each element skips a value of keyType and then one of valueType.
            skipValue(protocol, mapHeader.keyType, maxDepth - 1);
            skipValue(protocol, mapHeader.valueType, maxDepth - 1);
            j++;
        }
        protocol.readListEnd();
        break;
    }
  }

  static 
  {
      DEFAULT_SKIP_DEPTH = Integer.MAX_VALUE;
  }
}
