/*
 * Long-press handler for diary comment notice rows that opens the activity's delete dialog for the
 * pressed position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.msg.DiaryCommentNoticeActivity;

public final class DiaryCommentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private DiaryCommentNoticeActivity activity;

    public DiaryCommentItemLongClickListener(DiaryCommentNoticeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    	 activity.showDeleteDialog(position);
        // Returning true consumes the long press, so the list fires no ordinary item click after
        // it.
        return true;
    }
}
