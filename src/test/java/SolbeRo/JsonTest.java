/*
 * Tests reading and writing JSON by path. It covers JsonExtractFunction on JSON text and on a
 * parsed JsonReader, checks that JsonPathExtractor gives the same results as the function, tests
 * strict and lenient parsing, and tests PathTreeBuilder turning slash paths into JSON text. STORE
 * is the shared read-only input for the text cases; each test builds its own readers and builders.
 */
package SolbeRo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class JsonTest
{
    static final String STORE = "{\"store\": {\"book\": [{\"title\": \"A\", \"price\": 8.5}, {\"title\": \"B \\\"2\\\"\"}]},"
        + " \"a\": [1, 2, 3], \"o\": {\"n\": 1, \"s\": \"x\\u00e9\", \"t\": true, \"z\": null},"
        + " \"items\": [{\"x\": 1}, {\"x\": 2}]}";

    /**
     * Calls the function the way a query would: the JSON first and the path second in the argument
     * array.
     */
    static Object extract(Object json, String path) throws Exception
    {
        return new JsonExtractFunction().execute(new ExecutionContext(), new Object[]{json, path});
    }

    @Test
    void extractReadsPathsOfJsonText() throws Exception
    {
        assertEquals("A", extract(STORE, "$.store.book[0].title"));
        // last() selects the final element, and the escaped quotes come back unescaped.
        assertEquals("B \"2\"", extract(STORE, "$.store.book[last()].title"));
        // An array of scalars comes back as its values joined by commas, and an object comes back
        // as compact JSON text without spaces.
        assertEquals("1,2,3", extract(STORE, "$.a"));
        assertEquals("{\"n\":1,\"s\":\"x\u00e9\",\"t\":true,\"z\":null}", extract(STORE, "$.o"));
        // A property step applied to an array of objects collects that property from every
        // element, giving "1,2".
        assertEquals("1,2", extract(STORE, "$.items.x"));
        assertEquals("x\u00e9", extract(STORE, "$.o['s']"));
        assertEquals("2", extract("[1, 2]", "$[1]"));
        // An index past the end, a missing key and a null document all give null. A missing path
        // argument throws instead.
        assertNull(extract(STORE, "$.a[7]"));
        assertNull(extract(STORE, "$.nothing"));
        assertNull(extract(null, "$.a"));
        assertThrows(FunctionException.class,
            () -> new JsonExtractFunction().execute(new ExecutionContext(), new Object[]{STORE}));
    }

    @Test
    void extractResolvesPathsThroughAReaderArgument() throws Exception
    {
        JsonReader reader = new JsonReader(null);
        reader.parse("{\"a\": {\"b\": 1, \"c\": [\"x\", \"y\"], \"d\": {\"e\": null}}}");
        // With a reader argument, paths may omit "$" and use dots, slashes or a "/json" root.
        assertEquals("1", extract(reader, "a.b"));
        // Nested values print in a loose form without quotes, as in "{b: 1, c: [x, y], d: {e:
        // null}}".
        assertEquals("{b: 1, c: [x, y], d: {e: null}}", extract(reader, "$.a"));
        assertEquals("[x, y]", extract(reader, "a/c"));
        assertEquals("1", extract(reader, "/json/a/b"));
        assertEquals("y", extract(reader, "$['a']['c'][1]"));
        assertNull(extract(reader, "$.a.nothing"));
    }

    @Test
    void pathExtractorGivesTheFunctionsResults() throws Exception
    {
        JsonPathExtractor extractor = new JsonPathExtractor();
        for (String path : new String[]{"$.store.book[0].title", "$.store.book[last()].title", "$.a", "$.o",
            "$.items.x", "$.a[7]", "$.store.book", "$.o['s']", "$.o.n", "/o/n", "$.a[last()-5]"})
        {
            // Each path goes through both entry points and the results must agree. The path itself
            // is the failure message.
            assertEquals(extract(STORE, path), extractor.extract(new String[]{STORE, path}), path);
        }
        assertEquals("[{\"title\":\"A\",\"price\":8.5},{\"title\":\"B \\\"2\\\"\"}]",
            extractor.extract(new String[]{STORE, "$.store.book"}));
        // Elements without an x are skipped, so only 1 and 3 are joined.
        assertEquals("1,3", extractor.extract(new String[]{"{\"l\": [{\"x\": 1}, {\"y\": 2}, {\"x\": 3}, {\"y\": 4}]}", "$.l.x"}));
        assertNull(extractor.extract(new String[]{null, "$.a"}));
        // A missing path argument here raises DriverException, not the FunctionException the
        // function raises.
        assertThrows(DriverException.class, () -> extractor.extract(new String[]{STORE}));
    }

    @Test
    void pathExtractorFollowsSeveralBracketSteps() throws Exception
    {
        JsonPathExtractor extractor = new JsonPathExtractor();
        String grid = "{\"grid\":[{\"row\":[1,2]},{\"row\":[8,9]}]}";
        // Steps chain: grid[1] and then row[0] select 8.
        assertEquals("8", extractor.extract(new String[]{grid, "$.grid[1].row[0]"}));
        assertEquals("2", extractor.extract(new String[]{grid, "$.grid[0].row[last()]"}));
        assertEquals("c", extractor.extract(new String[]{"{\"shop\":{\"tags\":[\"a\",\"b\",\"c\"]}}", "$['shop'].tags[2]"}));
    }

    @Test
    void parsersRefuseBrokenJsonAndOnlyLenientlyTakeBareWords() throws Exception
    {
        // The default parser rejects each of these: an unclosed object, a missing colon, a missing
        // comma, an unclosed string, an unquoted key, a bare word and empty input.
        for (String bad : new String[]{"{\"a\": 1", "{\"a\" 1}", "[1 2]", "\"open", "{a: 1}", "[yes]", ""})
        {
            assertThrows(DriverException.class, () -> new JsonReader(null).parse(bad), bad);
        }
        JsonParser lenient = new JsonParser();
        // With strict turned off, the unquoted key a and the bare word yes are accepted, and yes
        // reads back as text.
        lenient.setStrict(false);
        lenient.parse("{a: yes}");
        lenient.setXPath("$.a");
        assertEquals("yes", lenient.getNodeText());
        assertEquals(6, lenient.getNodeType());
        // JsonPathExtractor accepts the same unquoted input.
        assertEquals("yes", new JsonPathExtractor().extract(new String[]{"{a: yes}", "$.a"}));
    }

    @Test
    void builderWritesPathsAsJson() throws Exception
    {
        PathTreeBuilder builder = new PathTreeBuilder();
        // The indexed segments book[0] and book[1] build an array under "book". The leading
        // "books" segment does not appear in the output.
        builder.add("/books/book[0]/name", "x");
        builder.add("/books/book[1]/name", "y");
        assertEquals("{\"book\":[{\"name\":\"x\"},{\"name\":\"y\"}]}", builder.toString());
        // After clear, the builder prints an empty string rather than "{}".
        builder.clear();
        assertEquals("", builder.toString());

        // FORMAT_INTEGER drops the group comma, turning "1,234" into 1234. FORMAT_DECIMAL takes
        // whichever of "," and "." comes last as the decimal mark, so "1.234,5" becomes 1234.5 and
        // "2,345.5" becomes 2345.5.
        builder.addValue("/json/n/i", "1,234", JsonNode.FORMAT_INTEGER);
        builder.addValue("/json/n/d", "1.234,5", JsonNode.FORMAT_DECIMAL);
        builder.addValue("/json/n/e", "2,345.5", JsonNode.FORMAT_DECIMAL);
        builder.add("/json/n/q", "say \"hi\"");
        // Index 2 with no earlier entries pads the array with two nulls.
        builder.add("/json/l[2]", "c");
        String json = builder.toString();
        assertEquals("{\"n\":{\"i\":1234,\"d\":1234.5,\"e\":2345.5,\"q\":\"say \\\"hi\\\"\"},\"l\":[null,null,\"c\"]}", json);
        JsonReader reader = new JsonReader(null);
        reader.parse(json);
        // Reading the built text back returns the quoted string unchanged, so the escaping
        // round-trips.
        assertEquals("say \"hi\"", extract(reader, "$.n.q"));
    }

    @Test
    void builderParsesJsonValuesAndTurnsRowsIntoIndices() throws Exception
    {
        PathTreeBuilder builder = new PathTreeBuilder();
        // With parseValues on, a value that is JSON text is inserted as structure rather than as a
        // quoted string.
        builder.parseValues = true;
        builder.add("/json/v", "{\"k\": 1, \"s\": \"t\", \"l\": [2.5, false, null, {\"m\": \"u\"}]}");
        assertEquals("{\"v\":{\"k\":1,\"s\":\"t\",\"l\":[2.5,false,null,{\"m\":\"u\"}]}}", builder.toString());
        // Broken JSON in a value and a non-numeric index both raise ProcessingException.
        assertThrows(ProcessingException.class, () -> builder.add("/json/w", "{\"k\": }"));
        assertThrows(ProcessingException.class, () -> builder.add("/json/w[x]", "1"));

        PathTreeBuilder rows = new PathTreeBuilder();
        // In row mode, "/Data/Row" paths become elements of a top-level array. Bare Row is index 0
        // and Row[1] is index 1.
        rows.setRowMode(true);
        rows.add("/Data/Row/name", "a");
        rows.add("/Data/Row[1]/name", "b");
        assertEquals("[{\"name\":\"a\"},{\"name\":\"b\"}]", rows.toString());
    }
}
