package unnamed;

import java.io.ByteArrayOutputStream;

public class BinaryEncoder {

  public final ByteArrayOutputStream buffer;
  public final StreamTransport output;
  public MessageProtocol encoder;

  /**
   * The protocol factory wraps the buffer-backed transport once; every encode reuses that one
   * encoder.
   */
  public BinaryEncoder(ProtocolFactory protocolFactory) {
    this.buffer = new ByteArrayOutputStream();
    this.output = new StreamTransport(buffer);
    encoder = protocolFactory.getProtocol(output);
  }

  public byte[] encode(SerializableMessage data) throws SerializationException {
    // The buffer is cleared first so each call returns only this message's bytes; not safe for
    // concurrent calls.
    buffer.reset();
    data.write(encoder);
    return buffer.toByteArray();
  }
}
