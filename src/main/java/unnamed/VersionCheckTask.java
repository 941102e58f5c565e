/*
 * Asks the account service for version info off the main thread. When the result reports a new
 * version that must be installed, it builds a ConfirmDialog on HomeTabActivity showing the update
 * text. The confirm button goes to UpdateDownloadClickListener and the cancel button to
 * ForceExitClickListener; both read this task's package-private activity and application fields.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralnevio.platform.mode.ChanceVersionInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;

public final class VersionCheckTask extends AsyncTask {

    HomeTabActivity activity;

    ChanceApplication application;

    /**
     * Returns null when no account service is set or when the call throws, and onPostExecute
     * treats null as no update.
     */
    private static ChanceVersionInfo fetchVersionInfo() {
        ChanceVersionInfo info = null;
        try {
            if (ChanceApplication.getAccountInfo() != null) {
                info = ChanceApplication.getAccountInfo().getVersionInfo();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public VersionCheckTask(HomeTabActivity activity, ChanceApplication application) {
        this.activity = activity;
        this.application = application;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchVersionInfo();
    }

    @Override
    protected void onPostExecute(Object result) {
        final ChanceVersionInfo info = (ChanceVersionInfo) result;
        super.onPostExecute(info);

        // An update without the force flag shows nothing; only a forced update builds the dialog.
        if (info != null && info.isHasNewVersion() && info.isForceUpdate()) {
            final String fileURL = info.getFileURL();

            final ConfirmDialog d = new ConfirmDialog(activity);

            // A null or empty description falls back to the version_has_new_version string.
            if (TextUtils.isEmpty(info.getUpdateDescription())) {
                d.contentText.setText(R.string.version_has_new_version);
            }
            else {
                d.contentText.setText(info.getUpdateDescription());
            }

            // 确认
            d.confirmButton.setOnClickListener(new UpdateDownloadClickListener(this, d, fileURL));
            // 退出
            d.cancelButton.setOnClickListener(new ForceExitClickListener(this, d));
        }
    }
}
