/*
 * Starts login or sharing for the account chosen in the dialog, using the same option numbers as
 * LogoutClickListener: 1 WeiboShare, 3 FacebookPoster (whose constructor starts authorization), 4
 * TwitterShareLauncher, 5 QzoneShare. The dialog is dismissed first; unknown options do nothing
 * further.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.ralnevio.ui.home.ChanceBaseActivity;

public final class ShareOptionClickListener implements View.OnClickListener {
    
    private ConfirmDialog dialog;
    private int option;
    private ChanceBaseActivity activity;
    private Handler handler;
    
    public ShareOptionClickListener(ConfirmDialog dialog, int option, ChanceBaseActivity activity, Handler handler) {
        this.dialog = dialog;
        this.option = option;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        switch(option) {
        case 1:
            new WeiboShare(activity, handler);
            break;
        case 3:
            new FacebookPoster(activity);
            break;
        case 4:
            new TwitterShareLauncher(this.activity);
            break;
        case 5:
            // A new QzoneShare resets the static QQ objects, so the session check reads the
            // freshly created QQAuth. Login runs only when that session is not valid, and
            // QzoneLoginListener saves the result.
            QzoneShare qzone = new QzoneShare((Activity) activity, handler);
            if(!QzoneShare.qqAuth.isSessionValid()) {
                QzoneLoginListener qzoneLoginListener = new QzoneLoginListener(qzone);
                QzoneShare.tencent.login(QzoneShare.activity, "all", qzoneLoginListener);
            }
            break;
        }
    }
}
