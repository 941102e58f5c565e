package unnamed;

import android.view.animation.Animation;

import com.ralnevio.ui.team.TeamChatActivity;

public final class ChatAnimationListener implements
		Animation.AnimationListener {
	private TeamChatActivity activity;

	public ChatAnimationListener(TeamChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * The loading flag stays true while this animation runs; ChatTouchListener checks it before
	 * hiding the button.
	 */
	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		activity.setLoading(false);
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
		activity.setLoading(true);
	}

}
