/*
 * Checks three things. First, how ApiQueryBuilder turns statement parts into a REST query string,
 * using the table script from SchemaRegistry to decide which columns may be filtered or sorted and
 * which values they accept. Second, the change query that LogMinerQueryBuilder writes. Third, what
 * the default registry holds. The helpers build column and string tokens and comparisons so each
 * test states only its conditions, and builder() sets the resource and its schema before any
 * condition is added.
 */
package SolbeRo;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;

class QueryBuilderTest {

	/**
	 * Wraps a column name in a token, which forms the left side of every comparison built here.
	 */
	private static TokenExpression column(String name) {
		return new TokenExpression(new Token(TokenType.COLUMN, name));
	}

	private static TokenExpression value(String text) {
		return new TokenExpression(new Token(TokenType.STRING, text));
	}

	private static ComparisonExpression compare(String name, ComparisonOperator op, Expression right) {
		return new ComparisonExpression(op, column(name), right);
	}

	/**
	 * The schema is parsed from the registry script named after the resource plus ".rsd".
	 */
	private static ApiQueryBuilder builder(String resource) throws Exception {
		ApiQueryBuilder builder = new ApiQueryBuilder();
		builder.setResource(resource);
		builder.setSchemaInfo(TableSchema.fromScript(
				SchemaRegistry.getDefault().getTableDefinition(resource + ".rsd")));
		return builder;
	}

	@Test
	void postsSelectGivesWordPressUrl() throws Exception {
		ApiQueryBuilder builder = builder("Posts");
		// Both sides of the AND become parameters. The status value is lower-cased to "publish",
		// and the IN list is joined as "3,4".
		Expression where = new LogicalExpression(LogicalOperator.And,
				compare("Status", ComparisonOperator.EQUAL, value("Publish")),
				compare("Author", ComparisonOperator.IN, new ExpressionList<>(value("3"), value("4"))));
		// An ascending sort on Date is sent as orderby=date&order=asc.
		builder.applyStatement(new SelectStatement(where,
				new ExpressionList<>(new OrderByItem("Date", false))), StatementType.SELECT);
		assertEquals("/?rest_route=/wp/v2/posts&status=publish&author=3,4&orderby=date&order=asc",
				builder.buildQueryString(false));
	}

	@Test
	void postsNotInAndLimitedValues() throws Exception {
		ApiQueryBuilder builder = builder("Posts");
		// NOT IN on Author maps to author_exclude instead of author.
		assertTrue(builder.addCondition(compare("Author", ComparisonOperator.NOT_IN, new ExpressionList<>(value("5")))));
		assertEquals("/?rest_route=/wp/v2/posts&author_exclude=5", builder.buildQueryString(false));

		// A Status value outside the allowed set throws rather than being dropped, and the message
		// lists the allowed values in lower case.
		ServiceException e = assertThrows(ServiceException.class,
				() -> builder.addCondition(compare("Status", ComparisonOperator.EQUAL, value("Lost"))));
		assertEquals("Value of Status must be one of publish,future,draft,pending,private", e.getMessage());
	}

	@Test
	void categoriesSendOnlyDescendingOrder() throws Exception {
		ApiQueryBuilder asc = builder("Categories");
		asc.applyStatement(new SelectStatement(null, new ExpressionList<>(new OrderByItem("Count", false))),
				StatementType.SELECT);
		// Passing true joins the first parameter with "?" instead of "&". An ascending sort on
		// Count sends only orderby, with no order parameter.
		assertEquals("/?rest_route=/wp/v2/categories?orderby=count", asc.buildQueryString(true));
		ApiQueryBuilder desc = builder("Categories");
		// The column name is matched in any case, "count" and "Name" alike, and a descending sort
		// adds order=desc.
		desc.addOrderBy(new ExpressionList<>(new OrderByItem("count", true)));
		assertEquals("/?rest_route=/wp/v2/categories&orderby=count&order=desc", desc.buildQueryString(false));
		ApiQueryBuilder name = builder("Categories");
		assertTrue(name.addOrderBy(new ExpressionList<>(new OrderByItem("Name", true))));
		assertEquals("/?rest_route=/wp/v2/categories&orderby=name&order=desc", name.buildQueryString(false));
	}

