/*
 * Extends the connection base with two string properties, GoogleProjectId and OAuthAuthorization,
 * and passes notifications on to a listener. The constructor keeps the delegate only when it
 * implements ConnectionListener; otherwise each notify method does nothing. resolveProperty
 * handles the two names itself and hands every other name to the base class. The three factory
 * methods supply the root, child and leaf element types, and each vector getter recreates its list
 * if the field is null.
 */
package SolbeRo;

import java.util.Vector;

/**
 * Connection that handles the GoogleProjectId and OAuthAuthorization
 * properties and forwards notifications to its delegate.
 *
 */
public class GoogleAuthConnection extends ConnectionBase<RootElement, ChildElement, LeafElement> {

  private Vector bindings = new Vector();
  private Vector parameters = new Vector();
  private Vector warnings = new Vector();
  private ConnectionListener delegate = null;
  private String googleProjectId = null;
  private String oAuthAuthorization = null;

  public GoogleAuthConnection(Object delegate, Object traceObject) {
    super(delegate, traceObject, 0);
    if (delegate instanceof ConnectionListener) {
      this.delegate = (ConnectionListener) delegate;
    }
    configured = true;


  }


  @Override
  protected RootElement newRoot() {
    return new RootElement();
  }

  @Override
  protected ChildElement newChild() {
    return new ChildElement();
  }

  @Override
  protected LeafElement newLeaf() {
    return new LeafElement();
  }

  @Override
  protected Vector getBindings() {
    // Recreated on demand, so this getter never returns null even after the field has been
    // cleared.
    if (bindings == null) {
      bindings = new Vector();
    }
    return bindings;
  }

  @Override
  protected Vector getParameters() {
    if (parameters == null) {
      parameters = new Vector();
    }
    return parameters;
  }

  @Override
  protected Vector getWarnings() {
    if (warnings == null) {
      warnings = new Vector();
    }
    return warnings;
  }

  @Override
  protected String resolveProperty(PropertyRequest prop)
    throws ServiceException {

    // A get returns the stored value, which is null if the property was never set.
    if (prop.hasName("GoogleProjectId")) {
      if (prop.isGet()) {
        return getGoogleProjectId();
      } else {
        setGoogleProjectId(prop.getValue());
      }
    } else if (prop.hasName("OAuthAuthorization")) {
      if (prop.isGet()) {
        return getOAuthAuthorization();
      } else {
        setOAuthAuthorization(prop.getValue());
      }

    } else {
      return super.resolveProperty(prop);
    }
    // A set of either property falls through to here and returns an empty string rather than the
    // new value.
    return "";
  }


  @Override
  public void notifyItem(String workflow, String queryName, String msgCode, String msgTxt) {
    // With no listener delegate the notification is dropped; the same check guards each notify
    // method below.
    if (delegate != null) {
      this.delegate.notifyItem(workflow, queryName, msgCode, msgTxt);
    }

  }

  @Override
  public void notifyBatch(int nbrLinesRead, int nbrRecordsWritten, boolean[] hadFatalError) {
    if (delegate != null) {
      this.delegate.notifyBatch(nbrLinesRead, nbrRecordsWritten, hadFatalError);
    }

  }

  @Override
  public void notifyPair(String name, String value) {
    if (delegate != null) {
      this.delegate.notifyPair(name, value);
    }

  }

  @Override
  public void notifyRecord(String workflow, String stage, String dsId, long recordId, String parentRecordId, String appKey, String logDate, String message, String resolvedMsg, boolean consistencyProblem, boolean schemaProblem) {
    if (delegate != null) {
      this.delegate.notifyRecord(workflow, stage, dsId, recordId, parentRecordId, appKey, logDate, message, resolvedMsg, consistencyProblem, schemaProblem);
    }

  }

  @Override
  public void notifyRow(int lineNbr, String workFlow, String dsId, long recId, String parentRecId, String msgCode, String msgTxt) {
    if (delegate != null) {
      this.delegate.notifyRow(lineNbr, workFlow, dsId, recId, parentRecId, msgCode, msgTxt);
    }

  }

  @Override
  public void notifyField(String srAttrId, String statusCode) {
    if (delegate != null) {
      this.delegate.notifyField(srAttrId, statusCode);
    }

  }


  /**
   * Also reached through resolveProperty when GoogleProjectId is read.
   */
  public String getGoogleProjectId() {
    return googleProjectId;
  }

  public void setGoogleProjectId(String googleProjectId) {
    this.googleProjectId = googleProjectId;
  }

  public String getOAuthAuthorization() {
    return oAuthAuthorization;
  }

  /**
   * Stored exactly as given, including null; resolveProperty calls this for a set of
   * OAuthAuthorization.
   */
  public void setOAuthAuthorization(String oAuthAuthorization) {
    this.oAuthAuthorization = oAuthAuthorization;
  }

}
