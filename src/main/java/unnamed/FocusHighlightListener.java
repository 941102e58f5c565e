/*
 * Colours the description row of CreateTopicActivity blue while its input has focus, and grey once
 * focus leaves.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.ralnevio.ui.team.CreateTopicActivity;

/**
 * 根据输入框的焦点状态切换背景颜色。
 */
public final class FocusHighlightListener implements View.OnFocusChangeListener {

private CreateTopicActivity activity;

	public FocusHighlightListener(CreateTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Only the row's background changes; the focused view v itself is left as it is.
			CreateTopicActivity.getDescRow(activity).setBackgroundColor(Color.rgb(87, 141, 239));
		} else {
			CreateTopicActivity.getDescRow(activity).setBackgroundColor(Color.rgb(166, 166, 166));
		}
	}
}
