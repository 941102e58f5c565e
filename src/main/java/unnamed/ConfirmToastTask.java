package unnamed;

import android.widget.Toast;

/**
 * Shows the empty-selection toast on the UI thread.
 */
final class ConfirmToastTask implements Runnable
{
    private GroupMemberAddConfirmListener parent;
    
    ConfirmToastTask(final GroupMemberAddConfirmListener listener) {
        this.parent = listener;
    }
    
    @Override
    public final void run() {
        CustomToast.makeToast(this.parent.activity.context, 2131165865, Toast.LENGTH_SHORT).show();
    }
}
