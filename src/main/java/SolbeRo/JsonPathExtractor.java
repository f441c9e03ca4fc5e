/*
 * Evaluates JSON_EXTRACT in three steps. First, extract turns the JSON path into a slash-separated
 * step path and caches it in a static map shared by all instances. Next, it parses the document
 * with a JsonParser that calls back into this object, and the callbacks build a JsonElement tree
 * under root. Finally, collectMatches walks that tree step by step, using selectChild for bracket
 * indexes and renderValue to turn matched nodes into text. The callbacks share root, current, text
 * and valueType. onValue leaves text and valueType for the onEndKey that follows, and extract
 * resets the tree fields before each parse.
 */
package SolbeRo;

import java.util.Hashtable;

// Function definition for JSON_EXTRACT: builds a tree from the parser events and walks it along the path.
public class JsonPathExtractor extends BaseFunction implements JsonEventListener
{
	JsonParser parser;
	JsonElement root;
	/**
	 * Maps each original path string to its translated step path. This class only ever adds
	 * entries.
	 */
	private static Hashtable<String, String> pathCache = new Hashtable<>();
	String text = null;
	/**
	 * The last value seen by onValue is held here, with its type, until onEndKey attaches it to a
	 * node.
	 */
	int valueType = JsonElement.VALUE_RAW;
	/**
	 * Node under construction. While it is null, no key has started, so the next onStartKey
	 * creates root.
	 */
	JsonElement current = null;

	/**
	 * Evaluates JSON_EXTRACT.
	 *
	 * @param args the document followed by the JSON path
	 * @return the matched value(s), or null
	 */
	@Override
	public String extract(String[] args) throws DriverException
	{
		// Arguments past the second are ignored.
		if (args.length < 2) {
			throw ErrorFactory.create("JSON_EXTRACT", "You must set at least two parameters.", new Object[0]);
		}
		if (args[0] == null) {
			return null;
		}
		String source = args[0];
		String jsonpath = args[1];
		if (source == null) {
			return source;
		}
		// Translate the JSON path into a slash-separated path, cached per path string
		if (!pathCache.containsKey(jsonpath)) {
			// The second containsKey check stops two threads that both missed the cache from
			// translating the same path twice.
			synchronized ("") {
				if (!pathCache.containsKey(jsonpath)) {
					String path = jsonpath;
					// "$" is dropped, "x." loses only the x, and "/json" loses five characters. A
					// leading "/" is then removed, so "$.store.book[0].title" becomes
					// ".store.book[0].title" and translates to "/store/book[0]/title".
					if (path.startsWith("$")) {
						path = jsonpath.substring(1);
					}
					else if (path.startsWith("x.")) {
						path = jsonpath.substring(1);
					}
					else if (path.startsWith("/json")) {
						path = jsonpath.substring(5);
					}
					if (path.startsWith("/")) {
						path = path.substring(1);
					}
					StringBuilder sb = new StringBuilder("/");
					boolean inBrackets = false;
					StringBuilder indexValue = new StringBuilder();
					// last holds the previous raw character, so a ']' that follows a quote marks a
					// quoted name. Quotes inside brackets are skipped, which turns "['a b']" into
					// the step "/a b".
					char last = '/';
					for (int i = 0; i < path.length(); ++i) {
						if (path.charAt(i) == '.') {
							if (inBrackets) {
								indexValue.append(".");
							}
							else if (sb.charAt(sb.length() - 1) != '/') {
								sb.append("/");
							}
						}
						else if (path.charAt(i) == '[') {
							inBrackets = true;
						}
						else if (!inBrackets || path.charAt(i) != '\'') {
							if (path.charAt(i) == ']') {
								inBrackets = false;
								String indexValueString = indexValue.toString();
								// A name in brackets is a step of its own, as after a dot.
								String separator = sb.charAt(sb.length() - 1) == '/' ? "" : "/";
								if (last == '\'') {
									sb.append(separator).append(indexValueString);
								}
								else if (TextUtil.isNumeric(indexValueString) || indexValueString.startsWith("last()") || indexValueString.startsWith("@") || indexValueString.equals("*")) {
									sb.append("[").append(indexValue).append("]");
								}
								else {
									sb.append(separator).append(indexValueString);
								}
								indexValue.setLength(0);
							}
							else if (inBrackets) {
								indexValue.append(path.charAt(i));
							}
							else {
								sb.append(path.charAt(i));
							}
						}
						last = path.charAt(i);
					}
					if (sb.toString().equals("/")) {
						sb.setLength(0);
						sb.append("/*");
					}
					pathCache.put(jsonpath, sb.toString());
				}
			}
		}
		this.root = null;
		this.current = null;
		this.parser = new JsonParser(this);
		this.parser.setStrict(false);
		this.parser.config("CacheContent=False");
		// The listener below types nodes from "[" and "{" key names, so bracket events are turned
		// on.
		this.parser.config("FireEventsOnBrackets=True");
		this.parser.parse(source);
		if (this.root == null) {
			return null;
		}
		// The path is lower-cased because onStartKey lower-cases key names, which makes name
		// matching case-insensitive.
		String[] nodes = TextUtil.split(pathCache.get(jsonpath).toLowerCase(), true, "/");
		String value = null;
		try {
			value = this.collectMatches(this.root, nodes, 0);
		} 
		catch (DriverException ex) {
			// A bad index anywhere in the walk gives a null result instead of an error.
			return null;
		}
		if (value == null) {
			return null;
		}
		return value;
	}

