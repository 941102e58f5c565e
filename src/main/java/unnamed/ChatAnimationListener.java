/*
 * Keeps TeamChatActivity's loading flag true while an animation plays: it is set on start and
 * cleared on end, and repeats change nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.ralnevio.ui.team.TeamChatActivity;

public final class ChatAnimationListener implements
		Animation.AnimationListener {
	private TeamChatActivity activity;

	public ChatAnimationListener(TeamChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// ChatTouchListener reads this flag so that it won't start another button animation while
		// one is still playing.
		activity.setLoading(false);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		activity.setLoading(true);
	}

}
