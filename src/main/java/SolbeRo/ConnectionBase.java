package SolbeRo;

import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Base of connections: keeps properties by name and leaves the elements, bindings, parameters,
 * warnings and notifications to subclasses.
 *
 * @param <R> the root element type
 * @param <C> the child element type
 * @param <L> the leaf element type
 */
public abstract class ConnectionBase<R, C, L> implements ConnectionListener {

  /**
   * Set by subclasses once they are ready for use.
   */
  protected boolean configured = false;

  private final Map<String, String> properties = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

  /**
   * The base keeps none of its arguments; subclasses keep what they use.
   */
  public ConnectionBase(Object delegate, Object traceObject, int kind) {
  }

  protected abstract R newRoot();

  protected abstract C newChild();

  protected abstract L newLeaf();

  protected abstract Vector getBindings();

  protected abstract Vector getParameters();

  protected abstract Vector getWarnings();

  /**
   * Reads a property by name (case ignored).
   */
  public String getProperty(String name) throws ServiceException {
    return resolveProperty(new PropertyRequest(name, true, null));
  }

  /**
   * Sets a property by name (case ignored).
   */
  public void setProperty(String name, String value) throws ServiceException {
    resolveProperty(new PropertyRequest(name, false, value));
  }

  /**
   * Reads or sets a property; subclasses answer their own names and hand the others here.
   *
   * @return the value read, or null when the property was never set
   */
  protected String resolveProperty(PropertyRequest prop) throws ServiceException {
    if (prop.isGet()) {
      return properties.get(prop.getName());
    }
    properties.put(prop.getName(), prop.getValue());
    return null;
  }
}
