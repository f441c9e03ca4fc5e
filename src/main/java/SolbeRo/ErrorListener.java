package SolbeRo;

/**
 * Told of the errors met while processing.
 */
public interface ErrorListener
{
    void onError(int numErrors, String addressableObjName);
}
