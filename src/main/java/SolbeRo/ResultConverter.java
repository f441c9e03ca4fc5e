package SolbeRo;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts the rows fetched for a query whose extraction functions were stripped into rows with
 * the columns of the resolved query.
 */
class ResultConverter {

  private final AdapterConnection provider;
  private final DataResult fetched;

  ResultConverter(AdapterConnection provider, DataResult fetched) {
    this.provider = provider;
    this.fetched = fetched;
  }

  /**
   * Plain columns are copied from the fetched ones; with computeFunctions, JSON_EXTRACT columns
   * are computed from the fetched value of their column and their path. The result is set on the
   * context, which is returned.
   *
   * @throws DriverException when a column was not fetched and cannot be computed
   */
  ConversionContext convert(ConversionContext context, ConversionRequest request, SelectNode select, boolean computeFunctions) throws Exception {
    NodeList<ColumnNode> columns = request.getColumns();
    ColumnInfo[] resultColumns = new ColumnInfo[columns.size()];
    int[] sources = new int[resultColumns.length];
    String[] paths = new String[resultColumns.length];
    for (int i = 0; i < resultColumns.length; i++) {
      ColumnNode column = columns.get(i);
      if (computeFunctions && column instanceof FunctionNode && StringUtil.equalsIgnoreCase("JSON_EXTRACT", column.getName())) {
        NodeList<ExpressionNode> arguments = ((FunctionNode) column).getArguments();
        sources[i] = indexOf(request.getSentColumns(), arguments.get(0));
        paths[i] = ((Literal) arguments.get(1)).getText();
        resultColumns[i] = request.getTypes() != null ? request.getTypes()[i] : new ColumnInfo(column.getLabel(), null);
      } else {
        sources[i] = indexOf(request.getSentColumns(), column);
        resultColumns[i] = sources[i] < 0 ? null : request.getFetchedColumns()[sources[i]];
      }
      if (sources[i] < 0) {
        throw QueryException.create("ExecutionException", "Unable to compute the column [{0}].", new Object[]{column.getLabel()});
      }
    }
    List<Row> rows = new ArrayList<Row>();
    while (fetched.next()) {
      Row row = Rows.create();
      for (int i = 0; i < resultColumns.length; i++) {
        Object value = fetched.getValue(sources[i], Types.OTHER);
        row.set(resultColumns[i].getName(), paths[i] == null ? value : new JsonExtractFunction().execute(context, new Object[]{value, paths[i]}));
      }
      rows.add(row);
    }
    context.setResult(new DataResult(resultColumns, rows));
    return context;
  }

  /**
   * The index of the node with the same SQL text, or -1.
   */
  private static int indexOf(NodeList<ColumnNode> nodes, ExpressionNode node) {
    for (int i = 0; i < nodes.size(); i++) {
      if (nodes.get(i).toString().equals(node.toString())) {
        return i;
      }
    }
    return -1;
  }
}
