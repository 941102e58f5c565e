/*
 * Shows a short toast with the network-request-failure string, using the context that
 * SingleChatActivity.getActivity returns for the given chat activity.
 */
package unnamed;

import android.widget.Toast;

import com.ralnevio.ui.chat.SingleChatActivity;

public final class ChatToastRunnable3 implements Runnable {
    private SingleChatActivity activity;

    public ChatToastRunnable3(SingleChatActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        CustomToast.makeToast(SingleChatActivity.getActivity(activity), R.string.network_request_fail, Toast.LENGTH_SHORT).show();
    }
}
