/*
 * Click listener that closes the given BngHelpedActivity by calling its finish method whenever the
 * view it is attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.bangbang.BngHelpedActivity;

public final class FinishClickListener5
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }

    private BngHelpedActivity activity;

    public FinishClickListener5(BngHelpedActivity activity)
    {
        super();
        this.activity = activity;
    }
}
