package SolbeRo;

import java.util.Hashtable;

/**
 * Resolves the columns of a query against the columns of the table it reads.
 */
class ColumnResolver {

  /**
   * A copy of the query whose column nodes, function arguments included, carry the table columns
   * they name. The columns are those of the table named, or of the query's FROM table when the
   * name is null; columns the table lacks are left unresolved.
   */
  static SqlQuery resolve(SqlQuery query, Hashtable<String, ColumnSet> schemaMap, String tableName) {
    SqlQuery resolved = (SqlQuery) query.clone();
    String table = tableName != null ? tableName : ((TableRef) resolved.getFrom()).getClassName();
    ColumnSet schema = schemaMap.get(table.toLowerCase());
    if (schema != null) {
      for (ColumnNode column : resolved.getSelect().getColumns()) {
        resolve(column, schema);
      }
    }
    return resolved;
  }

  private static void resolve(ExpressionNode node, ColumnSet schema) {
    if (node instanceof FunctionNode) {
      for (ExpressionNode argument : ((FunctionNode) node).getArguments()) {
        resolve(argument, schema);
      }
    } else if (node instanceof ColumnNode) {
      int index = schema.findColumn(((ColumnNode) node).getName(), null);
      if (index > -1) {
        ((ColumnNode) node).resolve(schema.get(index));
      }
    }
  }
}
