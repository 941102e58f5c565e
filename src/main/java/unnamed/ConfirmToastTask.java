/*
 * Runnable posted to the UI thread to show a short toast saying no person is selected, using the
 * parent listener's activity context.
 */
package unnamed;

import android.widget.Toast;

final class ConfirmToastTask implements Runnable
{
    private GroupMemberAddConfirmListener parent;
    
    ConfirmToastTask(final GroupMemberAddConfirmListener listener) {
        this.parent = listener;
    }
    
    @Override
    public final void run() {
        CustomToast.makeToast(this.parent.activity.context, R.string.at_person_none_selected, Toast.LENGTH_SHORT).show();
    }
}
