package SolbeRo;

/**
 * The kinds of {@link SqlValue}: a single value or a set.
 */
enum ValueKinds {
  value(0), set(1);

  final Kind kind;

  ValueKinds(int id) {
    kind = new Kind(id);
  }

  /**
   * The kind a value reports through {@link SqlValue#getKind()}.
   */
  static final class Kind {
    private final int id;

    Kind(int id) {
      this.id = id;
    }

    int getId() {
      return id;
    }
  }
}
