/*
 * Request listener that ignores replies and leaves errors to BaseRequestListener's stack-trace
 * printing.
 */
package unnamed;

public final class SilentRequestListener extends BaseRequestListener {
    
    public void onComplete(String response, Object state) {
    }

}
