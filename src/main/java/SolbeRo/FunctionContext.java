package SolbeRo;

/**
 * A function call as the column functions see it.
 */
public interface FunctionContext {

  NodeList<ExpressionNode> getArguments();
}
