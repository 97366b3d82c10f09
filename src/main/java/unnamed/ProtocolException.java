package unnamed;

/**
 * The data read or written does not follow the protocol.
 */
public class ProtocolException extends SerializationException {
}
