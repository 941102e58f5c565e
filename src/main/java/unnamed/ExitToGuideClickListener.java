/*
 * Dialog button handler that dismisses the dialog and starts ExitToGuideTask on a new thread.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.ralnevio.ui.receive.RecvActivity;

public final class ExitToGuideClickListener implements View.OnClickListener
{
    /**
     * Package-visible so that ExitToGuideTask can reach the activity through this listener.
     */
    final RecvActivity activity;
    private Dialog dialog;

    public ExitToGuideClickListener(RecvActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
        (new Thread(new ExitToGuideTask(this))).start();
    }
}
