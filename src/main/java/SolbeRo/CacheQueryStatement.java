package SolbeRo;

import java.util.Hashtable;

/**
 * Statement that executes a query through a session.  Queries over tables are
 * resolved against the column sets of those tables before they are run, and the
 * results are converted back to the columns of the resolved query.
 */
public class CacheQueryStatement extends QueryStatement {

  protected static final TypeMapper defaultTypeMapper = new DefaultTypeMapper();

  public CacheQueryStatement() {
  }

  /**
   * Function names whose arguments replace the function call in the select list.
   */
  public static final String[] aggregateFunctions = {
    "JSON_EXTRACT",
    "JSON_AVG",
    "JSON_COUNT",
    "JSON_MAX",
    "JSON_MIN",
    "JSON_SUM",
    "XML_EXTRACT",
    "EXPR"
  };
  /**
   * Connection settings of the provider.
   */
  private ConnectionSettings connection;
  /**
   * Session opened by this statement when none was set.
   */
  private Session defaultSession;
  private Session session;
  /**
   * The query after columns are resolved
   */
  private SqlQuery resolvedQuery;
  /**
   * Column sets keyed by lower-cased class name. Null until built.
   */
  private Hashtable<String, ColumnSet> schemaMap;
  private boolean attemptTypeLookup = true;

  public void setSession(Session session) {
    this.session = session;
  }

  /**
   * Frees the resources.
   */
  @Override
  public void close() throws Exception {

    if (defaultSession != null) {
      defaultSession.close();
    }
    defaultSession = null;
    super.close();

  }

  /**
   * Builds the column sets for the tables named in the query
   */
  @Override
  protected Hashtable<String, ColumnSet> buildSchemaMap() throws Exception {

    if (schemaMap == null) {
      Hashtable<String, ColumnSet> map = new Hashtable<String, ColumnSet>();
      for (TableRef file : TableCollector.collect(parsedQuery.getSelect())) {
        String fileName = file.getFileName();
        String domainName = file.getDomainName();
        String className = file.getClassName();
        if (fileName == null) fileName = provider.getDefaultFileName();
        if (domainName == null) domainName = provider.getDefaultDomainName();
        ColumnInfo[] schema = activeSession().getColumns(fileName, domainName, className, null);
        if (schema != null && schema.length > 0) {
          map.put(file.getClassName().toLowerCase(), new ColumnSet(schema));
        }
      }
      schemaMap = map;
    }
    return schemaMap;

  }

  /**
   * Checks to see if enough information has been provided to
   * execute the query.
   *
   * @see QueryStatement#validate()
   */
  @Override
  protected void validate() throws Exception {
    super.validate();
    if (restricted && !provider.isAllowed(CACHE_QUERY)) {
      throw QueryException.create("CacheQueryStatement", "The provider does not allow the \"{0}\" operation.", new Object[]{"CACHE QUERY"});
    }


    if (parsedQuery == null) {
      throw QueryException.create("ExecutionException", "Invalid query [{0}].", new Object[]{"<NULL>"});
    }

    if (parsedQuery.getType() == StatementType.SELECT &&
      parsedQuery.getSelect() == null) {
      throw QueryException.create("ExecutionException", "Invalid query [{0}].", new Object[]{parsedQuery.getText()});
    }


  }

  /**
   * Initialize the parameters.
   */
  @Override
  protected void initialize() throws Exception {

    connection = provider.getSettings();
    if (session == null && defaultSession == null) {
      defaultSession = provider.createSession(true);
      defaultSession.open();
    }
  }

  /**
   * Execute the query and return result info.
   */
  @Override
  protected DataResult execute() throws Exception {
    if (parsedQuery.getFrom() instanceof TableNode)
      return executeWithSchema();
    else
      return executeCacheQuery();
  }

  /**
   * Wraps the result and stores it together with the query.
   */
  @Override
  protected DataResult wrapResult(DataResult result) throws Exception {
    //create the local result
    DataResult localResult = super.wrapResult(result);
    provider.getMetadataStore().put(getCacheKey(), parsedQuery, localResult);
    return localResult;
  }

  /**
   * Execute the query as it is
   */
  private DataResult executeCacheQuery() throws Exception {

    prepared = activeSession().prepare(new QueryRequest(parsedQuery, mode, null, null));
    return activeSession().execute(prepared, parameters, options);


  }

