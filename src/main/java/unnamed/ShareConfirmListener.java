package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralnevio.ui.chat.CshareActivity;

/**
 * Confirms the share dialog: closes it, opens the share app's download page in a viewer app and
 * finishes the share activity.
 */
public final class ShareConfirmListener implements View.OnClickListener {
    private CshareActivity activity;
    private ConfirmDialog dialog;

    public ShareConfirmListener(CshareActivity cshareActivity, ConfirmDialog confirmDialog) {
        this.activity = cshareActivity;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.downloadShareUrl)));
        this.activity.finish();
    }
}
