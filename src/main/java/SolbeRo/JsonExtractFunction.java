/*
 * SQL function JSON_EXTRACT, which returns the text found at a path inside a JSON value, or null.
 * When the first argument is already a JsonReader, the path is normalized and the reader walks to
 * it, with serializeJson rebuilding the selected node as text. Otherwise the path is rewritten
 * once into a slash-separated form and cached. The JSON string is then parsed by a JsonReader that
 * calls back the event handlers here to build a lowercase tree, and collectValues walks that tree
 * level by level. The fields parser, path, rootNode and currentNode are working state shared by
 * one call and its callbacks.
 */
package SolbeRo;

import java.util.Hashtable;

public class JsonExtractFunction extends SqlFunction implements JsonEventHandler

{
	JsonReader parser;
	String path;	
	JsonTreeNode rootNode;
	
	/**
	 * Lock used while filling pathCache; the cache is static, so every instance shares both.
	 */
	private static final Object cacheLock = new Object();
	
	/**
	 * Maps each path as written to its rewritten slash form, so the rewrite runs once per distinct
	 * path.
	 */
	private static Hashtable<String,String> pathCache = new Hashtable<String,String>();
	
    public JsonExtractFunction()
    {
        // Registers the name, VARCHAR as the result type, and two as both the minimum and the
        // maximum argument count.
        super("JSON_EXTRACT", java.sql.Types.VARCHAR, 2, 2);
    }

