package SolbeRo;

/**
 * A node that stands for a value in a query; toString() gives its SQL text.
 */
public abstract class ExpressionNode extends SqlNodeBase {

  @Override
  public abstract String toString();
}
