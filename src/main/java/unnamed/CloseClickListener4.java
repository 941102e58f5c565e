/*
 * Closes the capture screen when the view it is attached to is clicked, by finishing the
 * CaptureActivity passed in.
 */
package unnamed;

import android.view.View;

import com.dtr.zxing.activity.CaptureActivity;

public final class CloseClickListener4 implements View.OnClickListener
{
    private CaptureActivity activity;

    public CloseClickListener4( final CaptureActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( final View v )
    {
        activity.finish();
    }
}