    /**
     * Returns the value found at the given path of a JSON string, or null.
     */
    @Override
    public Object execute(ExecutionContext session, Object[] args) throws Exception
    {
        super.checkArgs(args);

        String[] values = new String[args.length];

        for (int i = 0; i < args.length; i++)
        {
        	Object arg = args[i];

        	// A JsonReader in the first slot is kept as the parser, and its entry in values stays
        	// null.
        	if(i == 0 && arg instanceof JsonReader)
        	{
        		this.parser = (JsonReader)arg;
        	}
        	else
        		values[i] = converter.asString(arg, null);
        }
        
        if (values.length < 2)
        {
            throw Messages.error("Function",
                Messages.localize("You must set at least two parameters."), new Object[0]);
        }

        String jsonstring = values[0];
        path = values[1];

        if(parser != null)
        {
        	String _path = path;
        	
			// Paths not already in "$" or "/json" form get a prefix chosen by their separator:
			// "a.b" becomes "$.a.b", ".a" becomes "$.a", and "a/b" becomes "/Json/a/b". A path
			// with neither separator is left as it is.
			if(!(_path.startsWith("$") || _path.startsWith("/json")))
			{
				if (_path.indexOf('.') >= 0)
		        {
		            StringBuilder sb = new StringBuilder();
		            sb.append("$");
		            if(_path.charAt(0) != '.')
                        sb.append(".");
                    sb.append(_path);
		            _path = sb.toString();
		        }
		        else
		        if (_path.indexOf('/') >= 0)
		        {
	                StringBuilder sb = new StringBuilder();
	                sb.append("/Json");
		            if(_path.charAt(0) != '/')
                        sb.append('/');
                    sb.append(_path);
                    _path = sb.toString();
		        }
			}
				
        	

        	try
        	{
        		// Any failure while walking is logged at level 3 on the connection's log writer,
        		// when both exist, and the result is null.
        		return serializeJson(parser, _path);
        	}
        	catch (Exception e) 
        	{
        		ConnectionContext connection = session.getConnection();
        		if(connection != null)
        		{
        			LogWriter lg = connection.getLogWriter();
        			if(lg != null)
        				lg.log(3, LogSource.FUNCTION, "{0}: {1}", "JSON_EXTRACT", Exceptions.describe(e));
        		}
				return null;
            }
        	finally
        	{
        		// Cleared on every outcome, so a reader passed in is not kept for the next call.
        		parser = null;
        	}
        }
       
        // A null JSON string gives null before any parsing or path rewriting.
        if(jsonstring == null)
            return jsonstring;
        
        // Double-checked: the lock is taken only when the path is missing, and the check is
        // repeated inside it so two threads do not both rewrite the same path. Hashtable's own
        // synchronization covers the unlocked containsKey.
        if(!pathCache.containsKey(path))
        {
        	synchronized(cacheLock)
    	    {
        		//check again
        		if(!pathCache.containsKey(path))
                {
            		// Strips a leading "$", the "x" of "x.", or "/json", then one leading "/", and
            		// turns dots and brackets into "/" steps. For example, "$.store.book[0].title"
            		// becomes "/store/book[0]/title". "$['a.b']" becomes "/a.b", because a dot
            		// inside quotes stays part of the name.
            		String _path = path;
            		
                	if(_path.startsWith("$"))	
                		_path = path.substring(1);	
                	else
                	if(_path.startsWith("x."))	
                		_path = path.substring(1);
                	else
                	if(_path.startsWith("/json"))	
                		_path = path.substring(5);
            		
                	//remove first "/"
                	if(_path.startsWith("/")) 
                		_path = _path.substring(1);

                	//replace all [,'] to "/"
                	StringBuilder cachePath = new StringBuilder("/");
                	// sbs is 1 while inside brackets and sb collects the bracket text. lastc
                	// remembers the previous character, so a closing quote just before "]" can be
                	// detected.
                	int sbs = 0;
                	StringBuilder sb = new StringBuilder();
                	char lastc = '/';
                	
                	for (int i = 0; i < _path.length();i++)
                	{
                		// Inside brackets a dot is part of the name. Outside, it starts a new step
                		// unless a step separator was just written.
                		if(_path.charAt(i) == '.') 
                		{
                			if(sbs != 0)
                			{
                				sb.append(".");
                			}
                			else
                			if(cachePath.charAt(cachePath.length() - 1) != '/')
                			{
                				cachePath.append("/");                  
                			}
                				
                		}
                		else
                		{
    	           			if(_path.charAt(i) == '[') 
    	           			{
    	        				sbs = 1;
    	           			}
    	           			else
    	           			{
    	           				// Quotes inside brackets are dropped from the text, though lastc
    	           				// still records them.
    	           				if (sbs == 0 || _path.charAt(i) != '\'')
                				{
    	           					if(_path.charAt(i) == ']') 
                    				{
                    					sbs = 0;                    					
                    					
                    					String itemStr = sb.toString();
                    					// A name in brackets is a step of its own, as after a dot.
                    					String sep = cachePath.charAt(cachePath.length() - 1) == '/' ? "" : "/";
                    					
                    					// A quoted bracket name becomes a step of its own.
                    					// Otherwise an integer, "last()", an "@" filter or "*"
                    					// stays attached as an index such as "[0]", and any other
                    					// bracket text becomes a step.
                    					if(lastc == '\'')
                    						cachePath.append(sep).append(itemStr);
                    					else
        		        				if(!TextUtil.isInteger(itemStr)
                							&& !itemStr.startsWith("last()")
                							&& !itemStr.startsWith("@")
                							&& !itemStr.equals("*"))
                						{
        		        					cachePath.append(sep).append(itemStr);
                						}
        		        				else
        		        				{
        		        					cachePath.append("[").append(sb).append("]");
        		        				}
        		        				sb.setLength(0);
                    				}
                    				else
                    				{
                    					if(sbs != 0)
                    						sb.append(_path.charAt(i));
                    					else
                    						cachePath.append(_path.charAt(i));	                    					
                    				}	                    					
    	           				}
    	           			}
                		}
    
            			lastc = _path.charAt(i);
                	}
                	
                	if(cachePath.toString().equals("/"))
                	{
                		cachePath.setLength(0);
                		cachePath.append("/*");
                	}
                	pathCache.put(path, cachePath.toString());
                }
    	    }
        }

        // Tree state is reset before parsing, because the event handlers build into these fields.
        rootNode = null;
        currentNode = null;
    	
        parser = new JsonReader(this);
    	
        // JsonReader's own tree is turned off; the tree used here is built by this class's
        // callbacks instead.
        parser.setBuildTree(false);
        
    	parser.config("CacheContent=False");
    	parser.config("FireEventsOnBrackets=True");
    	parser.parse(jsonstring);

    	String[] elements;
        String	 result = null;
        
        // No start event arrived, so nothing was parsed and there is no value.
        if(rootNode == null)
        	return null;
        
    	// Lowercased to match the tree, whose names are lowercased as they are read, so matching
    	// ignores case.
    	elements = TextUtil.split(pathCache.get(path).toLowerCase(),true,"/");

    	try 
    	{
    		// An index error during the walk gives null rather than an error.
    		result = collectValues(rootNode,elements,0);
		} 
    	catch (FunctionException e) 
    	{
    		return null;
		}
    	finally
    	{    		
            parser = null;
    	}
    	
    	if(result == null)
    		return null;
    	
        return result;
    }
    
