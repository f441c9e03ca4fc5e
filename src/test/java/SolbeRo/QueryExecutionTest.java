/*
 * Runs CacheQueryStatement and CompositeStatement against an in-memory H2 database holding two
 * Items rows of JSON text. It checks the rows returned, the entries cached in the provider's
 * MetadataStore, operation flags, row limits, and that every session a statement opens is closed
 * again. The table is created once in createItems and shared by all tests, and sessions() counts
 * open sessions from a separate connection. Smaller tests cover ColumnSizeResolver,
 * ClonableNodeList, ForeignKeyDefinition and BinaryLiteral.
 */
package SolbeRo;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class QueryExecutionTest {

  /**
   * DB_CLOSE_DELAY=-1 keeps the in-memory database after its last connection closes. Without it,
   * the Items table would vanish as soon as createItems returned.
   */
  static final String URL = "jdbc:h2:mem:exec;DB_CLOSE_DELAY=-1";

  @BeforeAll
  static void createItems() throws Exception {
    try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
      s.execute("CREATE TABLE Items(Id INT, Doc VARCHAR)");
      s.execute("INSERT INTO Items VALUES (1, '{\"a\":\"x\"}'), (2, '{\"a\":\"y\"}')");
    }
  }

  /**
   * maxRows caps the returned rows; with 0 both rows come back. allowed holds the provider's
   * operation flags, and the tests pass 128 wherever a restricted CACHE QUERY must succeed.
   */
  static AdapterConnection provider(int maxRows, int allowed) {
    ConnectionSettings settings = new ConnectionSettings();
    settings.url = URL;
    settings.maxRows = maxRows;
    return new AdapterConnection(settings, allowed);
  }

  /** SELECT Id, JSON_EXTRACT(Doc, '$.a') FROM Items, or SELECT the given columns FROM Items. */
  static SqlQuery query(ColumnNode... columns) {
    // With no columns given, the select list is Id and JSON_EXTRACT(Doc, '$.a').
    if (columns.length == 0) {
      columns = new ColumnNode[]{new ColumnNode("Id"),
        new FunctionNode("JSON_EXTRACT", new NodeList<ExpressionNode>(new ColumnNode("Doc"), new Literal("$.a")))};
    }
    return new SqlQuery(StatementType.SELECT, new SelectNode(new NodeList<ColumnNode>(columns), new TableNode(null, null, "Items")));
  }

  static CacheQueryStatement statement(AdapterConnection provider, SqlQuery query, boolean restricted) {
    CacheQueryStatement st = new CacheQueryStatement();
    st.setQuery(provider, query, null, restricted);
    return st;
  }

  /** Each row as its values joined by ":". */
  static List<String> rows(Cursor cursor) throws Exception {
    List<String> rows = new ArrayList<String>();
    while (cursor.next()) {
      StringBuilder row = new StringBuilder();
      for (int i = 0; i < cursor.getColumns().length; i++) {
        // Every value is read as VARCHAR, so numbers, JSON text and nulls all compare as strings,
        // with a null printed as "null".
        row.append(i == 0 ? "" : ":").append(cursor.getValue(i, Types.VARCHAR));
      }
      rows.add(row.toString());
    }
    return rows;
  }

  static int sessions() throws Exception {
    try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement();
         ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS")) {
      rs.next();
      // Subtracts one for the session this method opens to do the counting.
      return rs.getInt(1) - 1;
    }
  }

  @Test
  void literalsReachTheDatabaseAsParameters() throws Exception {
    SqlQuery q = query(new FunctionNode("CONCAT", new NodeList<ExpressionNode>(new ColumnNode("Id"), new Literal("'!"))));
    // The literal becomes "?" in the text and is bound as a parameter. Its quote therefore reaches
    // the database as data, giving rows "1'!" and "2'!".
    assertEquals("SELECT CONCAT(Id, ?) FROM Items", q.getText());
    CacheQueryStatement st = statement(provider(0, 0), q, false);
    assertEquals(Arrays.asList("1'!", "2'!"), rows(st.execute(new ExecutionContext())));
    st.close();
  }

  @Test
  void cacheQueryExtractsJsonAndKeepsTheResult() throws Exception {
    AdapterConnection provider = provider(0, 0);
    CacheQueryStatement st = statement(provider, query(), false);
    Cursor result = st.execute(new ExecutionContext());
    assertEquals("ID", result.getColumns()[0].getName());
    assertEquals("JSON_EXTRACT", result.getColumns()[1].getName());
    assertEquals(Arrays.asList("1:x", "2:y"), rows(result));
    // The cursor returned is the same object the metadata store holds under this statement's cache
    // key.
    assertSame(result, provider.getMetadataStore().get(st.getCacheKey()).result());
    st.close();
  }

  @Test
  void queriesThatDifferOnlyInAValueKeepTheirOwnResults() throws Exception {
    AdapterConnection provider = provider(0, 0);
    List<CacheQueryStatement> statements = new ArrayList<CacheQueryStatement>();
    // The two queries differ only in a bound suffix. If the cache key ignored parameter values,
    // the south result would replace the north entry and the rows below would read "-south".
    for (String suffix : new String[]{"-north", "-south"}) {
      CacheQueryStatement st = statement(provider,
        query(new FunctionNode("CONCAT", new NodeList<ExpressionNode>(new ColumnNode("Id"), new Literal(suffix)))), false);
      st.execute(new ExecutionContext());
      statements.add(st);
    }
    MetadataStore.Entry north = provider.getMetadataStore().get(statements.get(0).getCacheKey());
    // The entry holds the first statement's own parsed query object.
    assertSame(statements.get(0).parsedQuery, north.query());
    assertEquals(Arrays.asList("1-north", "2-north"), rows(north.result()));
    statements.forEach(st -> assertDoesNotThrow(st::close));
  }

  @Test
  void jsonExtractInAQueryChecksItsArgumentCount() throws Exception {
    // One argument and three arguments are both refused. The message gives the allowed range 2 to
    // 2 and the actual count, for example "not 1." and "not 3.".
    for (Literal[] paths : new Literal[][]{{}, {new Literal("$.a"), new Literal("$.b")}}) {
      NodeList<ExpressionNode> arguments = new NodeList<ExpressionNode>(new ColumnNode("Doc"));
      for (Literal path : paths) {
        arguments.add(path);
      }
      CacheQueryStatement st = statement(provider(0, 0), query(new FunctionNode("JSON_EXTRACT", arguments)), false);
      Exception e = assertThrows(FunctionException.class, () -> st.execute(new ExecutionContext()));
      assertEquals("JSON_EXTRACT takes 2 to 2 arguments, not " + (paths.length + 1) + ".", e.getMessage());
      st.close();
    }
  }

  @Test
  void maxRowsLimitsTheRows() throws Exception {
    // A maxRows of 1 cuts the two rows down to one.
    CacheQueryStatement st = statement(provider(1, 0), query(), false);
    assertEquals(1, rows(st.execute(new ExecutionContext())).size());
    st.close();
  }

  @Test
  void restrictedStatementNeedsTheCacheQueryOperation() throws Exception {
    // A restricted statement fails when the provider's flags are 0 and runs when they are 128.
    Exception e = assertThrows(DriverException.class, () -> statement(provider(0, 0), query(), true).execute(new ExecutionContext()));
    assertEquals("The provider does not allow the \"CACHE QUERY\" operation.", e.getMessage());
    CacheQueryStatement allowed = statement(provider(0, 128), query(), true);
    assertEquals(2, rows(allowed.execute(new ExecutionContext())).size());
    allowed.close();
  }

  @Test
  void closeClosesTheSessionItOpened() throws Exception {
    // Executing opens one session, counted from a separate connection, and close must release it
    // again.
    int before = sessions();
    CacheQueryStatement st = statement(provider(0, 0), query(), false);
    st.execute(new ExecutionContext());
    assertEquals(before + 1, sessions());
    st.close();
    assertEquals(before, sessions());
  }

  @Test
  void functionsOfTheSameNameGetNumberedAliases() throws Exception {
    FunctionNode b = new FunctionNode("JSON_EXTRACT", new NodeList<ExpressionNode>(new ColumnNode("Doc"), new Literal("$.b")));
    FunctionNode a = (FunctionNode) query().getSelect().getColumns().get(1);
    // The second JSON_EXTRACT column is aliased JSON_EXTRACT2 so the two names stay distinct. Its
    // path $.b matches nothing, so its values are null.
    CacheQueryStatement st = statement(provider(0, 0), query(a, b), false);
    Cursor result = st.execute(new ExecutionContext());
    assertEquals("JSON_EXTRACT2", result.getColumns()[1].getName());
    assertEquals(Arrays.asList("x:null", "y:null"), rows(result));
    st.close();
  }

  @Test
  void compositeStepsThroughItsStatements() throws Exception {
    AdapterConnection provider = provider(0, 128);
    CacheQueryStatement first = statement(provider, query(), false);
    CacheQueryStatement second = statement(provider, query(new ColumnNode("Doc")), true);
    // The composite runs its current statement. advance moves to the next one and returns false
    // once past the end, each time it is called, and after that execute throws.
    CompositeStatement composite = new CompositeStatement(provider, new AdapterStatement[]{first, second});
    assertEquals(Arrays.asList("1:x", "2:y"), rows(composite.execute(new ExecutionContext())));
    assertTrue(composite.advance());
    assertEquals("SELECT Doc FROM Items", composite.getCommandText());
    assertEquals(Arrays.asList("{\"a\":\"x\"}", "{\"a\":\"y\"}"), rows(composite.execute(new ExecutionContext())));
    assertFalse(composite.advance());
    assertFalse(composite.advance());
    Exception e = assertThrows(DriverException.class, () -> composite.execute(new ExecutionContext()));
    assertEquals("No statement to execute.", e.getMessage());
    // The composite reports 128, the flags the provider was built with.
    assertEquals(128, composite.getFlags());
    composite.close();
  }

  /** A statement whose close fails with its name. */
  static AdapterStatement failing(String name) {
    // Its close always throws with the given name, which lets the test see which failure the
    // composite rethrows.
    return new AdapterStatement() {
      protected Cursor openResult() {
        return null;
      }

      public int getFlags() {
        return 0;
      }

      public void close() throws Exception {
        throw new Exception(name);
      }
    };
  }

  @Test
  void compositeClosesAllAndRethrowsTheFirstFailure() throws Exception {
    int before = sessions();
    CacheQueryStatement st = statement(provider(0, 0), query(), false);
    st.execute(new ExecutionContext());
    // A null provider suffices because only close is called. The composite closes all three
    // statements even though the first and last fail, and rethrows the first failure, "a". The
    // unchanged session count shows the middle statement was still closed.
    CompositeStatement composite = new CompositeStatement(null, new AdapterStatement[]{failing("a"), st, failing("b")});
    assertEquals("a", assertThrows(Exception.class, composite::close).getMessage());
    assertEquals(before, sessions());
  }

  /**
   * Builds a one-row result already positioned on that row, with the given type and display size
   * and a fixed precision of "10".
   */
  static DataResult sizeRow(int type, String size) {
    Row row = Rows.create();
    row.set("DataType", type);
    row.set("DisplaySize", size);
    row.set("NumericPrecision", "10");
    DataResult result = new DataResult(new ColumnInfo[]{new ColumnInfo("DataType", "INTEGER"),
      new ColumnInfo("DisplaySize", "VARCHAR"), new ColumnInfo("NumericPrecision", "VARCHAR")}, List.of(row));
    result.next();
    return result;
  }

  @Test
  void columnSizeResolverPicksTheSizeByType() throws Exception {
    ColumnSizeResolver resolver = new ColumnSizeResolver();
    FunctionNode call = new FunctionNode("COLUMN_SIZE", new NodeList<ExpressionNode>());
    // INTEGER takes the precision, 10, not the display size of 11. VARCHAR takes the display size,
    // 255, and a size of -1 gives null.
    assertEquals(10, resolver.resolveColumnSize(call, sizeRow(Types.INTEGER, "11")));
    assertEquals(255, resolver.resolveColumnSize(call, sizeRow(Types.VARCHAR, "255")));
    assertNull(resolver.resolveColumnSize(call, sizeRow(Types.VARCHAR, "-1")));
    // The function's own result column is an INTEGER.
    assertEquals(Types.INTEGER, resolver.getColumnMetadata(call).type);
  }

  @Test
  void clonableNodeListCopiesEveryChild() {
    ClonableNodeList list = new ClonableNodeList();
    list.addChild(query());
    list.setAlias("list");
    // The clone is deep. Changing a column alias in the copy leaves the original's text unchanged,
    // and the list's own alias is copied as well.
    ClonableNodeList copy = (ClonableNodeList) list.clone();
    ((SqlQuery) copy.getChildren().get(0)).getSelect().getColumns().get(0).setAlias("changed");
    assertEquals("SELECT Id, JSON_EXTRACT(Doc, ?) FROM Items", ((SqlQuery) list.getChildren().get(0)).getText());
    assertEquals("SELECT Id AS changed, JSON_EXTRACT(Doc, ?) FROM Items", ((SqlQuery) copy.getChildren().get(0)).getText());
    assertEquals("list", copy.getAlias());
  }

  @Test
  void foreignKeyAndBinaryLiteral() throws Exception {
    NodeList<ColumnName> keys = new NodeList<ColumnName>(new ColumnName("OwnerId"));
    NodeList<ColumnName> references = new NodeList<ColumnName>(new ColumnName("Id"));
    ForeignKeyDefinition fk = new ForeignKeyDefinition(keys, new TableName("Owners"));
    fk.setReferences(references);
    assertEquals(ConstraintType.FOREIGN_KEY, fk.getType());
    assertSame(keys, fk.getColumns());
    assertEquals("Owners", fk.getTable().getName());
    assertSame(references, fk.getReferences());

    byte[] bytes = {1, 2, 3};
    List<Object> written = new ArrayList<Object>();
    new BinaryLiteral(bytes).writeBytes((data, tag) -> written.addAll(List.of(data, tag)));
    // List.equals compares arrays with equals, which means identity, so this passes only if
    // writeBytes hands over the same array it was given, with 4 as the tag.
    assertEquals(List.of(bytes, 4), written);
  }
}
