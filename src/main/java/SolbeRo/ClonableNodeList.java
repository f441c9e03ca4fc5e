/*
 * Deep-copies a node container by cloning each child into a new list, then letting copyFrom bring
 * over this node's own state.
 */
package SolbeRo;

import java.util.Iterator;

class ClonableNodeList extends NodeContainer {
  @Override
  public Object clone() {
    ClonableNodeList clone = new ClonableNodeList();
    Iterator children = getChildren().iterator();
    while (children.hasNext()) {
      SqlNode child = (SqlNode) children.next();
      clone.addChild((SqlNode) child.clone());
    }
    clone.copyFrom(this);
    return clone;
  }
}
