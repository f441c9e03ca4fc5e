package SolbeRo;

import java.sql.Types;

/**
 * Sizes of the result of a function.
 */
class TypeSizes {

  /**
   * Size, precision and scale of a result of the SQL type: those given, else the digits of an
   * integer type (0 for other types) and a scale of 0.
   */
  static int[] compute(NodeList<ExpressionNode> arguments, int sqlType, Integer size, Integer precision, Integer scale, boolean fromArguments) {
    int digits;
    switch (sqlType) {
      case Types.TINYINT:
        digits = 3;
        break;
      case Types.SMALLINT:
        digits = 5;
        break;
      case Types.INTEGER:
        digits = 10;
        break;
      case Types.BIGINT:
        digits = 19;
        break;
      default:
        digits = 0;
    }
    return new int[]{size != null ? size : digits, precision != null ? precision : digits, scale != null ? scale : 0};
  }
}
