/*
 * Static registry of Handlers keyed by Integer, in which both class-synchronized methods act only
 * on the entry stored under key 160.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Hashtable;

public final class HandlerRegistry {
    public static Hashtable<Integer, Handler> handlers = new Hashtable<>();
    public int counter = 0;

    /**
     * Removes the 160 entry and quits its Looper, returning 160, or -1 if none is registered.
     */
    public static synchronized int quitLooper() {
        Handler handler;
        handler = handlers.get(new Integer(160));
        if (handler == null) {
            return -1;
        }
        handlers.remove(new Integer(160));
        handler.getLooper().quit();
        return 160;
    }

    /**
     * Sends a message with what = i and bundle as its data to the 160 handler, returning 0 after
     * sending or -1 if no handler is registered.
     */
    public static synchronized int sendMessage(int i, Bundle bundle) {
        Handler handler = handlers.get(new Integer(160));
        if (handler == null) {
            return -1;
        }
        Message messageObtainMessage = handler.obtainMessage(i);
        messageObtainMessage.obj = null;
        messageObtainMessage.setData(bundle);
        handler.sendMessage(messageObtainMessage);
        return 0;
    }
}
