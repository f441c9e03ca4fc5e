package SolbeRo;

/**
 * A SQL type (java.sql.Types) with its size, precision and scale.
 */
class TypeInfo {

  public final int type;
  public final int size;
  public final int precision;
  public final int scale;

  TypeInfo(int type, int size, int precision, int scale) {
    this.type = type;
    this.size = size;
    this.precision = precision;
    this.scale = scale;
  }
}
