package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ralnevio.ui.diary.DiaryEditActivity;
import com.ralnevio.ui.home.ChanceApplication;

/**
 * Turns sharing to WeChat on or off when WeChat is installed, storing the choice per user under
 * "wechat"; without WeChat it only tells so. The dialog closes either way.
 */
public final class WechatOkListener implements View.OnClickListener {
    private DiaryEditActivity activity;
    private ConfirmDialog dialog;

    public WechatOkListener(DiaryEditActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.wxApi.isWXAppInstalled()) {
            CustomToast.makeToast(activity, R.string.wechat_not_installed, Toast.LENGTH_SHORT).show();
        } else {
            activity.wechatEnabled = !activity.wechatEnabled;
            activity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).edit()
                    .putBoolean("wechat", activity.wechatEnabled).commit();
            DiaryEditActivity.getWechatIcon(activity).setImageResource(
                    activity.wechatEnabled ? R.drawable.share_wechat_on : R.drawable.share_wechat_off);
        }
        dialog.dismiss();
    }
}