	/**
	 * Matches paths[index] against the children of node. If node is an array of objects, the same
	 * step is applied inside each object and the results are joined with commas. Otherwise the
	 * first child whose name equals the step, or any child for "*", is taken, indexed with
	 * selectChild, and then rendered at the last step or recursed into with index + 1.
	 */
	private String collectMatches(JsonElement node, String[] paths, int index) throws DriverException
	{
		if (paths == null || paths.length == 0) {
			return null;
		}
		if (index > paths.length) {
			return null;
		}
		String value = null;
		String name = paths[index];
		String arrIndex = "";
		// After "last()", with spaces removed, only "-n" may follow.
		if (name.indexOf('[') >= 0) {
			try {
				// The text between the first '[' and the first ']' is lower-cased and trimmed. A
				// missing ']' makes substring throw, and the catch below reports that as an
				// invalid index.
				arrIndex = name.substring(name.indexOf('[') + 1, name.indexOf(']')).toLowerCase().trim();
				if (arrIndex.startsWith("last()")) {
					arrIndex = TextUtil.replace(arrIndex, " ", "");
					// Spaces are removed, so "last() - 1" becomes "last()-1". Anything after
					// "last()" other than '-' is rejected.
					if (arrIndex.length() > 6 && arrIndex.charAt(6) != '-') {
						throw new DriverException("JSON_EXTRACT", "Invalid index value specified.");
					}
				}
				name = name.substring(0, name.indexOf('['));
			} 
			catch (Exception ex) {
				throw new DriverException("JSON_EXTRACT", "Invalid index value specified.");
			}
		}
		// At the first step, "*" on an array or a bare index such as "[0]" selects from this node
		// directly instead of searching its children by name.
		if (index == 0 && ((name.equals("*") && node.getType() == JsonElement.TYPE_ARRAY) || (name.length() == 0 && arrIndex.length() > 0))) {
			JsonElement child = this.selectChild(node, arrIndex);
			if (paths.length == 1) {
				return this.renderValue(child);
			}
			String newValue = this.collectMatches(child, paths, index + 1);
			if (newValue != null) {
				if (value != null) {
					value += newValue;
				}
				else {
					value = newValue;
				}
			}
		}
		else {
			boolean found = false;
			// found ends the loop after the first named match. Object elements of an array never
			// set it, so every element is visited.
			for (int i = 0; !found && i < node.getChildren().size(); ++i) {
				// Passing the same index applies the step inside each element, so "a" on
				// [{"a":1},{"b":2},{"a":3}] yields "1,3".
				if (node.getType() == JsonElement.TYPE_ARRAY && node.getChildren().get(i).getType() == JsonElement.TYPE_OBJECT) {
					String newValue = this.collectMatches(node.getChildren().get(i), paths, index);
					if (newValue != null) {
						// Only found values are joined, so an object without the key adds nothing.
						if (value != null && value.length() > 0) {
							value += ",";
						}
						if (value != null) {
							value += newValue;
						}
						else {
							value = newValue;
						}
					}
				}
				else {
					// Child names here are the lower-cased key names stored by onStartKey.
					if (name.equals(node.getChildren().get(i).getName()) || name.equals("*")) {
						found = true;
					}
					else {
						continue;
					}
					node = this.selectChild(node.getChildren().get(i), arrIndex);
					if (index == paths.length - 1) {
						return this.renderValue(node);
					}
					String newValue = this.collectMatches(node, paths, index + 1);
					if (newValue != null) {
						if (value != null) {
							value += newValue;
						}
						else {
							value = newValue;
						}
					}
				}
			}
		}
		return value;
	}

	/**
	 * An empty index or "*" returns node itself. With 5 children, "last()" gives 4 and "last()-1"
	 * gives 3. An index below 0, or at or past the child count, throws.
	 */
	private JsonElement selectChild(JsonElement node, String indexString) throws DriverException
	{
		if (TextUtil.isEmpty(indexString) || indexString.equals("*")) {
			return node;
		}
		int index = -1;
		if (indexString.startsWith("last()")) {
			index = node.getChildren().size() - 1;
			if (indexString.length() > 6) {
				try {
					// substring(7) skips "last()" and the '-', so "last()-2" on 5 children gives 4
					// - 2 = 2. Text after the dash that is not a number throws.
					index -= TextUtil.parseInt(indexString.substring(7));
				} 
				catch (Exception e) {
					throw new DriverException("JSON_EXTRACT", "Invalid index value specified.");
				}
			}
		}
		else {
			try {
				index = TextUtil.parseInt(indexString);
			} 
			catch (Exception e) {
				throw new DriverException("JSON_EXTRACT", "Invalid index value specified.");
			}
		}
		if (index < 0 || index >= node.getChildren().size()) {
			throw new DriverException("JSON_EXTRACT", "Invalid index value specified.");
		}
		return node.getChild(index);
	}

