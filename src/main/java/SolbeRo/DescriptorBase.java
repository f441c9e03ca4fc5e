package SolbeRo;

/**
 * Base of descriptors.
 */
abstract class DescriptorBase
{
}
