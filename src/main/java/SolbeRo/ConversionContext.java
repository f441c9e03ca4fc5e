package SolbeRo;

/**
 * The context a result is converted in; it holds the converted result.
 */
class ConversionContext extends ExecutionContext {

  private DataResult result;

  DataResult getResult() {
    return result;
  }

  void setResult(DataResult result) {
    this.result = result;
  }
}
