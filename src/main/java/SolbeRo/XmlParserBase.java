package SolbeRo;

/**
 * Base of the classes that take XML parser events.
 */
public abstract class XmlParserBase
{
}
