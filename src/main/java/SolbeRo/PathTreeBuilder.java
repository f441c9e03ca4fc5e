package SolbeRo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Class for building JSON documents from XPaths.
 * <p>
 * The PathTreeBuilder builds a JSON document using paths to define data nodes.
 * Object nodes are created for simple node names and array nodes are created
 * if the path contains predicated XPaths.  For example, the path /books/book[1]/name
 * would produce an object tree with an array named book and a
 * property called name.
 * <p>
 * Each call to the <tt>clear()</tt> method will flush references to all objects created
 * so far and prepare a new tree.
 */
public class PathTreeBuilder {
  private Vector roots;
  private JsonNode current;
  protected boolean rowMode = false;
  protected boolean includeEmpty = true;
  protected boolean parseValues = false;
  protected boolean clearExisting = false;
  private StringBuilder output = new StringBuilder();
  private char quoteChar = '"';
  private String basePath = "";
  protected StringBuilder buffer = new StringBuilder(1024);
  protected Vector<Integer> positions = new Vector<Integer>();

  public PathTreeBuilder() {
    roots = new Vector();
  }

  /**
   * Set to false to ignore empty tags
   *
   * @param includeEmpty
   *
   */
  public void setIncludeEmpty(boolean includeEmpty) {
    this.includeEmpty = includeEmpty;
  }

  /**
   * When set, /Row segments of a path are turned into array indices.
   *
   * @param rowMode
   *
   */
  public void setRowMode(boolean rowMode) {
    this.rowMode = rowMode;
  }


  public void add(String path, String value) throws EngineException {
    addValue(path, value, JsonNode.FORMAT_STRING);
  }

