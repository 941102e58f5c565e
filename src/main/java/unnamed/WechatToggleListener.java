/*
 * Toggles WeChat sharing on click. If the WeChat app is missing, it only shows a toast. Otherwise
 * it flips the activity's wechatInstalled flag, saves it under "wechat" in a preferences file
 * named after the login id, and sets the check icon to match. The dialog is dismissed in both
 * cases.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.ralnevio.ui.diary.SharePlatformActivity;
import com.ralnevio.ui.home.ChanceApplication;

public final class WechatToggleListener implements View.OnClickListener {

	private SharePlatformActivity activity;
	private ConfirmDialog cof;

	@Override
	public final void onClick(View view) {
		if (!this.activity.wxApi.isWXAppInstalled()) {
			CustomToast.makeToast(
					SharePlatformActivity.getSelf(this.activity),
					R.string.wechat_not_installed,
					0).show();
		} else {
			this.activity.wechatInstalled = !this.activity.wechatInstalled;
			SharedPreferences settings = SharePlatformActivity.getSelf(
					this.activity).getSharedPreferences(
					String.valueOf(ChanceApplication.getLoginId()), 0);
			SharedPreferences.Editor nsp = settings.edit();
			// commit writes synchronously on this thread, so the new value is stored before the
			// icon changes.
			nsp.putBoolean("wechat", this.activity.wechatInstalled)
					.commit();
			SharePlatformActivity
					.getWechatCheck(this.activity)
					.setImageResource(
							this.activity.wechatInstalled ? R.drawable.share_wechat_on
									: R.drawable.share_wechat_off);
		}
		this.cof.dismiss();
	}

	public WechatToggleListener(SharePlatformActivity context,
			ConfirmDialog cof) {
		super();
		this.activity = context;
		this.cof = cof;
	}
}
