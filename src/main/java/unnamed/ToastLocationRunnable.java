package unnamed;

import android.widget.Toast;
import com.ralnevio.R;
import com.ralnevio.ui.groupchat.GroupChatActivity;

/**
 * Tells the user that no location is known, so nothing is sent.
 */
public final class ToastLocationRunnable implements Runnable {
    private GroupChatActivity.SendLocationTask task;

    public ToastLocationRunnable(GroupChatActivity.SendLocationTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        CustomToast.makeToast(task.getActivity(), R.string.chat_location_failed, Toast.LENGTH_SHORT).show();
    }
}
