package unnamed;

import com.ralnevio.R;
import com.ralnevio.ui.chat.SingleChatActivity;

/**
 * Tells the user that the location is being sent.
 */
public final class LocatingToastRunnable implements Runnable {
    private SingleChatActivity.LocationSendTask task;

    public LocatingToastRunnable(SingleChatActivity.LocationSendTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        CustomToast.makeToast(task.getActivity(), R.string.chat_location_sending, 0).show();
    }
}
