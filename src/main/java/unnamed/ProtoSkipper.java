package unnamed;

/**
 * Reads past one value of a given type code without keeping it.
 */
public class ProtoSkipper {
  public static int DEFAULT_SKIP_DEPTH;

  public ProtoSkipper()
  {
  }

  public static void skip(MessageProtocol messageprotocol, byte b1) throws BaseException
  {
    skipValue(messageprotocol, b1, DEFAULT_SKIP_DEPTH);
  }

  // Skips one value of the given type, descending into nested containers
  public static void skipValue(MessageProtocol messageprotocol, byte b1, int i) throws BaseException
  {
    // Depth drops by one per nesting level and throws on reaching 0. Through skip() it starts at
    // Integer.MAX_VALUE.
    if (i <= 0)
      throw new BaseException("Maximum skip depth exceeded");
    int j = 0;
    switch (b1)
    {
    // Code 1 and unknown codes read nothing.
    case 1:
    default:
        break;
    case 2:
        messageprotocol.readBool();
        break;
    case 3:
        messageprotocol.readByte();
        break;
    case 6:
        messageprotocol.readI16();
        break;
    case 8:
        messageprotocol.readI32();
        break;
    case 10:
        messageprotocol.readI64();
        break;
    case 4:
        messageprotocol.readDouble();
        break;
    case 11:
        messageprotocol.readBinary();
        break;
    case 12:
        messageprotocol.readMessageBegin();
        // Reads one header per entry and stops at a header of type 0. Each entry's value is
        // skipped one level deeper.
        do
        {
            byte b2 = messageprotocol.readMapBegin().type;
            if (b2 == 0)
                break;
            skipValue(messageprotocol, b2, i - 1);
            messageprotocol.readMapEnd();
        }
        while (true);
        messageprotocol.readMessageEnd();
        break;
    case 14:
    {
        // Skips count values of the header's type, each one level deeper.
        ByteIntPair byteintpair = messageprotocol.readFieldBegin();
        for(j = 0; j < byteintpair.count; j++ ) {
            skipValue(messageprotocol, byteintpair.type, i - 1);
        }
        messageprotocol.readFieldEnd();
        break;
    }

    case 15:
        ProtocolList listHeader = messageprotocol.readListBegin();
        while(j <listHeader.size)
        {
            skipValue(messageprotocol, listHeader.elemType, i - 1);
            j++;
        }
        messageprotocol.readSetEnd();
        break;

    case 13:
        // Each entry skips a key value, then a value value.
        ProtocolSet mapHeader = messageprotocol.readSetBegin();
        while(j <mapHeader.size)
        {
            skipValue(messageprotocol, mapHeader.keyType, i - 1);
            skipValue(messageprotocol, mapHeader.valueType, i - 1);
            j++;
        }
        messageprotocol.readListEnd();
        break;
    }
  }

  static 
  {
      DEFAULT_SKIP_DEPTH = Integer.MAX_VALUE;
  }
}
