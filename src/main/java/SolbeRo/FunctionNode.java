/*
 * Holds a function call in a query as a named column node with its argument list, which column
 * functions read through getArguments, clone copies by cloning the list, and toString renders.
 */
package SolbeRo;

/**
 * A function call in a query, such as JSON_EXTRACT(Doc, '$.a').
 */
public class FunctionNode extends ColumnNode implements FunctionContext {

  private NodeList<ExpressionNode> arguments;

  public FunctionNode(String name, NodeList<ExpressionNode> arguments) {
    super(name);
    this.arguments = arguments;
  }

  @Override
  public NodeList<ExpressionNode> getArguments() {
    return arguments;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object clone() {
    FunctionNode copy = (FunctionNode) super.clone();
    copy.arguments = (NodeList<ExpressionNode>) arguments.clone();
    return copy;
  }

  @Override
  public String toString() {
    // The argument text comes from the list's own toString, and the whole call is then passed
    // through withAlias.
    return withAlias(getName() + "(" + arguments + ")");
  }
}
