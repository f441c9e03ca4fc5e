package SolbeRo;

/**
 * Types of a {@link TypedValue}.
 */
enum ValueType
{
    DATETIME
}