    /**
     * Matches elements[level] against the children of node and recurses for the following levels,
     * returning the text of the matched node or null. Array items that are objects are each
     * searched at the same level, and their results are joined with commas. For any other child,
     * the first name match or "*" is taken and the walk continues under it.
     */
    private String collectValues(JsonTreeNode node,String[] elements,int level) throws FunctionException
    {
    	if(elements == null || elements.length == 0 || level > elements.length)
    		return null;

    	String 	result = null;
    	String	element = elements[level];    	
    	String	index = "";
    	
    	// An element such as "book[0]" is split into the name "book" and the lowercased index "0";
    	// a malformed bracket throws.
    	if(element.indexOf('[') >=0)
    	{
    		try
    		{
    			index = element.substring(element.indexOf('[') + 1,element.indexOf(']')).toLowerCase().trim();
            	
            	if(index.startsWith("last()"))
            	{
                	index = TextUtil.replace(index, " ",""); 
                	
                	// After spaces are removed, anything after "last()" must begin with "-". So
                	// "last() - 1" is accepted as "last()-1", and "last()+1" is rejected.
                	if(index.length() > 6 && index.charAt(6)!='-')
                		throw new FunctionException("JSON_EXTRACT", "Invalid index value specified.");
            	}
            	
        		element = element.substring(0,element.indexOf('['));
    		}
    		catch(Exception e)
    		{
    			throw new FunctionException("JSON_EXTRACT","Invalid index value specified.");
    		}
    	}

    	
    	// At the first level, a "*" on an array root or a bare index such as "[2]" applies the
    	// index to the node itself rather than to a named child.
    	if(level == 0)
    	{
    		if((element.equals("*") && node.getType() == JsonTreeNode.ARRAY)
    		|| (element.length() == 0 && index.length() > 0))
    		{
    			JsonTreeNode _node = resolveIndex(node,index);

    			if(elements.length == 1)
    			{
    				result = nodeToString(_node);
    			}
    			else
    			{	
    				String subr = collectValues(_node,elements,level+1); 

                    if(subr != null)
                    {
                        if(result != null)
                            result += subr;
                        else result = subr;
                    }
    			}
    			return result;
    		}
    	}

    	boolean found = false;
    	
    	// The loop stops at the first named match, so with "*" only the first matching child is
    	// followed.
    	for (int i = 0;!found && i < node.getChildren().size();i++)
    	{
    		if(node.getType() == JsonTreeNode.ARRAY && node.getChildren().get(i).getType() == JsonTreeNode.OBJECT)
    		{
    			String subr = collectValues(node.getChildren().get(i),elements,level);

                if(subr != null)
                {
                    // Only found values are joined, so an object without the member adds nothing.
                    if(result != null && result.length() > 0)
                        result += ",";
                    if(result != null)
                        result += subr;
                    else result = subr;
                }
    		}
    		else
    		{
    			if(element.equals(node.getChildren().get(i).getName()) || element.equals("*"))
    			{
                    found = true;
                    
    	    		// An index picks a child of the matched node; with no index, the matched node
    	    		// itself is used.
    	    		node = resolveIndex(node.getChildren().get(i),index);

    				// At the last element, the matched node is turned into text and returned at
    				// once.
    				if(level == elements.length - 1)
    				{
    					return nodeToString(node);
    				}
    				else
    				{
                        String subr = collectValues(node,elements,level+1); 

                        if(subr != null)
                        {
                            if(result != null)
                                result += subr;
                            else result = subr;
                        }
    				}
            	}
    		}
    	}

    	return result;
    }
    
