/*
 * Pairs a ValueType with an object. Both are set once in the constructor and only read afterwards
 * through the two getters.
 */
package SolbeRo;

/**
 * A value with its type.
 */
class TypedValue
{
    private final ValueType type;
    private final Object value;

    public TypedValue(ValueType type, Object value)
    {
        this.type = type;
        this.value = value;
    }

    public ValueType getType()
    {
        return type;
    }

    public Object getValue()
    {
        return value;
    }
}
