package SolbeRo;

import java.util.ArrayList;
import java.util.List;

/**
 * A query built from nodes. getText() gives the SQL text the session runs.
 */
public class SqlQuery extends SqlNodeBase {

  private final StatementType type;
  private SelectNode select;
  private LimitNode limit;

  public SqlQuery(StatementType type, SelectNode select) {
    this.type = type;
    this.select = select;
  }

  public StatementType getType() {
    return type;
  }

  public SelectNode getSelect() {
    return select;
  }

  /**
   * The FROM node of the select, or null.
   */
  public SqlNodeBase getFrom() {
    return select == null ? null : select.getFrom();
  }

  void setLimit(LimitNode limit) {
    this.limit = limit;
  }

  public String getText() {
    return select == null ? "" : select + (limit == null ? "" : limit.toString());
  }

  /**
   * The values of the query's literals, in the order their parameters stand in the text.
   */
  public List<Object> getValues() {
    List<Object> values = new ArrayList<Object>();
    if (select != null) {
      collectValues(select.getColumns(), values);
    }
    return values;
  }

  private static void collectValues(NodeList<? extends ExpressionNode> nodes, List<Object> values) {
    for (ExpressionNode node : nodes) {
      if (node instanceof Literal) {
        values.add(((Literal) node).getValue());
      } else if (node instanceof FunctionNode) {
        collectValues(((FunctionNode) node).getArguments(), values);
      }
    }
  }

  @Override
  public Object clone() {
    SqlQuery copy = (SqlQuery) super.clone();
    copy.select = select == null ? null : (SelectNode) select.clone();
    copy.limit = limit == null ? null : (LimitNode) limit.clone();
    return copy;
  }

  /**
   * Gives each function column of the select that has no alias the function's name as alias,
   * followed by a number when another column has that label or the name is reserved.
   */
  static void resolveAliases(SqlQuery query, AdapterConnection provider, ColumnLookup lookup, NameSet reserved) {
    for (ColumnNode column : query.getSelect().getColumns()) {
      if (column instanceof FunctionNode && column.getAlias() == null) {
        String alias = column.getName();
        for (int i = 2; reserved.contains(alias) || isTaken(lookup.find(query.getSelect(), alias), column); i++) {
          alias = column.getName() + i;
        }
        column.setAlias(alias);
      }
    }
  }

  private static boolean isTaken(ColumnNode found, ColumnNode column) {
    return found != null && found != column;
  }
}
