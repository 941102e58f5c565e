/*
 * Tracks the finger's previous and current points in TeamChatActivity fields, reused under index
 * names, to show or hide the new-topic button by scroll direction. Down seeds the previous point,
 * move shifts current into previous and stores the new point, and up resets both to -1. Returning
 * false lets the view still handle each touch.
 */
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
		// ACTION_UP (1): the values returned by setTopicIndex(-1) and setPendingPos(-1) are stored
		// as the previous point.
		if (event.getAction() == 1) {
			int menuIndex = activity.setTopicIndex(-1);
			activity.setMenuIndex(menuIndex);
			menuIndex = activity.setPendingPos(-1);
			activity.setLongPressIndex(menuIndex);
		} else if (event.getAction() == 0) {
			// ACTION_DOWN (0): the touch point becomes the previous point.
			activity.setMenuIndex((int) event.getX());
			activity.setLongPressIndex((int) event.getY());
		} else if (event.getAction() == 2) {
			// ACTION_MOVE (2): the last current point becomes the previous one before the new
			// coordinates are stored.
			int menuIndex = activity.getTopicIndex();
			activity.setMenuIndex(menuIndex);
			menuIndex = activity.getPendingPos();
			activity.setLongPressIndex(menuIndex);
			activity.setTopicIndex((int) event.getX());
			menuIndex = (int) event.getY();
			activity.setPendingPos(menuIndex);
			if (!(activity.getLongPressIndex() == -1
					|| activity.getPendingPos() == -1)) {
				// Previous Y above current Y means the finger moved up; for example 500 then 420
				// gives 80 > 0, and the button is hidden once.
				if (activity.getLongPressIndex() - activity.getPendingPos() > 0) {
					if (activity.isHasMore() && !activity.isLoading()) {
						activity.getNewTopicButton().startAnimation(
								activity.getShowAnim());
						activity.getNewTopicButton().setVisibility(
								View.INVISIBLE);
						activity.setHasMore(false);
					}
				} else if (activity.getLongPressIndex() - activity.getPendingPos() < 0
						&& !activity.isHasMore()) {
					// The finger moved down while the button is hidden, so it is shown again;
					// hasMore flips, so each direction acts only once until it reverses.
					activity.getNewTopicButton().startAnimation(
							activity.getHideAnim());
					activity.getNewTopicButton().setVisibility(
							View.VISIBLE);
					activity.setHasMore(true);
				}
			}
		}
		return false;
	}
}
