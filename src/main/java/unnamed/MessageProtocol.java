/*
 * Declares the abstract operations of a structured message codec: paired begin and end writers and
 * readers for messages, fields, maps, lists and sets, plus writers and readers for booleans, 8- to
 * 64-bit integers, doubles, strings and binary buffers. Concrete subclasses implement each call
 * over the shared transport field, and the read methods return the same metadata types that the
 * write methods take.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Base for a field-by-field message codec over a Transport. Every Begin call must be paired with
 * its End call in nesting order, and a reader must make calls in the same order the writer used.
 */
public abstract class MessageProtocol {
    /**
     * Public and non-final, so it can be read or swapped after construction; the constructor
     * stores the given transport without checking it.
     */
    public Transport transport;

    public MessageProtocol(Transport transport) {
        this.transport = transport;
    }

    public abstract void writeMessageBegin(ProtocolMessage messageBegin);

    public abstract void writeMessageEnd();

    public abstract void writeStructEnd() throws TransportException;

    /**
     * The field, collection and primitive writers declare TransportException, while the matching
     * readers declare ProtocolException, so code that handles both directions must catch both
     * types.
     */
    public abstract void writeFieldBegin(ByteIntPair field)
            throws TransportException;

    public abstract void writeFieldEnd();

    public abstract void writeFieldStop();

    public abstract void writeMapBegin(ProtocolMap mapMeta)
            throws TransportException;

    public abstract void writeMapEnd();

    public abstract void writeListBegin(ProtocolList listMeta)
            throws TransportException;

    public abstract void writeListEnd();

    public abstract void writeSetBegin(ProtocolSet setMeta)
            throws TransportException;

    public abstract void writeSetEnd();

    public abstract void writeBool(boolean b)
            throws TransportException;

    public abstract void writeByte(byte b)
            throws TransportException;

    public abstract void writeI16(short i)
            throws TransportException;

    public abstract void writeI32(int i)
            throws TransportException;

    public abstract void writeI64(long l)
            throws TransportException;

    public abstract void writeDouble(double d)
            throws TransportException;

    /**
     * Unlike the other value writers, this one declares ProtocolException rather than
     * TransportException.
     */
    public abstract void writeString(String s)
            throws ProtocolException;

    public abstract void writeBinary(ByteBuffer buf)
            throws TransportException;

    /**
     * The message markers and all end markers declare no checked exceptions, so an implementation
     * can fail on them only with unchecked exceptions.
     */
    public abstract ProtocolMessage readMessageBegin();

    public abstract void readMessageEnd();

    public abstract ByteIntPair readFieldBegin()
            throws ProtocolException;

    public abstract void readFieldEnd();

    public abstract ProtocolMap readMapBegin()
            throws ProtocolException;

    public abstract void readMapEnd();

    public abstract ProtocolList readListBegin()
            throws ProtocolException;

    public abstract void readListEnd();

    public abstract ProtocolSet readSetBegin()
            throws ProtocolException;

    public abstract void readSetEnd();

    public abstract boolean readBool()
            throws ProtocolException;

    public abstract byte readByte()
            throws ProtocolException;

    public abstract short readI16()
            throws ProtocolException;

    public abstract int readI32()
            throws ProtocolException;

    public abstract long readI64()
            throws ProtocolException;

    public abstract double readDouble()
            throws ProtocolException;

    public abstract String readString()
            throws ProtocolException;

    public abstract ByteBuffer readBinary()
            throws ProtocolException;

    /**
     * Does nothing by default; subclasses that keep per-message state can override it.
     */
    public void reset() {
    }
}
