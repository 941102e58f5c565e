package unnamed;

import android.view.View;

import com.ralnevio.ui.more.HelpActivity;

/**
 * Confirms clearing the cached pictures: the dialog closes before the cleanup starts.
 */
public final class HelpCleanupListener implements View.OnClickListener {
    private HelpActivity activity;
    private ConfirmDialog dialog;

    public HelpCleanupListener(HelpActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        CommonUtils.executeTask(activity.new CleanupTask(activity.self));
    }
}
