/*
 * Reports the size of a column from a row of column metadata in the result. It finds DataType,
 * DisplaySize and NumericPrecision by column name, and uses VARCHAR, 2000 and 0 when a column is
 * absent.
 */
package SolbeRo;

import java.sql.Types;

class ColumnSizeResolver extends ColumnFunction {

  private TypeInfo metadata;


  @Override
  public Object resolveColumnSize(FunctionContext descriptor, DataResult result)
    throws Exception {

    int type = java.sql.Types.VARCHAR;
    int size = 2000;
    int precision = 0;
    ColumnSet schema = new ColumnSet(result.getColumns());
    int typeIndex = schema.findColumn("DataType", null);
    if (typeIndex > -1) {
      type = (Integer) result.getValue(typeIndex, Types.INTEGER);
    }
    int sizeIndex = schema.findColumn("DisplaySize", null);
    if (sizeIndex > -1) {
      // A size of -1, the fallback passed to parseInt, skips the switch and makes the method
      // return null.
      size = StringUtil.parseInt((String) result.getValue(sizeIndex, Types.VARCHAR), -1);
    }

    int precisionIndex = schema.findColumn("NumericPrecision", null);
    if (precisionIndex > -1) {
      precision = StringUtil.parseInt((String) result.getValue(precisionIndex, Types.VARCHAR), -1);
    }

    if (size > -1) {
      // Numeric types return their precision, and every other type, listed or not, returns the
      // display size; for example, DataType INTEGER with precision 10 gives 10.
      switch (type) {
        case Types.TINYINT:
        case Types.BIGINT:
        case Types.NUMERIC:
        case Types.DECIMAL:
        case Types.INTEGER:
        case Types.SMALLINT:
        case Types.FLOAT:
        case Types.DOUBLE:
          return precision;
        case Types.LONGVARBINARY:
        case Types.VARBINARY:
        case Types.BINARY:
        case Types.VARCHAR:
        case Types.BOOLEAN:
        case Types.DATE:
        case Types.TIME:
        case Types.TIMESTAMP:
        case Types.OTHER:
        case Types.JAVA_OBJECT:
        case Types.BLOB:
          return size;
        default:
          return size;
      }
    }

    return null;
  }


  @Override
  public TypeInfo getColumnMetadata(FunctionContext descriptor)
    throws Exception {

    // Built once from the arguments of the first descriptor, then reused for later calls.
    if (this.metadata == null) {
      int[] sizes = TypeSizes.compute(descriptor.getArguments(), Types.INTEGER, null, null, null, false);
      this.metadata = new TypeInfo(Types.INTEGER, sizes[0], sizes[1], sizes[2]);
    }
    return this.metadata;
  }

}
