/*
 * Click listener that flips the message-notice check, shows the time settings only while the check
 * is on, and stores the new state under "msgNotice" in preferences named by the login ID.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.MsgNoticeActivity;

public final class MsgNoticeToggleListener implements View.OnClickListener
{
	private MsgNoticeActivity activity;

	public MsgNoticeToggleListener(MsgNoticeActivity msgNoticeActivity) {
		activity   = msgNoticeActivity;
	}

	@Override
	public final void onClick(View v)
	{
		if (MsgNoticeActivity.getMsgNoticeCheck(activity).isChecked()) {
			MsgNoticeActivity.getMsgNoticeCheck(activity).setChecked(false);
			activity.timeSettingsLayout.setVisibility(View.GONE);
		} else {
			MsgNoticeActivity.getMsgNoticeCheck(activity).setChecked(true);
			activity.timeSettingsLayout.setVisibility(View.VISIBLE);
		}

		Context context = activity.thisActivity;
		int loginId = ChanceApplication.getLoginId();
		// The state is read after the flip, so the stored boolean is the one now shown.
		boolean checked = MsgNoticeActivity.getMsgNoticeCheck(activity).isChecked();
		context.getSharedPreferences(String.valueOf(loginId), Context.MODE_PRIVATE).edit().putBoolean("msgNotice", checked)
				.commit();
	}
}
