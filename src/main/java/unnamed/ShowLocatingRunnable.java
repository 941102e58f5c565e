package unnamed;

import android.widget.Toast;
import com.ralnevio.R;
import com.ralnevio.ui.groupchat.GroupChatActivity;

/**
 * Tells the user that the location is being sent.
 */
public final class ShowLocatingRunnable implements Runnable {
    private GroupChatActivity.SendLocationTask task;

    public ShowLocatingRunnable(GroupChatActivity.SendLocationTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        CustomToast.makeToast(task.getActivity(), R.string.chat_location_sending, Toast.LENGTH_SHORT).show();
    }
}
