/*
 * Forwards data-set change notifications to an ActivityChooserView: each onChanged call runs the
 * base DataSetObserver handling first, then passes the stored view to ActivityChooserView.ˎ.
 */
package unnamed;

import android.database.DataSetObserver;
import android.support.v7.internal.widget.ActivityChooserView;

public final class ActivityChooserObserver extends DataSetObserver
{
    private ActivityChooserView view;

    public ActivityChooserObserver(ActivityChooserView chooserView)
    {
       this.view = chooserView;
    }

    public final void onChanged()
    {
        super.onChanged();
        ActivityChooserView.ˎ(this.view);
    }
}