  /**
   * Execute the query using the schema map.
   */
  private DataResult executeWithSchema() throws Exception {

    buildSchemaMap();

    if (schemaMap == null || schemaMap.size() == 0) {
      throw QueryException.create("ExecutionException", "Unable to get schema.", new Object[]{});
    }

    //resolve the columns of the query against the schemas
    this.resolvedQuery = ColumnResolver.resolve(parsedQuery, schemaMap, null);

    SqlQuery.resolveAliases(resolvedQuery, provider, new ColumnLookup(provider), NameSet.of(new String[]{"FormulaAlias"}));

    //replace the extraction functions by their arguments
    SqlQuery query = stripFunctions(resolvedQuery);

    //apply the row limit and the alias
    SqlQuery limitedQuery = applyAlias(applyLimit((SqlQuery) query.clone(), connection.maxRows, connection.hasSubQuery), provider.getDefaultDomainName());

    prepared = activeSession().prepare(new QueryRequest(limitedQuery, 1, null, null));

    DataResult result = activeSession().execute(prepared, parameters, options);

    ColumnInfo[] columnTypes = null;
    if (attemptTypeLookup) {
      try {
        columnTypes = new ColumnTypeResolver(provider, resolvedQuery.getSelect()).resolve().toArray(new ColumnInfo[0]);
      } catch (Exception ex) {
        // column types stay unknown
      }
    }

    ConversionContext environment = new ConversionContext();
    ConversionRequest request = new ConversionRequest(resolvedQuery.getSelect().getColumns(), query.getSelect().getColumns(), columnTypes, result.getColumns());
    ResultConverter converter = new ResultConverter(provider, result);

    return converter.convert(environment, request, resolvedQuery.getSelect(), true)
      .getResult();
  }

  /**
   * If the caller did not set an explicit session, return the default
   * session. Otherwise return the explicitly set session. For use by execute methods.
   */
  private Session activeSession() {
    return (session == null) ? defaultSession : session;
  }

  /**
   * Removes the functions listed in aggregateFunctions from the select list and places
   * their arguments into the select list in their place.
   *
   * @param query
   * @return
   */
  static private SqlQuery stripFunctions(SqlQuery query) throws Exception {

    NodeList<ColumnNode> newList = new NodeList<ColumnNode>();
    for (ColumnNode col : query.getSelect().getColumns()) {
      if (col instanceof FunctionNode) {
        FunctionNode f = (FunctionNode) col;
        String name = f.getName();
        NodeList<ExpressionNode> children = f.getArguments();
        boolean addFunction = true;
        for (int inx = 0; inx < aggregateFunctions.length; inx++) {

          if (StringUtil.equalsIgnoreCase(aggregateFunctions[inx], name)) {
            for (ExpressionNode child : children) {
              if (child instanceof ColumnNode)
                newList.add((ColumnNode) child);
            }
            addFunction = false;
          }
        }
        if (addFunction)
          newList.add(col);
      } else
        newList.add(col);
    }
    SqlQuery newQry = (SqlQuery) query.clone();
    newQry.getSelect().setColumns(newList);
    return newQry;

  }

  /**
   * Adds a limit clause on the number of rows returned.
   *
   * @param query
   * @param maxrows
   * @return
   */
  static private SqlQuery applyLimit(SqlQuery query, int maxrows, boolean hasSubQuery) throws Exception {

    boolean addLimit = true;
    if (maxrows <= 0 && hasSubQuery) {
      addLimit = false;
    }
    if (addLimit) {
      query = (SqlQuery) query.clone();
      LimitNode l = new LimitNode();
      l.setLimit(maxrows);
      l.setStrict(!hasSubQuery);
      l.applyTo(query);
    }
    return query;
  }


  /**
   * Adds an alias on the select statement
   */
  static private SqlQuery applyAlias(SqlQuery query, String alias) throws Exception {

    if (!StringUtil.isNullOrEmpty(alias)) {
      query = (SqlQuery) query.clone();
      AliasNode aliasNode = new AliasNode();
      aliasNode.setKind(7);
      aliasNode.setPrefix(null);
      aliasNode.setAlias(alias);
      aliasNode.applyTo(query);
    }
    return query;
  }
}
