/*
 * Runnable run on the UI thread to show a short toast from the chat_empty_message string, through
 * the parent RenameGroupListener's activity.
 */
package unnamed;

import android.widget.Toast;
import com.ralnevio.ui.groupchat.GroupManagerActivity;

final class RenameErrorToast implements Runnable
{
    private RenameGroupListener parent;
    
    RenameErrorToast(final RenameGroupListener listener) {
        this.parent = listener;
    }
    
    @Override
    public final void run() {
        CustomToast.makeToast(GroupManagerActivity.getActivity(this.parent.activity), R.string.chat_empty_message, Toast.LENGTH_SHORT).show();
    }
}
