/*
 * Checked exception whose message names the failed operation and the error code, which this class
 * only ever sets to -1.
 */
package unnamed;

public final class ErrorCodeException extends Exception
{
  private final String operation;
  private int errorCode;

  public ErrorCodeException(String operation)
  {
    this.operation = operation;
    errorCode = -1;
  }
  @Override
  public final String getMessage() {
    return operation + " failed: error code:" + errorCode;
  }
}