  /**
   * Add a new value.
   * <p>
   * When parseValues is true and the value uses the string format, values starting
   * with [ or { are parsed as JSON and added as child nodes.
   *
   * @param path  The path to the data value.
   * @param value The data value.
   * @param parseMethod  A number that indicates how to interpret the value.
   *
   */
  public void addValue(String path, String value, int parseMethod) throws EngineException {
    JsonNode newNode = null;
    try {

      if (!StringUtil.isNullOrEmpty(value)) {
        if (parseMethod == JsonNode.FORMAT_INTEGER && value.contains(",")) {
          value = value.replace(",", ""); //remove group separators for integers
        } else if (parseMethod == JsonNode.FORMAT_DECIMAL && value.contains(",")) {
          //remove group separators for decimals, note, , and . get switched below
          if (value.indexOf(",") < value.indexOf(".")) {
            value = value.replace(",", "");
          } else {
            value = value.replace(".", "").replace(",", ".");
          }
        }
      }

      if (parseValues && parseMethod == JsonNode.FORMAT_STRING && !StringUtil.isNullOrEmpty(value) && value.trim().length() > 0
        && (value.trim().charAt(0) == '[' || value.trim().charAt(0) == '{')) {

        if (clearExisting) {
          clearPath(path);
        }

        //an empty array is added below as a plain value
        if (!value.trim().equals("[]")) {
          JsonParser jsonParser = new JsonParser();
          jsonParser.setConfig("StringProcessingOptions=1");
          jsonParser.setInput(value);
          jsonParser.parse();

          addJsonNode(jsonParser, "$", path);
          return;
        }
      }


      String nextPath = PathUtil.normalize(path);
      if (rowMode) {
        nextPath = StringUtil.replace(nextPath, "/Row[", "[");
        nextPath = StringUtil.replace(nextPath, "/Row", "[0]");
      }

      String[] nodesInPath = StringUtil.split(nextPath, false, '/', true);
      for (int pathNodeInx = 0; pathNodeInx < nodesInPath.length; pathNodeInx++) {
        String pathNode = nodesInPath[pathNodeInx];
        if (pathNode.equals("")) {
          continue;
        }

        //escape the / in attributes, or this will break the XPath
        if (pathNode.indexOf('/') >= 0) {
          pathNode = pathNode.replaceAll("/", "\\\\/");
        }

        boolean isLast = pathNodeInx == nodesInPath.length - 1;
        String nodeName = stripPredicate(pathNode);

        int[] predVals = {-1};
        if (pathNode.indexOf('[') > 0) {
          predVals = parsePredicates(pathNode);
        }

        int nodeType = JsonNode.TYPE_OBJECT;
        if (predVals[0] >= 0) {
          nodeType = JsonNode.TYPE_ARRAY;
        } else if (isLast) {
          nodeType = JsonNode.TYPE_VALUE;
        }

        //Check for JSON string
        String nodeValue = "";
        if (isLast) {

          if (!StringUtil.isNullOrEmpty(value) && value.trim().length() > 0 && (value.trim().charAt(0) == '[' || value.trim().charAt(0) == '{')) {
            nodeValue = value.trim();
          } else {
            nodeValue = value;
          }
        }

        if (current == null) {
          //first time

          Object node;
          for (Iterator it = roots.iterator(); it.hasNext(); ) {
            node = it.next();
            if (((JsonNode) node).getName().equals(nodeName)) {
              current = (JsonNode) node;
              break;
            }
          }

          if (current == null) {
            current = new JsonNode(nodeType, nodeName, "");
            roots.add(current);
          }

          if (predVals[0] >= 0) {
            //current headed down indexed path so change it
            current.setType(JsonNode.TYPE_ARRAY);
            addIndexedPath(predVals, isLast, nodeType, nodeValue, parseMethod);
            continue;
          } else if (isLast) {

            //last node
            if (current.getChildren().size() == 0) {
              current.setType(nodeType);
              current.setValue(nodeValue);
            }
          } else {
            current.setType(JsonNode.TYPE_OBJECT);
          }

        } else {

          //search for node
          boolean isFound = false;
          int cNodeInx = -1;
          for (int i = 0; !isFound && i < current.getChildren().size(); i++) {
            if (current.getChild(i).getName().equals(nodeName)) {
              isFound = true;
              cNodeInx = i;
            }
          }

          if (!isFound) {
            if (nodeType == JsonNode.TYPE_ARRAY) {
              //start of indexed path
              newNode = new JsonNode(JsonNode.TYPE_ARRAY, nodeName, "");
              current.addChild(newNode);
              current = newNode;
              addIndexedPath(predVals, isLast, nodeType, nodeValue, parseMethod);
            } else {
              newNode = new JsonNode(nodeType, nodeName, (isLast) ? nodeValue : "", (isLast) ? parseMethod : JsonNode.FORMAT_STRING);
              current.addChild(newNode);
              current = newNode;
            }
          } else if (predVals[0] >= 0) {
            //indexed path
            current = current.getChild(cNodeInx);
            addIndexedPath(predVals, isLast, nodeType, nodeValue, parseMethod);
          } else {
            //visit existing node
            current = current.getChild(cNodeInx);
            if (isLast) {
              //last node
              if (current.getChildren().size() == 0) {
                current.setType(nodeType);
                current.setValue(nodeValue);
              } else if (clearExisting) {
                current.clear();
                current.setType(nodeType);
                current.setValue(nodeValue);
              }
            }
          }
        }
      }

      current = null;

    } catch (EngineException xex) {
      current = null;
      throw new ProcessingException("Error adding XPath: " + xex.getDetail());
    }

  }

  /**
   * Clear the state of this builder
   *
   * @throws EngineException
   *
   */
  public void clear() throws EngineException {
    for (int i = 0; i < roots.size(); i++) {
      ((JsonNode) roots.get(i)).clear();
    }

    roots.clear();
    current = null;
    basePath = null;
    output.setLength(0);
  }


  /**
   * Clears the node at a path like /foo[0]/someval or /foo/someval,
   * if that node exists.
   *
   * @param path The path
   *
   */

