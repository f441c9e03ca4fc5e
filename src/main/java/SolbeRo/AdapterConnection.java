package SolbeRo;

/**
 * The connection statements come from: its settings, the operations it allows (as bits) and the
 * store its query results are kept in.
 */
public class AdapterConnection {

  private final ConnectionSettings settings;
  private final int allowedOperations;
  private final MetadataStore metadataStore = new MetadataStore();

  public AdapterConnection(ConnectionSettings settings, int allowedOperations) {
    this.settings = settings;
    this.allowedOperations = allowedOperations;
  }

  public ConnectionSettings getSettings() {
    return settings;
  }

  public boolean isAllowed(int operation) {
    return (allowedOperations & operation) == operation;
  }

  public String getDefaultFileName() {
    return settings.catalog;
  }

  public String getDefaultDomainName() {
    return settings.schema;
  }

  /**
   * A session on the cache database, not yet open.
   */
  public Session createSession(boolean readOnly) {
    return new Session(settings, readOnly);
  }

  public MetadataStore getMetadataStore() {
    return metadataStore;
  }
}
