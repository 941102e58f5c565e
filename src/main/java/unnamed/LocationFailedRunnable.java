package unnamed;

import com.ralnevio.R;
import com.ralnevio.ui.chat.SingleChatActivity;

/**
 * Tells the user that no location is known, so nothing is sent.
 */
public final class LocationFailedRunnable implements Runnable {
    private SingleChatActivity.LocationSendTask task;

    public LocationFailedRunnable(SingleChatActivity.LocationSendTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        CustomToast.makeToast(task.getActivity(), R.string.chat_location_failed, 0).show();
    }
}
