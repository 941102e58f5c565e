/*
 * Colours the name divider of EditTeamActivity blue while its input has focus, and grey once focus
 * leaves.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.ralnevio.ui.team.EditTeamActivity;

/**
 * 根据输入框的焦点状态切换背景颜色。
 */
public final class TeamFocusHighlightListener implements View.OnFocusChangeListener {

private EditTeamActivity activity;
	
	public TeamFocusHighlightListener(EditTeamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Uses the same two colours as the description row in FocusHighlightListener.
			EditTeamActivity.getNameDivider(activity).setBackgroundColor(Color.rgb(87, 141, 239));
		} else {
			EditTeamActivity.getNameDivider(activity).setBackgroundColor(Color.rgb(166, 166, 166));
		}
	}
}
