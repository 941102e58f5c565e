/*
 * Runnable that blocks its thread for the delay and then launches the intent through the stored
 * context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.ralnevio.ui.receive.VersionUpdateRecv;

/**
 * Starts the given activity after a delay of three seconds.
 */
public final class DelayedStartTask implements Runnable
{
    private VersionUpdateRecv receiver;
    private Context context;
    private Intent intent;

    public DelayedStartTask(VersionUpdateRecv receiver, Context context, Intent intent)
    {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run()
    {
        try
        {
            // The sleep blocks whichever thread runs this, so running it on the main thread would
            // freeze the UI for three seconds.
            Thread.sleep(3000L);
            context.startActivity(intent);
        }
        catch (Exception exception)
        {
            // Any exception, including an interrupt during the sleep or a failed startActivity,
            // ends run silently; after an interrupt the activity is never started.
            return;
        }
    }
}
