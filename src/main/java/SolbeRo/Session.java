package SolbeRo;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A JDBC connection to the cache database, opened from the provider's settings.
 */
public class Session {

  private final ConnectionSettings settings;
  private final boolean readOnly;
  private Connection connection;

  Session(ConnectionSettings settings, boolean readOnly) {
    this.settings = settings;
    this.readOnly = readOnly;
  }

  public void open() throws SQLException {
    connection = DriverManager.getConnection(settings.url, settings.user, settings.password);
    connection.setReadOnly(readOnly);
  }

  public void close() throws SQLException {
    if (connection != null) {
      connection.close();
    }
    connection = null;
  }

  /**
   * The columns of a table from the database's metadata; null names match any catalog, schema or
   * column.
   */
  public ColumnInfo[] getColumns(String catalog, String schema, String table, String column) throws SQLException {
    DatabaseMetaData metadata = connection.getMetaData();
    List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
    try (ResultSet rs = metadata.getColumns(stored(metadata, catalog), stored(metadata, schema), stored(metadata, table), stored(metadata, column))) {
      while (rs.next()) {
        columns.add(new ColumnInfo(rs.getString("COLUMN_NAME"), rs.getString("TYPE_NAME")));
      }
    }
    return columns.toArray(new ColumnInfo[0]);
  }

  /**
   * The name in the case the database keeps unquoted names in.
   */
  private static String stored(DatabaseMetaData metadata, String name) throws SQLException {
    if (name != null && metadata.storesUpperCaseIdentifiers()) {
      return name.toUpperCase();
    }
    if (name != null && metadata.storesLowerCaseIdentifiers()) {
      return name.toLowerCase();
    }
    return name;
  }

  /**
   * Prepares the query's text and sets its literals' values as its first parameters.
   */
  public PreparedStatement prepare(QueryRequest request) throws SQLException {
    PreparedStatement prepared = connection.prepareStatement(request.getQuery().getText());
    List<Object> values = request.getQuery().getValues();
    for (int i = 0; i < values.size(); i++) {
      prepared.setObject(i + 1, values.get(i));
    }
    return prepared;
  }

  /**
   * Runs the prepared query with the values as its last parameters and reads all its rows.
   */
  public DataResult execute(PreparedStatement prepared, Object[] parameters, Map<String, String> options) throws SQLException {
    int first = parameters == null ? 0 : prepared.getParameterMetaData().getParameterCount() - parameters.length;
    for (int i = 0; parameters != null && i < parameters.length; i++) {
      prepared.setObject(first + i + 1, parameters[i]);
    }
    try (ResultSet rs = prepared.executeQuery()) {
      ResultSetMetaData metadata = rs.getMetaData();
      ColumnInfo[] columns = new ColumnInfo[metadata.getColumnCount()];
      for (int i = 0; i < columns.length; i++) {
        columns[i] = new ColumnInfo(metadata.getColumnLabel(i + 1), metadata.getColumnTypeName(i + 1));
      }
      List<Row> rows = new ArrayList<Row>();
      while (rs.next()) {
        Row row = Rows.create();
        for (int i = 0; i < columns.length; i++) {
          row.set(columns[i].getName(), rs.getObject(i + 1));
        }
        rows.add(row);
      }
      return new DataResult(columns, rows);
    }
  }
}
