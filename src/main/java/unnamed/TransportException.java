package unnamed;

/**
 * The transport under a MessageProtocol failed.
 */
public class TransportException extends SerializationException {
}
