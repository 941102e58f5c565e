/*
 * Handles the cancel button of the forced-update dialog that VersionCheckTask builds. It dismisses
 * that dialog, shows a progress dialog, finishes every tracked activity, stops the application's
 * services and then kills the process.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.ralnevio.ui.common.MyActivityManager;

final class ForceExitClickListener implements View.OnClickListener {

    private VersionCheckTask task;

    private ConfirmDialog dialog;

    ForceExitClickListener(VersionCheckTask task, ConfirmDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();

        // The progress dialog stays up until killProcess ends the process below; outside touches
        // are set not to close it.
        final Dialog pd = DialogFactory.createDialog(task.activity, task.activity
                .getResources().getString(R.string.dialog_message));
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // 结束所有界面
        MyActivityManager.getInstance().finishAll();
        // 停止后台服务
        task.application.stopServices();
        // 退出
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
