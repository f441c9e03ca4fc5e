package SolbeRo;

/**
 * The text helpers of TextUtil under the name some callers use.
 */
public class StringUtil extends TextUtil
{
}
