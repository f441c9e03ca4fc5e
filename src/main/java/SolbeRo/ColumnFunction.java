package SolbeRo;

/**
 * A function that describes a result column: its size from a row of column metadata, and the
 * type of its own result.
 */
abstract class ColumnFunction {

  public abstract Object resolveColumnSize(FunctionContext descriptor, DataResult result) throws Exception;

  public abstract TypeInfo getColumnMetadata(FunctionContext descriptor) throws Exception;
}
