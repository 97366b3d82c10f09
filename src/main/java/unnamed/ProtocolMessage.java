package unnamed;

/**
 * Header of a message, as writeMessageBegin takes it and readMessageBegin returns it.
 */
public final class ProtocolMessage {
}
