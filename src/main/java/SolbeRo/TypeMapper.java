package SolbeRo;

/**
 * Converts values to the Java type of a SQL type.
 */
public interface TypeMapper {

  Object convert(Object value, int sqlType);
}
