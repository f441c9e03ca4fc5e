package SolbeRo;

/**
 * Base of the builders that turn a parsed statement into a request for a data source.
 */
public abstract class BaseQueryBuilder {
}
