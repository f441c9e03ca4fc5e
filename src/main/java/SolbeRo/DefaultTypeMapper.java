package SolbeRo;

import java.sql.Types;

/**
 * INTEGER gives Integer and VARCHAR gives String; other types keep the value as it is.
 */
public class DefaultTypeMapper implements TypeMapper {

  @Override
  public Object convert(Object value, int sqlType) {
    if (value == null) {
      return null;
    }
    switch (sqlType) {
      case Types.INTEGER:
        return value instanceof Number ? ((Number) value).intValue() : StringUtil.parseInt(value.toString());
      case Types.VARCHAR:
        return value.toString();
      default:
        return value;
    }
  }
}
