/*
 * Receives an operation's start, success, error, cancel and dismiss events.
 */
package unnamed;

public interface StatusCallback
{
    public void onStarted();

    public void onSuccess( final String s );

    public void onError( final String msg );

    public void onCancel();

    public void onDismiss();
}
