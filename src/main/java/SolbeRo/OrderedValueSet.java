package SolbeRo;

import java.sql.Types;
import java.util.Comparator;
import java.util.TreeMap;

/**
 * Ordered set of values that is itself a {@link SqlValue}.
 */
class OrderedValueSet extends TreeMap<SqlValue, Object> implements SqlValue {

  private static Object PRESENT = new Object();
  private int sqlType;
  private EvalContext context;

  public OrderedValueSet(int sqlType, EvalContext context) {
    super(new ValueComparator(context));
    this.sqlType = sqlType;
    this.context = context;
  }


  public boolean contains(SqlValue value) {
    //non-empty values are converted before the lookup
    if (sqlType == Types.VARCHAR) {
      if (!value.isEmpty()) {
        value = new SimpleValue(context.getConverter(false).convert(value.getValue()));
      }
    }
    return containsKey(value);
  }

  public void add(SqlValue value) {
    if (!contains(value)) {
      //stored in the converted form that contains looks up
      if (sqlType == Types.VARCHAR && !value.isEmpty()) {
        value = new SimpleValue(context.getConverter(false).convert(value.getValue()));
      }
      put(value, PRESENT);
    }
  }

  /**
   * A set doesn't have a single value to return.
   */
  @Override
  public Object getValue() {
    return null;
  }

  /**
   * A set doesn't have a single value to set.  This method has no effect.
   */
  @Override
  public void setValue(Object value) {
  }

  /**
   * @description check if underlying map is empty.
   * @return boolean
   **/
  @Override
  public boolean isEmpty() {

    return size() == 0;

  }


  /**
   * @category Not Implemented
   */
  @Override
  public int compareWith(SqlValue with, EvalContext context) {
    return 0;
  }

  @Override
  public int getKind() {
    return ValueKinds.set.kind.getId();
  }

  @Override
  public int getOrder() {
    return -99;
  }

  /**
   * Special comparator for comparing values in a set.
   */
  public static class ValueComparator implements Comparator {

    private EvalContext context;

    public ValueComparator(EvalContext context) {
      this.context = context;
    }

    public int compareValues(SqlValue elem1, SqlValue elem2) {
      // empty values sort before all other values
      return (elem1.isEmpty()) ? ((elem2.isEmpty()) ? 0 : Integer.MIN_VALUE + 1) : ((elem2.isEmpty()) ? Integer.MAX_VALUE : elem1.compareWith(elem2, context));
    }

    /**
     * Values can decide amongst themselves a good sort algorithm for them.
     */
    @Override
    public int compare(Object o1, Object o2) {
      return compareValues((SqlValue) o1, (SqlValue) o2);
    }
  }

}
