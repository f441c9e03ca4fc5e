/*
 * Checks three table builders that turn stored metadata into rows: UserPrivilegesTable over a
 * UserStore, RoutinesTable over the schemas of a TableSource, and FilteredRowSet over loaded
 * DataTable objects. The helpers build the inputs: userRows reads the rows back, schema registers
 * one procedure with two parameters, table packs flat value pairs into rows of columns a and b,
 * and texts turns a row of TokenExpression values into type:value strings. Rows are read by column
 * name, and the tests rely on rows coming out in the order users and schemas were added.
 */
package SolbeRo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class TablesTest
{
    /**
     * Only two columns are given, yet each row still answers for privilege columns such as
     * Select_priv.
     */
    private static final ColumnInfo[] USER_COLUMNS = {
        new ColumnInfo("User", "VARCHAR"), new ColumnInfo("authentication_string", "VARCHAR")};

    private static List<Row> userRows(UserStore store) throws Exception
    {
        return new UserPrivilegesTable(store, USER_COLUMNS).getRows().getRows();
    }

    @Test
    void userPrivilegesGivesARowPerUserWithHashAndFlags() throws Exception
    {
        UserStore store = new UserStore();
        store.addUser("alice", new UserInfo("SHA1SHA1:abc", Privilege.Select_priv, Privilege.Drop_priv));
        store.addUser("bob", new UserInfo("*94BDCEBE", Privilege.Grant_priv));
        List<Row> rows = userRows(store);
        assertEquals(2, rows.size());
        Row alice = rows.get(0);
        Row bob = rows.get(1);
        assertEquals("alice", alice.get("User"));
        // The SHA1SHA1: prefix is cut from the stored hash, while bob's hash has no such prefix
        // and is shown unchanged.
        assertEquals("abc", alice.get("authentication_string"));
        assertEquals("*94BDCEBE", bob.get("authentication_string"));
        assertEquals("Y", alice.get("Select_priv"));
        assertEquals("Y", alice.get("Drop_priv"));
        assertEquals("N", alice.get("Grant_priv"));
        // Any privilege not granted reads N, so Insert_priv is N for alice though it is never
        // mentioned.
        assertEquals("N", alice.get("Insert_priv"));
        assertEquals("N", bob.get("Select_priv"));
        assertEquals("Y", bob.get("Grant_priv"));
    }

    @Test
    void onlyOneKnownHashPrefixIsRemoved() throws Exception
    {
        UserStore store = new UserStore();
        store.addUser("a", new UserInfo("aes256pk:k1"));
        store.addUser("b", new UserInfo("aes256pk:SHA1SHA1:k2"));
        List<Row> rows = userRows(store);
        assertEquals("k1", rows.get(0).get("authentication_string"));
        // Only the first prefix is removed, so the second SHA1SHA1: stays in the shown string.
        assertEquals("SHA1SHA1:k2", rows.get(1).get("authentication_string"));
    }

    private static final FieldInfo[] ROUTINE_FIELDS = {
        new FieldInfo("ROUTINE_SCHEMA", "VARCHAR"), new FieldInfo("ROUTINE_NAME", "VARCHAR")};

    private static SchemaEntry schema(String name, SchemaMetadata metadata, String procedure)
    {
        // Each schema gets one procedure returning INT with comment "about" plus its name, and
        // parameters id INT and tag VARCHAR, from which ROUTINE_DEFINITION is built.
        metadata.addProcedure(new ProcedureInfo(procedure, "INT", "about " + procedure),
            new ProcedureParameter("id", "INT"), new ProcedureParameter("tag", "VARCHAR"));
        return new SchemaEntry(name, metadata);
    }

    @Test
    void routinesTableGivesARowPerProcedureOfEverySchema() throws Exception
    {
        TableSource source = new TableSource();
        source.schemas.add(schema("app1", new SchemaMetadata(), "getUser"));
        source.schemas.add(schema("app2", new SchemaMetadata(), "addTag"));
        List<Row> rows = new RoutinesTable(source, ROUTINE_FIELDS).buildRoutinesTable().getRows();
        assertEquals(2, rows.size());
        Row second = rows.get(1);
        assertEquals("app2", second.get("ROUTINE_SCHEMA"));
        assertEquals("addTag", second.get("ROUTINE_NAME"));
        // DATA_TYPE and ROUTINE_COMMENT are filled although ROUTINE_FIELDS names only the schema
        // and name columns.
        assertEquals("INT", second.get("DATA_TYPE"));
        assertEquals("about addTag", second.get("ROUTINE_COMMENT"));
        assertEquals("addTag(id INT, tag VARCHAR)", second.get("ROUTINE_DEFINITION"));
        assertEquals("app1", rows.get(0).get("ROUTINE_SCHEMA"));
    }

    @Test
    void failingMetadataIsLoggedWhenThereIsALoggerAndSkipped() throws Exception
    {
        TableSource source = new TableSource();
        // getProcedures throwing drops the whole schema bad, so its procedure lost never becomes a
        // row.
        source.schemas.add(schema("bad", new SchemaMetadata() {
            public ProcedureInfo[] getProcedures(String catalog, String schema) {
                throw new IllegalStateException("no procedures");
            }
        }, "lost"));
        // Here only the parameter lookup fails: the procedure is still listed, with an empty
        // parameter list, giving kept().
        source.schemas.add(schema("odd", new SchemaMetadata() {
            public ProcedureParameter[] getProcedureParameters(String c, String s, String p) {
                throw new IllegalStateException("no parameters");
            }
        }, "kept"));
        RoutinesTable table = new RoutinesTable(source, ROUTINE_FIELDS);
        table.tableName = "ROUTINES";
        StringWriter log = new StringWriter();
        table.logger = new LogWriter(log);
        List<Row> rows = table.buildRoutinesTable().getRows();
        assertEquals(1, rows.size());
        assertEquals("kept()", rows.get(0).get("ROUTINE_DEFINITION"));
        // Each failure writes a log line holding the table name set above and the exception
        // message.
        assertTrue(log.toString().contains("0 ROUTINES no procedures"));
        assertTrue(log.toString().contains("0 ROUTINES no parameters"));

        // Without a logger the failures are skipped quietly and the same single row comes back.
        table.logger = null;
        assertEquals(1, table.buildRoutinesTable().getRows().size());
    }

    private static final ColumnInfo[] AB = {new ColumnInfo("a", "INT"), new ColumnInfo("b", "VARCHAR")};

    /**
     * values must come in pairs taken as a then b; table(5) with no values gives an empty table of
     * that type.
     */
    private static DataTable table(int type, Object... values)
    {
        List<Row> rows = new ArrayList<Row>();
        for (int i = 0; i < values.length; i += 2)
        {
            Row row = Rows.create();
            row.set("a", values[i]);
            row.set("b", values[i + 1]);
            rows.add(row);
        }
        return new DataTable(type, AB, rows);
    }

    private static List<String> texts(List<Expression> row)
    {
        List<String> texts = new ArrayList<String>();
        for (Expression e : row)
        {
            Token t = ((TokenExpression) e).getToken();
            texts.add(t.getType() + ":" + t.getValue());
        }
        return texts;
    }

    @Test
    void filteredRowSetTakesTablesOfItsTypeAndGivesTokens() throws Exception
    {
        // The last argument, 5, is the table type this set accepts.
        FilteredRowSet set = new FilteredRowSet(null, "ds", null, true, null, null, 5);
        set.load(table(5, 7, "x", null, "y"));
        // A table of MemoryTable.TYPE is ignored, so only the two rows of the type-5 table are
        // collected.
        set.load(table(MemoryTable.TYPE, 1, "other"));
        List<List<Expression>> values = set.collectRowValues();
        assertEquals(2, values.size());
        // The integer 7 comes back as a STRING token, and null as a NULL token whose value is
        // NULL.
        assertEquals(Arrays.asList("STRING:7", "STRING:x"), texts(values.get(0)));
        assertEquals(Arrays.asList("NULL:NULL", "STRING:y"), texts(values.get(1)));

        set.load(table(5));
        // After an empty table of the accepted type is loaded, collectRowValues gives null rather
        // than an empty list.
        assertNull(set.collectRowValues());
        assertThrows(NotSupportedException.class, () -> set.getQueryText());
    }

    @Test
    void aCopyOfAFilteredRowSetKeepsItsType() throws Exception
    {
        BaseRowSet copy = (BaseRowSet) new FilteredRowSet(null, "ds", null, true, null, null, 5).copy();
        copy.load(table(MemoryTable.TYPE, 1, "other"));
        // The copy still rejects MemoryTable.TYPE, leaving no data, and still takes a type-5
        // table.
        assertNull(copy.getData());
        copy.load(table(5, 2, "z"));
        assertEquals(1, copy.collectRowValues().size());
    }
}
