/*
 * Drops every neighbour whose brief CID matches the Integer in a 168 message and then redraws the
 * list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.more.DiaryNotReadActivity;

public final class DiaryNotReadHandler extends Handler {
    private DiaryNotReadActivity activity;

    public DiaryNotReadHandler(DiaryNotReadActivity diaryNotReadActivity) {
        this.activity = diaryNotReadActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 168) {
            int cid = ((Integer) message.obj).intValue();
            for (int j = 0; j < activity.neighbors.size(); j++) {
                if (activity.neighbors.get(j).getC_Brief_CID() == cid) {
                    activity.neighbors.remove(j);
                    // Stepping back after a removal rechecks the index the next item shifted into;
                    // for CIDs [5,5,7] and cid 5, both 5s are removed.
                    j--;
                }
            }
            DiaryNotReadActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
