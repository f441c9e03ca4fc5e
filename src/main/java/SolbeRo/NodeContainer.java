/*
 * Keeps ordered child SQL nodes in a mutable list and deep-copies them on clone.
 */
package SolbeRo;

import java.util.ArrayList;
import java.util.List;

/**
 * A node that holds child nodes in order.
 */
public class NodeContainer extends SqlNodeBase {

  private List<SqlNode> children = new ArrayList<SqlNode>();

  public List<SqlNode> getChildren() {
    return children;
  }

  public void addChild(SqlNode child) {
    children.add(child);
  }

  @Override
  public Object clone() {
    NodeContainer copy = (NodeContainer) super.clone();
    // A fresh list is needed because super.clone copies the field reference, so the copy and the
    // original would share children.
    copy.children = new ArrayList<SqlNode>();
    for (SqlNode child : children) {
      copy.addChild((SqlNode) child.clone());
    }
    return copy;
  }
}
