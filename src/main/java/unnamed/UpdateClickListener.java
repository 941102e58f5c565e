/*
 * Handles the confirm click of the update dialog. It dismisses the dialog, opens the url in a
 * viewer when one is given, and then either starts AppExitThread for a forced update or finishes
 * this RecvActivity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.ralnevio.platform.mode.ChanceVersionInfo;
import com.ralnevio.ui.receive.RecvActivity;

public final class UpdateClickListener implements View.OnClickListener {
    private RecvActivity activity;
    private String url;
    private ChanceVersionInfo versionInfo;

    public UpdateClickListener(RecvActivity recvActivity, String str, ChanceVersionInfo chanceVersionInfo) {
        this.activity = recvActivity;
        this.url = str;
        this.versionInfo = chanceVersionInfo;
    }

    @Override
    public final void onClick(View view) {
        this.activity.updateDialog.dismiss();
        // A null or empty url skips the browser.
        if (!TextUtils.isEmpty(this.url)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
            // NEW_TASK starts the viewer in its own task rather than on top of this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.activity.startActivity(intent);
        }
        // isForceUpdate picks the branch: true starts AppExitThread with the held inner activity,
        // and false only finishes this RecvActivity.
        if (this.versionInfo.isForceUpdate()) {
            this.activity.new AppExitThread(this.activity.activity).start();
        } else {
            this.activity.finish();
        }
    }
}
