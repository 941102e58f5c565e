package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.BngMode;

/**
 * On confirm, queues a DeleteTask for the captured mode through the adapter, then dismisses the
 * dialog.
 */
final class ConfirmDialogListener implements View.OnClickListener
{
    private BngListAdapter owner = null;
    private BngMode mode = null;
    private ConfirmDialog dialog = null;

    ConfirmDialogListener(BngListAdapter adapter, BngMode bngMode, ConfirmDialog confirmDialog)
    {
        owner = adapter;
        mode = bngMode;
        dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        CommonUtils.executeTask(owner.new DeleteTask(owner.activity, mode));
        dialog.dismiss();
    }
}
