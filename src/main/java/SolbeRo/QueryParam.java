package SolbeRo;

/**
 * A request parameter. Its location tells where it goes: "query" (the default) puts it in the
 * query string, any other location (such as "path") keeps it out of it.
 */
public class QueryParam {

	public final String key;
	public String value;
	public final String location;

	public QueryParam(String key, String value) {
		this(key, value, "query");
	}

	public QueryParam(String key, String value, String location) {
		this.key = key;
		this.value = value;
		this.location = location;
	}
}
