package unnamed;

/**
 * A message that fills itself from what a MessageProtocol reads.
 */
public interface Marshallable {
	/**
	 * Throws BaseException when what is read does not fit the message.
	 */
	void read(MessageProtocol protocol) throws BaseException;
}