    /**
     * An empty index or "*" returns the node itself. "last()" is the last child, so "last()-2" on
     * five children gives 4 - 2 = 2. An index below 0 or not below the child count throws.
     */
    private JsonTreeNode resolveIndex(JsonTreeNode node,String index) throws FunctionException
    {
    	if(TextUtil.isEmpty(index) || index.equals("*"))
    		return node;
    	
    	int _index = -1;
    	
    	if(index.startsWith("last()"))
    	{
    		_index = node.getChildren().size() - 1;
    		
        	if(index.length() > 6)
        	{
        		try
        		{
        			// Skips the seven characters of "last()-" and subtracts the number that
        			// follows; "last()" alone keeps the last index.
        			_index -= TextUtil.parseInt(index.substring(7));
        		}
        		catch(Exception e)
                {
                    throw new FunctionException("JSON_EXTRACT", "Invalid index value specified.");
                }
        	}
    	}
    	else
    	{
    		try
    		{
        		_index = TextUtil.parseInt(index);
    		}
    		catch(Exception e)
            {
                throw new FunctionException("JSON_EXTRACT", "Invalid index value specified.");
            }
    	}

    	
    	// Applies both to plain numbers and to "last()" forms, so "last()-9" on five children
    	// throws.
    	if(_index < 0 || _index >= node.getChildren().size())
            throw new FunctionException("JSON_EXTRACT", "Invalid index value specified.");
    	
    	return node.getChild(_index);
    }
    
    /**
     * A value node gives its value and an object gives its writeTo output. An array whose first
     * child is a value gives the children's values joined by commas, so 1, 2, 3 gives "1,2,3".
     * Other arrays use writeTo, an empty array gives "", and any other node type gives null.
     */
    private String nodeToString(JsonTreeNode node) throws FunctionException
    {
    	String str = null;
    	
    	if(node.getType() == JsonTreeNode.VALUE)
    	{
    		if(str == null)
    			str = "";
    		str += node.getValue();
    	}
    	else
    	if(node.getType() == JsonTreeNode.OBJECT)
    	{
    		if(str == null)
    			str = "";
    		
    		StringBuilder sb = new StringBuilder();
    		node.writeTo("",sb,false);
    		str += sb.toString();
    	}
    	else
    	if(node.getType() == JsonTreeNode.ARRAY)
    	{
    		if(str == null)
    			str = "";

    		if(node.getChildren().size() > 0)
        	{
    			if(node.getChild(0).getType() == JsonTreeNode.VALUE)
    			{
    				for (JsonTreeNode child : node.getChildren()) 
    				{
    					if(str.length() > 0)
    						str += ",";
    					
    					str += child.getValue();
    				}	
    			}
    			else
    			{
    	    		StringBuilder sb = new StringBuilder();
    	    		node.writeTo("",sb,false);
    	    		str += sb.toString();
    			}
        	}

    	}
    	else
    		return null;
    	
    	return str;
    }
    
    
    /**
     * Rebuilds the node at path using the reader's own navigation. Type 1 becomes "[a, b]" by
     * serializing path[0], path[1] and so on. Type 0 becomes "{name: value, ...}", reaching each
     * child through a "['name']" step. Types 2 to 5 return the node value. A missing path gives
     * null, and any other type throws.
     */
    private String serializeJson(JsonReader  parser,String path) throws FunctionException
    {
    	int type;
		StringBuilder sb = new StringBuilder();
    	
    	if(!parser.hasPath(path))
    		return null;

		parser.selectPath(path);
    	type = parser.getNodeType();
    	
    	if (type == 1)
    	{    		
    		sb.append("[");
    		
    		int cnt = 0;    		
    		boolean first = true;
    		int size = parser.getChildCount();
    			
    		for(cnt = 0; cnt < size; cnt++) 
    		{
    			if (first) 
    			{
    				first = false;
    			}
    			else		
    			{
    				sb.append(", ");
    			}

    			// The selection is restored before each child, because the recursive call moves
    			// it.
    			parser.selectPath(path);
    			sb.append(serializeJson(parser,path + "[" + cnt + "]"));		
    		}

    		sb.append("]");
    		return sb.toString();	
    			
    	}
    	else
    	if (type == 2)
    	{
    		return parser.getNodeValue();
    	}
    	else
    	if (type == 0)
    	{
    		sb.append("{");
    		
    		int cnt = 0;    		
    		boolean first = true;
    		int size = parser.getChildCount();
    			
    		for(cnt = 0; cnt < size; cnt++) 
    		{
    			if (first) 
    			{
    				first = false;
    			}
    			else		
    			{
    				sb.append(", ");
    			}

    			parser.selectPath(path);
    			
    			String f_name = parser.getChildName(cnt);
    			// The child path is built from getCurrentPath after reselecting, so it follows the
    			// reader's own form of the path.
    			String f_value = serializeJson(parser,parser.getCurrentPath() + "['" + f_name + "']");

    			sb.append(f_name).append(": ").append(f_value);		
    		}

    		sb.append("}");	
    		return sb.toString();	
    		
    	}
    	else
    	if (type == 3)
    	{
    		return parser.getNodeValue();
    	}
    	else
    	if (type == 4)
    	{
            return parser.getNodeValue();
    	}
    	else
        if (type == 5)
        {
            return parser.getNodeValue();
        }
    	else
    		throw new FunctionException("JSON_EXTRACT","Unsupported json type");
    }

    
    /**
     * Set by onCharacters and read by onEndElement: the kind and unescaped text of the most recent
     * value.
     */
    int valueKind = JsonTreeNode.PLAIN;
    String decodedStr = null;
    /**
     * Node that events currently add to; onStartElement moves it down and onEndElement moves it
     * back up.
     */
    JsonTreeNode currentNode = null;
    