  private void clearPath(String path) throws EngineException {
    String nextPath = PathUtil.normalize(path);
    if (rowMode) {
      nextPath = StringUtil.replace(nextPath, "/Row[", "[");
      nextPath = StringUtil.replace(nextPath, "/Row", "[0]");
    }

    String nodesInPath[] = StringUtil.split(nextPath, false, '/', true);
    JsonNode wkNode = null;
    for (int pathNodeInx = 0; pathNodeInx < nodesInPath.length; pathNodeInx++) {
      String pathNode = nodesInPath[pathNodeInx];
      if (pathNode.equals("")) {
        continue;
      }
      if (pathNode.indexOf('/') >= 0) {
        pathNode = pathNode.replaceAll("/", "\\\\/");
      }
      boolean isLast = pathNodeInx == nodesInPath.length - 1;
      String nodeName = stripPredicate(pathNode);

      int[] predVals = {-1};
      if (pathNode.indexOf('[') > 0) {
        predVals = parsePredicates(pathNode);
      }

      if (wkNode == null) {
        //first time

        Object node;
        for (Iterator it = roots.iterator(); it.hasNext(); ) {
          node = it.next();
          if (((JsonNode) node).getName().equals(nodeName)) {
            wkNode = (JsonNode) node;
            break;
          }
        }

        if (wkNode == null) {
          break;
        }

      } else {

        //search for node
        boolean isFound = false;
        int cNodeInx = -1;
        for (int i = 0; !isFound && i < wkNode.getChildren().size(); i++) {
          if (wkNode.getChild(i).getName().equals(nodeName)) {
            isFound = true;
            cNodeInx = i;
          }
        }

        if (!isFound) {
          break;
        } else {
          //visit existing node
          wkNode = wkNode.getChild(cNodeInx);
          if (predVals[0] >= 0) {
            boolean ok = true;
            for (int inx = 0; inx < predVals.length; inx++) {
              if (predVals[inx] >= wkNode.getChildren().size()) {
                ok = false;
                break;
              }
              wkNode = wkNode.getChild(predVals[inx]);
            }
            if (!ok) {
              break;
            }
          }
        }
      }
      if (isLast) {
        wkNode.clear();
      }
    }
  }


  private void addJsonNode(JsonParser parser, String nodePath, String writePath) throws EngineException {
    parser.setXPath(nodePath);
    int len = parser.getChildCount();
    for (int i = 0; i < len; i++) {
      if (parser.getNodeType() == 1) {
        //array
        String parserPath = nodePath + ".[" + i + "]";
        parser.setXPath(parserPath);
        if (parser.getNodeType() == 1 || parser.getNodeType() == 0) {
          addJsonNode(parser, parserPath, writePath + "[" + i + "]");
        } else {
          addValue(writePath + "[" + i + "]", parser.getNodeText(), toFormatType(parser.getNodeType()));
        }
      } else if (parser.getNodeType() == 0) {
        //object
        parser.setXPath(nodePath + ".[" + i + "]");
        String parserPath = nodePath + "." + parser.getNodeName();
        if (parser.getNodeType() == 1 || parser.getNodeType() == 0) {
          addJsonNode(parser, parserPath, writePath + "/" + parser.getNodeName());
        } else {
          addValue(writePath + "/" + parser.getNodeName(), parser.getNodeText(), toFormatType(parser.getNodeType()));
        }
      }
      parser.setXPath(nodePath);
    }
  }

  private int toFormatType(int jsonType) {
    switch (jsonType) {
      case 2:
        return JsonNode.FORMAT_NUMBER;
      case 3:
        return JsonNode.FORMAT_INTEGER;
      case 4:
        return JsonNode.FORMAT_BOOLEAN;
      case 5:
        return JsonNode.FORMAT_NULL;
      default:
        return JsonNode.FORMAT_STRING;
    }
  }

  //array may have to be padded with null values
  private void padChildren(JsonNode pathNode, int index, int pathType) throws EngineException {
    for (int inx = pathNode.getChildren().size(); inx < index; inx++) {
      pathNode.addChild(new JsonNode(pathType, "", null, JsonNode.FORMAT_NULL));
    }
  }

