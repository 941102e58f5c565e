/*
 * Holds two process-wide static lists that ShareAccounts fills with the FacebookSessionSaver
 * singleton. runCallbacks walks the callbacks list in insertion order and calls invoke on each
 * entry, and FacebookPoster triggers it once Facebook authorization completes.
 */
package unnamed;

import java.util.LinkedList;

public final class CallbackRegistry {
    
    private static LinkedList<Callback2> callbacks = new LinkedList<Callback2>();
    private static LinkedList<Object> errorListeners = new LinkedList<Object>();

    public static void addCallback(FacebookSessionSaver callback) {
        CallbackRegistry.callbacks.add(callback);
    }

    public static void addErrorListener(FacebookSessionSaver listener) {
        CallbackRegistry.errorListeners.add(listener);
    }

    /**
     * A callback added twice is invoked twice, since LinkedList keeps duplicates.
     */
    public static void runCallbacks() {
        for (Callback2 callback : CallbackRegistry.callbacks) {
            callback.invoke();
        }
    }
    
    public static void notifyFailure() {
        for (Object listener : CallbackRegistry.callbacks) {
        }
    }

    public static void notifyDenied() {
        for (Object listener : CallbackRegistry.errorListeners) {
        }
    }

    public interface Callback2 {
        public void invoke();
    }
}