	private String renderValue(JsonElement node) throws DriverException
	{
		String value = null;
		// A scalar gives its value text, and an object gives compact JSON. An array whose first
		// child is a scalar gives its values joined by commas, so [1,2,3] gives "1,2,3". Any other
		// array gives JSON, and an empty array gives "".
		if (node.getType() == JsonElement.TYPE_VALUE) {
			if (value == null) {
				value = "";
			}
			value += node.getValue();
		}
		else if (node.getType() == JsonElement.TYPE_OBJECT) {
			if (value == null) {
				value = "";
			}
			StringBuilder sb = new StringBuilder();
			node.toJson("", sb, false);
			value += sb.toString();
		}
		else if (node.getType() == JsonElement.TYPE_ARRAY) {
			if (value == null) {
				value = "";
			}
			if (node.getChildren().size() > 0) {
				if (node.getChild(0).getType() == JsonElement.TYPE_VALUE) {
					for (JsonElement v : node.getChildren()) {
						if (value.length() > 0) {
							value += ",";
						}
						value += v.getValue();
					}
				}
				else {
					StringBuilder sb = new StringBuilder();
					node.toJson("", sb, false);
					value += sb.toString();
				}
			}
		}
		else {
			// Nodes of any other type render as null, and the caller treats that as no match.
			return null;
		}
		return value;
	}

	@Override
	public void onStartKey(String name) {
		try {
			// The first start event creates root named "json", whatever name it carries.
			if (this.current == null) {
				this.root = new JsonElement(JsonElement.TYPE_OBJECT, "json", "");
				this.current = this.root;
			}
			else {
				// "[" retypes the current key node as an array. "{" inside an array adds an
				// unnamed object element and descends into it, and "{" elsewhere retypes the key
				// node as an object.
				if (name.equals("[")) {
					this.current.setType(JsonElement.TYPE_ARRAY);
				}
				else if (name.equals("{")) {
					if (this.current.getType() == JsonElement.TYPE_ARRAY) {
						JsonElement child = new JsonElement(JsonElement.TYPE_OBJECT);
						child.setParent(this.current);
						this.current.addChild(child);
						this.current = child;
					}
					else {
						this.current.setType(JsonElement.TYPE_OBJECT);
					}
				}
				else {
					// Any other name is a key. It becomes a lower-cased child and stays current
					// until its onEndKey.
					JsonElement child = new JsonElement(JsonElement.TYPE_VALUE, name.toLowerCase());
					child.setParent(this.current);
					this.current.addChild(child);
					this.current = child;
				}
			}
		} catch (DriverException ex) {}
	}

	@Override
	public void onEndDocument() {
	}

	@Override
	public void onStartDocument() {
	}

	@Override
	public void onWhitespace(String text) {
	}

	@Override
	public void onKey(String text) {
	}

	@Override
	public void onValue(String text) {
		// A quoted value is marked as a string with its quotes stripped, so "\"abc\"" is stored as
		// abc. Numbers, true, false and null stay raw.
		if (text.charAt(0) == '\"' && text.charAt(text.length() - 1) == '\"') {
			this.valueType = JsonElement.VALUE_STRING;
			text = text.substring(1, text.length() - 1);
		}
		else {
			this.valueType = JsonElement.VALUE_RAW;
		}
		this.text = TextUtil.unescape(text);
	}

	@Override
	public void onNumber(int parentSymbol, String text) {
	}

	@Override
	public void onEndKey(String name) {
		try {
			// An empty name marks an array element value, which is added as an unnamed child
			// holding the last text.
			if (TextUtil.isEmpty(name)) {
				this.current.addChild(new JsonElement(JsonElement.TYPE_VALUE, "", this.text, this.valueType));
			}
			else if (name.equals("}")) {
				// Only objects that are array elements step up here, because they were entered by
				// "{" in onStartKey. A named object is left when its own key ends.
				if (this.current.getParent() != null && this.current.getParent().getType() == JsonElement.TYPE_ARRAY) {
					this.current = this.current.getParent();
				}
			}
			else if (!name.equals("}") && !name.equals("]")) {
				// The key's value and type come from the preceding onValue, and control returns to
				// the parent. "]" changes nothing, because the array is the key node itself.
				this.current.setValueType(this.valueType);
				this.current.setValue(this.text);
				this.current = this.current.getParent();
			}
		} catch (DriverException ex) {}
	}

}
