/*
 * Keeps TeamChatActivity's loading flag true while an animation plays: it is set on start and
 * cleared on end, and repeats change nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.ralnevio.ui.team.TeamChatActivity;

public final class ChatAnimationListener2 implements
		Animation.AnimationListener {
	private TeamChatActivity activity;

	public ChatAnimationListener2(TeamChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// ChatTouchListener checks this flag before it starts the show animation, so a second one
		// can't begin mid-play.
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
