package unnamed;

/**
 * Builds the message codec that reads and writes over a transport.
 */
public interface ProtocolFactory {
	/**
	 * Returns a codec bound to the given transport. All reads and writes go through it.
	 */
	MessageProtocol getProtocol(Transport transport);
}
