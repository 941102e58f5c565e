package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.more.FreshNotReadActivity;

/**
 * Message 168 (a member's delete mark tapped, obj the member's cid): drops that member from the
 * people whose fresh news the user does not read.
 */
public final class PrivacyDataHelper extends Handler {
    private FreshNotReadActivity activity;

    public PrivacyDataHelper(FreshNotReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 168) {
            int cid = ((Integer) message.obj).intValue();
            for (int j = activity.neighbors.size() - 1; j >= 0; j--) {
                if (activity.neighbors.get(j).getC_Brief_CID() == cid) {
                    activity.neighbors.remove(j);
                }
            }
            FreshNotReadActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
