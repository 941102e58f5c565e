/*
 * Chains two animations: when the observed animation starts, the target view is shown and a
 * DelayedStartRunnable is posted that later starts the stored animator. Only the start event is
 * acted on; repeat, end and cancel do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

public final class DelayedStartListener implements Animator.AnimatorListener
{
    /**
     * Package-private so DelayedStartRunnable can reach and start it.
     */
    final Animator animator;
    private View target;
    private int delayMillis;

    public DelayedStartListener( final View target, final Animator animator )
    {
        this.target = target;
        this.animator = animator;
        this.delayMillis = 400;
    }

    @Override
    public final void onAnimationRepeat( final Animator animation )
    {
    }

    @Override
    public final void onAnimationEnd( final Animator animation )
    {
    }

    @Override
    public final void onAnimationStart( final Animator animation )
    {
        // Only INVISIBLE is changed, so a GONE target stays gone.
        if( target.getVisibility() == View.INVISIBLE )
        {
            target.setVisibility( View.VISIBLE );
        }
        // With delayMillis fixed at 400 the wait is 300 ms; new Handler() binds to the calling
        // thread's Looper, so this must run on a thread that has one.
        new Handler().postDelayed( new DelayedStartRunnable( this ), delayMillis - 100 );
    }

    @Override
    public final void onAnimationCancel( final Animator animation )
    {
    }
}
