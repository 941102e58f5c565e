/*
 * Dialog button handler that finishes the CaptureActivity whichever button was pressed, since the
 * which argument is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.dtr.zxing.activity.CaptureActivity;

public final class ExitOnClickListener  implements DialogInterface.OnClickListener
{

    private CaptureActivity activity;

    public ExitOnClickListener( final CaptureActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        activity.finish();
    }
}
