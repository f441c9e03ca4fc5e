package SolbeRo;

import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.List;

/**
 * Gives the columns of a resolved select their result names and data types: a column the type
 * of its table column, JSON_EXTRACT the type of its function.
 */
class ColumnTypeResolver {

  private final AdapterConnection provider;
  private final SelectNode select;

  ColumnTypeResolver(AdapterConnection provider, SelectNode select) {
    this.provider = provider;
    this.select = select;
  }

  /**
   * @throws DriverException when a column is unresolved or a function's type is unknown
   */
  List<ColumnInfo> resolve() throws DriverException {
    List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
    for (ColumnNode column : select.getColumns()) {
      String type;
      if (column instanceof FunctionNode && StringUtil.equalsIgnoreCase("JSON_EXTRACT", column.getName())) {
        type = JDBCType.valueOf(new JsonExtractFunction().sqlType).getName();
      } else if (!(column instanceof FunctionNode) && column.getColumn() != null) {
        type = column.getColumn().getDataType();
      } else {
        throw QueryException.create("ExecutionException", "Unknown type of the column [{0}].", new Object[]{column.getLabel()});
      }
      columns.add(new ColumnInfo(column.getLabel(), type));
    }
    return columns;
  }
}