	@Test
	void dateColumnTakesOnlyRanges() throws Exception {
		ApiQueryBuilder builder = builder("Posts");
		// Greater-than on Date becomes after and less-than on Modified becomes before. Each date
		// is extended to midnight with "T00:00:00".
		assertTrue(builder.addCondition(compare("Date", ComparisonOperator.BIGGER, value("2023-11-05"))));
		assertTrue(builder.addCondition(compare("Modified", ComparisonOperator.SMALLER, value("2024-02-01"))));
		// Equality on a date and a column with no way to filter are not translated.
		assertFalse(builder.addCondition(compare("Date", ComparisonOperator.EQUAL, value("2023-11-05"))));
		// addCondition returns false for a condition it cannot send, and such a condition adds
		// nothing to the string.
		assertFalse(builder.addCondition(compare("Nope", ComparisonOperator.EQUAL, value("x"))));
		assertEquals("/?rest_route=/wp/v2/posts&after=2023-11-05T00:00:00&before=2024-02-01T00:00:00",
				builder.buildQueryString(false));
	}

	@Test
	void postsInputsFilterByCategoriesAndTags() throws Exception {
		ApiQueryBuilder builder = builder("Posts");
		// Input columns such as CategoriesFilter pass their value through unchanged, so "4,7"
		// keeps its comma.
		assertTrue(builder.addCondition(compare("CategoriesFilter", ComparisonOperator.EQUAL, value("4,7"))));
		assertTrue(builder.addCondition(compare("TagsFilter", ComparisonOperator.EQUAL, value("12"))));
		assertEquals("/?rest_route=/wp/v2/posts&categories=4,7&tags=12", builder.buildQueryString(false));
	}

	@Test
	void valuesNextToACommaAreEncodedButTheComma() throws Exception {
		ApiQueryBuilder builder = builder("Comments");
		assertTrue(builder.addCondition(new LogicalExpression(LogicalOperator.And,
				compare("Author", ComparisonOperator.IN, new ExpressionList<>(value("2"), value("3"))),
				compare("AuthorEmail", ComparisonOperator.EQUAL, value("Ann+WP@x.org")))));
		// The e-mail is lower-cased and then percent-encoded, with "+" as %2B and "@" as %40. The
		// comma in the IN list stays raw.
		assertEquals("/?rest_route=/wp/v2/comments&author=2,3&author_email=ann%2Bwp%40x.org",
				builder.buildQueryString(false));
	}

	@Test
	void insertSendsItsValues() throws Exception {
		ApiQueryBuilder builder = builder("Posts");
		builder.applyStatement(new InsertStatement(new ExpressionList<>(new ColumnExpression("Title", value("Hi there")),
				new ColumnExpression("Status", value("draft")))), StatementType.INSERT);
		// Insert values also go into the query string, with the space encoded as "+".
		assertEquals("/?rest_route=/wp/v2/posts&title=Hi+there&status=draft", builder.buildQueryString(false));
	}

	@Test
	void updateAddressesTheItemRoute() throws Exception {
		ApiQueryBuilder builder = builder("Posts");
		builder.applyStatement(new Statement(compare("Id", ComparisonOperator.EQUAL, value("7"))), StatementType.UPDATE);
		// An update with Id = 7 appends the id to the route and adds no id parameter.
		assertEquals("/?rest_route=/wp/v2/posts/7", builder.buildQueryString(false));
	}

