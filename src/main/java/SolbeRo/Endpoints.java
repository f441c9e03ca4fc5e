package SolbeRo;

import java.util.HashMap;
import java.util.Map;

/**
 * WordPress REST routes, keyed by the lower-cased resource name plus QueryHelper.suffixOf the
 * statement type. Routes go through the rest_route query variable, which every WordPress site
 * accepts, so further parameters follow with "&". A {name} in a route is filled by
 * QueryHelper.buildPath from the parameter of that name.
 */
public final class Endpoints {

	private static final String ROUTE = "/?rest_route=/wp/v2/";

	public static final Map<String, String> paths = new HashMap<String, String>();

	static {
		for (String resource : new String[] { "categories", "comments", "media", "pages", "posts", "tags", "users" }) {
			paths.put(resource, ROUTE + resource);
			paths.put(resource + QueryHelper.ITEM_SUFFIX, ROUTE + resource + "/{id}");
		}
		paths.put("plugins", ROUTE + "plugins");
		paths.put("plugins" + QueryHelper.ITEM_SUFFIX, ROUTE + "plugins/{plugin}");
		paths.put("taxonomies", ROUTE + "taxonomies");
		// The terms of one taxonomy, named by its REST base in the Taxonomy condition.
		paths.put("taxonomyterms", ROUTE + "{taxonomy}");
	}

	private Endpoints() {
	}
}
