package unnamed;

/**
 * A message that writes itself field by field.
 */
public interface SerializableMessage {
	/**
	 * Writes every field through protocol. A failure comes out as SerializationException.
	 */
	void write(MessageProtocol protocol) throws SerializationException;
}
