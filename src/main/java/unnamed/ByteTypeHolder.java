/*
 * Type metadata tagged by a single byte, which is passed straight to the parent constructor.
 */
package unnamed;

public class ByteTypeHolder extends TypeMetaData {

  public ByteTypeHolder(byte b, Class valueClass) {
    super(b);
  }
}
