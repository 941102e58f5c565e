package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.diary.ShowToOtherActivity;

/**
 * Message 1: the chosen people changed, so the grid is drawn again.
 */
public final class ShowToOtherHandler extends Handler {
    private ShowToOtherActivity activity;

    public ShowToOtherHandler(ShowToOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1 && ShowToOtherActivity.getAdapter(activity) != null) {
            ShowToOtherActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
