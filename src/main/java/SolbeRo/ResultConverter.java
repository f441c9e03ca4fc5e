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
   * are computed from the fetched value of their column and the call's other arguments. The
   * result is set on the context, which is returned.
   *
   * @throws DriverException when a column was not fetched and cannot be computed
   */
  ConversionContext convert(ConversionContext context, ConversionRequest request, SelectNode select, boolean computeFunctions) throws Exception {
    NodeList<ColumnNode> columns = request.getColumns();
    ColumnInfo[] resultColumns = new ColumnInfo[columns.size()];
    int[] sources = new int[resultColumns.length];
    Object[][] calls = new Object[resultColumns.length][];
    for (int i = 0; i < resultColumns.length; i++) {
      ColumnNode column = columns.get(i);
      if (computeFunctions && column instanceof FunctionNode && StringUtil.equalsIgnoreCase("JSON_EXTRACT", column.getName())) {
        NodeList<ExpressionNode> arguments = ((FunctionNode) column).getArguments();
        sources[i] = indexOf(request.getSentColumns(), arguments.get(0));
        calls[i] = new Object[arguments.size()];
        for (int k = 1; k < calls[i].length; k++) {
          calls[i][k] = ((Literal) arguments.get(k)).getText();
        }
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
        if (calls[i] != null) {
          calls[i][0] = value;
          value = new JsonExtractFunction().execute(context, calls[i]);
        }
        row.set(resultColumns[i].getName(), value);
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
