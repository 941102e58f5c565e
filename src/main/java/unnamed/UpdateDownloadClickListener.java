/*
 * Handles the confirm button of the forced-update dialog from VersionCheckTask. It dismisses the
 * dialog, opens the download URL with an ACTION_VIEW intent when one is given, then stops the
 * application's services and kills the process.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

final class UpdateDownloadClickListener implements View.OnClickListener {

    private VersionCheckTask task;

    private ConfirmDialog dialog;

    private String downloadUrl;

    UpdateDownloadClickListener(VersionCheckTask task, ConfirmDialog dialog, String downloadUrl) {
        this.task = task;
        this.dialog = dialog;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // With a null or empty URL no intent is sent, but the app still exits.
        if (!TextUtils.isEmpty(downloadUrl)) {
            final Uri uri = Uri.parse(downloadUrl);
            final Intent it = new Intent(Intent.ACTION_VIEW, uri);

            task.activity.startActivity(it);
        }

        // 停止后台服务
        task.application.stopServices();
        // 退出
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