	@Test
	void logMinerQueryPicksLatestChangePerKey() throws Exception {
		ColumnMetadata created = new ColumnMetadata("CREATED", "timestamp", Types.TIMESTAMP);
		// This system type, a timestamp with time zone, is why the mined value of CREATED is
		// wrapped in TO_TIMESTAMP_TZ.
		created.setProperty("SystemDataType", "TIMESTAMP(6) WITH TIME ZONE");
		ColumnMetadata name = new ColumnMetadata("NAME", "string", Types.VARCHAR);
		ColumnMetadata id = new ColumnMetadata("ID", "integer", Types.INTEGER);
		// The arguments are the lower-case schema and table names, the selected columns, the key
		// columns ID and CREATED, and the metadata of all three columns.
		String sql = new LogMinerQueryBuilder(new TableDefinition("ORDERS")).buildQuery("hr", "orders",
				new ArrayList<>(Arrays.asList("CREATED", "NAME")), new ColumnInfo[] { id, created },
				new ColumnMetadata[] { created, name, id });

		assertTrue(sql.startsWith("SELECT SCN, _cdatasync_deleted, CREATED, NAME FROM (SELECT SCN, "), sql);
		assertTrue(sql.contains("TO_TIMESTAMP_TZ(DBMS_LOGMNR.MINE_VALUE(UNDO_VALUE, 'HR.ORDERS.CREATED') , 'DD-MON-RR HH.MI.SS.FF9 AM TZR')"), sql);
		// NAME, which is not a key column, is mined from the lower-case path 'hr.orders.NAME',
		// whereas CREATED uses the upper-case path.
		assertTrue(sql.contains("ELSE DBMS_LOGMNR.MINE_VALUE(REDO_VALUE, 'hr.orders.NAME') END AS NAME"), sql);
		assertTrue(sql.contains(") subQuery1 RIGHT JOIN (SELECT SCN AS LAST_SCN, SEQUENCE# AS LAST_SEQUENCE FROM ("), sql);
		// Rows are numbered per key ID,CREATED with the highest SCN and sequence first, so the
		// join keeps only the latest change for each key.
		assertTrue(sql.contains("ROW_NUMBER() OVER(PARTITION BY ID,CREATED ORDER BY SCN desc, SEQUENCE# desc) AS _INDEX"), sql);
		// The key is mined from the same upper-cased path as the selected column.
		assertEquals(4, sql.split("'HR.ORDERS.CREATED'", -1).length - 1, sql);
		// Two placeholders remain for the caller to bind.
		assertEquals(2, sql.chars().filter(c -> c == '?').count());
		assertTrue(sql.endsWith(") subQuery2 ON subQuery1.SCN  = subQuery2.LAST_SCN AND subQuery1.SEQUENCE# = subQuery2.LAST_SEQUENCE"), sql);
	}

	@Test
	void schemaRegistryFindsWordPressScripts() throws Exception {
		SchemaRegistry registry = SchemaRegistry.getDefault();
		assertTrue(registry.getTableDefinition("posts.rsd").contains("<rsb:info title=\"Posts\""));
		// Lookup ignores case, and "posts.rsd" and "Posts.RSD" return the same String instance.
		assertSame(registry.getTableDefinition("posts.rsd"), registry.getTableDefinition("Posts.RSD"));
		assertFalse(registry.hasTable("nope.rsd"));
		assertTrue(Arrays.asList(registry.getTableNames()).containsAll(Arrays.asList("CATEGORIES.RSD",
				"COMMENTS.RSD", "MEDIA.RSD", "PAGES.RSD", "PLUGINS.RSD", "POSTS.RSD", "TAGS.RSD",
				"TAXONOMIES.RSD", "TAXONOMYTERMS.RSD", "USERS.RSD", "UPDATESETTINGS.RSB")));
		// There are nineteen names in all, more than the eleven listed above.
		assertEquals(19, registry.getTableNames().length);
		assertTrue(SchemaRegistry.isRegistered("wordpress"));
		assertFalse(SchemaRegistry.isRegistered("nope"));
		// An unregistered name gives an instance with no tables instead of failing.
		assertEquals(0, SchemaRegistry.getInstance("nope").getTableNames().length);
	}

	@Test
	void everyWordPressTableHasItsRoute() throws Exception {
		for (String name : SchemaRegistry.getDefault().getTableNames()) {
			// Drops the four-character extension and lower-cases the rest. Only .RSD names that do
			// not start with "sys_" need an entry in Endpoints.paths.
			String resource = name.substring(0, name.length() - 4).toLowerCase();
			if (name.endsWith(".RSD") && !resource.startsWith("sys_")) {
				assertTrue(Endpoints.paths.containsKey(resource), resource);
			}
		}
	}
}
