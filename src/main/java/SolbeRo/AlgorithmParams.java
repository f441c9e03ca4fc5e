package SolbeRo;

/**
 * Parameters handed to an algorithm.
 */
public class AlgorithmParams
{
}
