package unnamed;

import android.view.animation.Animation;

import com.ralnevio.ui.team.TeamInfoActivity;

/**
 * Listens to the team info background's fade-in; the new background is already set when it
 * starts, so none of its steps has more to do.
 */
public final class BackgroundFadeInListener implements Animation.AnimationListener {

    final TeamInfoActivity activity;

    public BackgroundFadeInListener(TeamInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
