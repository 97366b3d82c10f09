package unnamed;

/**
 * A message could not be written or read by a MessageProtocol.
 */
public class SerializationException extends BaseException {
}