  private void addIndexedPath(int[] predVals, boolean isFreeNode, int nodeType, String value, int parseMethod) throws EngineException {

    JsonNode cNode = null;

    if (current.getType() != JsonNode.TYPE_ARRAY) {
      JsonNode firstItem;
      if (current.getType() == JsonNode.TYPE_VALUE) {
        firstItem = new JsonNode(JsonNode.TYPE_VALUE, "", current.getValue(), current.getFormat());
      } else {
        firstItem = new JsonNode(JsonNode.TYPE_OBJECT, "", "", JsonNode.FORMAT_STRING, current.getChildren());
      }
      //reset current to array header
      current.setType(JsonNode.TYPE_ARRAY);
      current.clear();
      current.addChild(firstItem);
      cNode = null;
    }

    //all predicates are array indicies
    for (int inx = 0; inx < predVals.length; inx++) {

      if (isFreeNode) {
        //pad array until predVal is reached
        padChildren(current, predVals[inx], (inx == predVals.length - 1) ? JsonNode.TYPE_VALUE : nodeType);
      } else {
        padChildren(current, predVals[inx], (inx == predVals.length - 1) ? JsonNode.TYPE_OBJECT : nodeType);
      }

      if (predVals[inx] == current.getChildren().size()) {
        //adding new node to end of array

        if (inx == predVals.length - 1) {
          //last node
          if (isFreeNode) {
            cNode = (value != null || parseMethod == JsonNode.FORMAT_NULL) ? new JsonNode(JsonNode.TYPE_VALUE, "", value, parseMethod) : null;
          } else {
            cNode = new JsonNode(JsonNode.TYPE_OBJECT, "", "");
          }

        } else {
          cNode = new JsonNode(nodeType, "", "");
        }

        if (cNode != null) {
          current.addChild(cNode);
          current = cNode;
        }

      } else {
        //update element in array
        current = current.getChild(predVals[inx]);
        if (inx == predVals.length - 1) {
          if (isFreeNode) {
            if (current.getChildren().size() == 0) {
              current.setType(JsonNode.TYPE_VALUE);
              current.setValue(value);
              current.setFormat(parseMethod);
            }
          } else {
            current.setType(JsonNode.TYPE_OBJECT);
          }
        } else {
          current.setType(JsonNode.TYPE_ARRAY);
        }

      }
    }
  }

  private int[] parsePredicates(String pathNode) throws EngineException {
    int[] predVals;
    if (pathNode.indexOf(']') > 0) {

      String[] predStrs = StringUtil.tokenize(pathNode, true, ']');
      predVals = new int[predStrs.length];
      for (int inx = 0; inx < predStrs.length; inx++) {
        try {
          int openBracket = predStrs[inx].indexOf('[');
          predVals[inx] = StringUtil.toInt(predStrs[inx].substring(openBracket + 1));
        } catch (Exception ixex) {
          throw new EngineException("JsonWriter Error",
              "Illegal XPath, predicate only supports indicies. XPath=" + pathNode);
        }
      }
    } else {
      //default no predicate
      predVals = new int[]{-1};
    }
    return predVals;
  }


  private String stripPredicate(String pathNode) {
    int openBracket = pathNode.indexOf('[');
    if (openBracket >= 0) {
      return pathNode.substring(0, openBracket);
    } else {
      return pathNode;
    }
  }


  /**
   * Returns the current JSON document tree
   *
   * @return String The JSON document as currently defined.
   */
  @Override
  public String toString() {

    output.setLength(0);
    for (int forestInx = 0; forestInx < roots.size(); forestInx++) {
      JsonNode node = (JsonNode) roots.get(forestInx);

      //have to recurse over tree if quote char is diff
      if (quoteChar != '"') {
        applyQuote(node);
      }

      node.setQuoteChar(quoteChar);
      node.write("", output, includeEmpty);
    }

    if (output.toString().equals("[]") || output.toString().equals("{}")) {
      return "";
    } else {
      return output.toString();
    }
  }

  private void applyQuote(JsonNode parent) {
    parent.setQuoteChar(quoteChar);
    for (Iterator i = parent.getChildren().iterator(); i.hasNext(); ) {
      JsonNode child = (JsonNode) i.next();
      applyQuote(child);
    }
  }

}
