/*
 * Click handler that toggles sharing to WeChat. If the WeChat app is missing, it shows a toast.
 * Otherwise it flips the activity's flag, saves it under "wechat" in a preferences file named
 * after the login id, and swaps the button icon. The dialog is dismissed in both cases.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ralnevio.ui.diary.EditShareDiaryActivity;
import com.ralnevio.ui.home.ChanceApplication;

/**
 * 切换公开朋友圈
 * 
 *
 */
public final class WechatToggleClickListener implements View.OnClickListener {
    private EditShareDiaryActivity activity;
    private ConfirmDialog dialog;

    public WechatToggleClickListener(EditShareDiaryActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!activity.wxApi.isWXAppInstalled()) {
        	CustomToast.makeToast(activity.activity, R.string.wechat_not_installed, Toast.LENGTH_SHORT).show();
        } else {
            activity.visibilityFlag = !activity.visibilityFlag;
            activity.activity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).edit().putBoolean("wechat", activity.visibilityFlag).commit();
            activity.visibilityButton.setImageResource(activity.visibilityFlag ? R.drawable.share_wechat_on : R.drawable.share_wechat_off);
        }
        dialog.dismiss();
    }
}
