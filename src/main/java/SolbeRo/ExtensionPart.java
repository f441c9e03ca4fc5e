package SolbeRo;

/**
 * The extension part of a handshake body, laid out as a variable part.
 */
class ExtensionPart extends VariablePart
{
}
