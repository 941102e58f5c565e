package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;

import com.ralnevio.ui.team.TeamInfoActivity;

/**
 * Ends the team info background's fade-out: the new background then fades in.
 */
public final class BackgroundFadeListener implements Animation.AnimationListener {

    private final TeamInfoBitmapTarget target;
    private final BitmapDrawable drawable;

    public BackgroundFadeListener(TeamInfoBitmapTarget target, BitmapDrawable drawable) {
        this.target = target;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        TeamInfoActivity.fadeInBackground(target.activity, drawable);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
