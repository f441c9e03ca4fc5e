/*
 * Declares the contract for an asymmetric encryptor: split input into blocks, transform those
 * blocks into one output, and accept parameters.
 */
package SolbeRo;

public abstract class AbstractEncryptor extends AsymmetricAlgorithm
{
    public abstract byte[][] splitBlocks(byte[] data) throws CryptoException;

    public abstract byte[] transform( byte[][] blocks ) throws CryptoException;

    public abstract void setParameters(
        AlgorithmParams parameters ) throws CryptoException;
}