    @Override
    public void onCharacters(String chunk)
    {
	    // Surrounding double quotes mark a quoted value and are stripped before unescaping; any
	    // other text is plain.
	    if(chunk.charAt(0) == '"' 
		&& chunk.charAt(chunk.length()-1) == '"')
	    {
	    	valueKind = JsonTreeNode.QUOTED;
	    	chunk = chunk.substring(1,chunk.length()-1);
	    }
	    else
	    	valueKind = JsonTreeNode.PLAIN;
	    
	    decodedStr = TextUtil.unescape(chunk);
    }

    @Override
    public void onEndElement(String aName)
    {				
		try 
		{
			// An empty name ends an unnamed value, as in an array of scalars, and that value is
			// added as a child of the current node.
			if(TextUtil.isEmpty(aName))
			{
				currentNode.addChild(new JsonTreeNode(JsonTreeNode.VALUE,"",decodedStr,valueKind));
			}
			else
		    if(aName.equals("}"))
		    {
		    	// A "}" that closes an object inside an array climbs back up to the array. A "}"
		    	// anywhere else, or a "]", leaves currentNode where it is.
		    	if(currentNode.getParent() != null
		    	 &&currentNode.getParent().getType() == JsonTreeNode.ARRAY)
		    		currentNode = currentNode.getParent();
		    }
		    else
		    if(aName.equals("}") || aName.equals("]"))
		    {
		    }
		    else
		    {
		    	// A named element has ended: its value and kind are stored, and the walk returns
		    	// to its parent.
		    	currentNode.setValueKind(valueKind);
		    	currentNode.setValue(decodedStr);
		    	
	    		currentNode = currentNode.getParent();
		    }
		} 
		catch (FunctionException e) {
		}
    }

    @Override
    public void onStartElement(String name)
    {
    	try 
    	{
	    	// The first start event creates the root object named "json", whatever that event's
	    	// name is.
	    	if(currentNode == null)
	    	{
	    		rootNode = new JsonTreeNode(JsonTreeNode.OBJECT,"json","");
	    		currentNode = rootNode;
	    		return;
	    	}

	    	if(name.equals("["))
	    	{
	    		// The current named node becomes an array or an object when its opening bracket
	    		// arrives.
	    		currentNode.setType(JsonTreeNode.ARRAY);
	    	}	
	    	else
	    	if(name.equals("{"))
	    	{
	    		if(currentNode.getType() == JsonTreeNode.ARRAY)
	    		{
	    			// An object inside an array has no name, so a fresh child is added and becomes
	    			// current.
	    			JsonTreeNode child = new JsonTreeNode(JsonTreeNode.OBJECT);
	    			child.setParent(currentNode);
	    			currentNode.addChild(child);
	    			currentNode = child;
	    		}
	    		else
	    			currentNode.setType(JsonTreeNode.OBJECT);
	    	}
	    	else
	    	{
	    		// Any other name opens a lowercased child, which stays current until its end
	    		// event.
	    		JsonTreeNode child = new JsonTreeNode(JsonTreeNode.VALUE,name.toLowerCase());	    		
	    		child.setParent(currentNode);
	    		currentNode.addChild(child);
	    		currentNode = child;
	    	}
		} 
    	catch (FunctionException e) {
		}
    }

    @Override 
    public void onComment(String aName) { 
    	
    }
    @Override 
    public void onInstruction(String value) { 
    	
    }
	@Override 
	public void onError(int stage, String message) {
		
	}
    @Override
    public void onStartDocument() { }
    @Override
    public void onEndDocument() { }
    
}
