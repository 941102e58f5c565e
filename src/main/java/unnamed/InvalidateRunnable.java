/*
 * Requests a redraw of the given RippleView when run; invalidate belongs on the UI thread, so post
 * it there.
 */
package unnamed;

import com.ralnevio.ui.views.RippleView;

public final class InvalidateRunnable  implements Runnable
{

    private RippleView view;

    public InvalidateRunnable( final RippleView view )
    {
        this.view = view;
    }

    @Override
    public final void run()
    {
        view.invalidate();
    }
}
