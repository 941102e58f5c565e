package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.team.TeamChatActivity;

public final class ChatTouchListener implements View.OnTouchListener {
	private TeamChatActivity activity;
	
	public ChatTouchListener(TeamChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Action 1 is ACTION_UP: topic and pending slots are set to -1, and the setters' return
		// values go into the menu and long-press slots.
		if (event.getAction() == 1) {
			int menuIndex = TeamChatActivity.setTopicIndex(activity, -1);
			TeamChatActivity.setMenuIndex(activity, menuIndex);
			menuIndex = TeamChatActivity.setPendingPos(activity, -1);
			TeamChatActivity.setLongPressIndex(activity, menuIndex);
		} else if (event.getAction() == 0) {
			// On ACTION_DOWN the first point is stored: x in the menu slot, y in the long-press
			// slot.
			TeamChatActivity.setMenuIndex(activity, (int) event.getX());
			TeamChatActivity.setLongPressIndex(activity, (int) event.getY());
		} else if (event.getAction() == 2) {
			// On ACTION_MOVE the last point shifts to menu and long-press slots; the current x, y
			// become the new last point.
			int menuIndex = TeamChatActivity.getTopicIndex(activity);
			TeamChatActivity.setMenuIndex(activity, menuIndex);
			menuIndex = TeamChatActivity.getPendingPos(activity);
			TeamChatActivity.setLongPressIndex(activity, menuIndex);
			TeamChatActivity.setTopicIndex(activity,(int) event.getX());
			menuIndex = (int) event.getY();
			TeamChatActivity.setPendingPos(activity, menuIndex);
			// -1 in either y slot means no earlier point, so no direction is judged.
			if (!(TeamChatActivity.getLongPressIndex(activity) == -1
					|| TeamChatActivity.getPendingPos(activity) == -1)) {
				// Positive means the finger moved up, e.g. 400 then 380 gives 20; the button hides
				// unless loading.
				if (TeamChatActivity.getLongPressIndex(activity) - TeamChatActivity.getPendingPos(activity) > 0) {
					if (TeamChatActivity.isHasMore(activity) && !TeamChatActivity.isLoading(activity)) {
						TeamChatActivity.getNewTopicButton(activity).startAnimation(
								TeamChatActivity.getShowAnim(activity));
						TeamChatActivity.getNewTopicButton(activity).setVisibility(
								View.INVISIBLE);
						TeamChatActivity.setHasMore(activity, false);
					}
				} else if (TeamChatActivity.getLongPressIndex(activity) - TeamChatActivity.getPendingPos(activity) < 0
						&& !TeamChatActivity.isHasMore(activity)) {
					TeamChatActivity.getNewTopicButton(activity).startAnimation(
							TeamChatActivity.getHideAnim(activity));
					TeamChatActivity.getNewTopicButton(activity).setVisibility(
							View.VISIBLE);
					TeamChatActivity.setHasMore(activity, true);
				}
			}
		}
		return false;
	}
}
