package unnamed;

/**
 * The type code of a value.
 */
public class TypeMetaData {

  /**
   * Final: the code is fixed once made.
   */
  public final byte type;

  public TypeMetaData(byte type) {
    this.type = type;
  }
}
