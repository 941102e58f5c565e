/*
 * Holds static Bundle lists, each paired with its own lock object, plus running and connected
 * flags that the constructor sets to true. HandlerThreadWorker.run creates a Handler backed by a
 * MsgHandlerCallback and registers it in HandlerRegistry under key 160, replacing any handler
 * already there. If the thread had no Looper, run prepares one and then blocks in Looper.loop.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ralnevio.ui.common.ClientService;

import java.util.ArrayList;

public final class ClientMessageBridge
{
    /**
     * Static, so every bridge instance shares the same lists, locks and flags.
     */
    static ArrayList<Bundle> pendingBundles = new ArrayList<>();
    static ArrayList<Bundle> replyBundles = new ArrayList<>();
    static Object pendingLock = new Object();
    static Object replyLock = new Object();
    static boolean running = false;
    static boolean connected = false;
    public ClientService service;
    public HandlerThreadWorker worker = null;

    public ClientMessageBridge(ClientService clientService)
   {
        this.service = clientService;
        // Constructing any bridge sets the shared flags for all instances.
        running = true;
        connected = true;
    }

    public static final class HandlerThreadWorker extends Thread
    {
        ClientService service;

        public HandlerThreadWorker(ClientService clientService)
        {
            this.service = clientService;
        }

        public final void run()
        {
            HandlerRegistry registry = new HandlerRegistry();
            try
            {
                MsgHandlerCallback callback = new MsgHandlerCallback(this);
                boolean alreadyRegistered = false;
                if (HandlerRegistry.handlers.get(new Integer(160)) != null)
                    alreadyRegistered = true;
                registry.counter = 160;
                Looper looper = Looper.myLooper();
                // Prepare a looper when this thread has none yet, and run it after registering the handler
                boolean ownLooper = false;
                if (looper == null)
                {
                    ownLooper = true;
                    Looper.prepare();
                    looper = Looper.myLooper();
                }
                Handler handler = new Handler(looper, callback);
                if (alreadyRegistered)
                    HandlerRegistry.handlers.remove(new Integer(160));
                // Key 160 holds one handler at a time, so a later worker replaces an earlier
                // worker's handler.
                HandlerRegistry.handlers.put(new Integer(160), handler);
                // Looper.loop blocks until the looper quits, so run returns only then. On a thread
                // that already had a looper, run returns right after registering.
                if (ownLooper)
                    Looper.loop();
                return;
            }
            catch (Exception e)
            {
                // Failures are printed and end run without rethrowing.
                e.printStackTrace();
                return;
            }
        }
    }
}
