/*
 * Wrapper storing one exception in a private field set at construction.
 */
package unnamed;

public final class ExceptionHolder
{
  private Exception error;

  public ExceptionHolder(Exception exception)
  {
    error = exception;
  }
}
