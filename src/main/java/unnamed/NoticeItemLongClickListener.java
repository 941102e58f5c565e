/*
 * On a long click in TcCmtNoticeFragment's list, builds a ListChoiceDialog from the fragment's
 * titles. Choices made in that dialog go to DeleteNoticeItemListener together with the pressed
 * position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.team.TcCmtNoticeFragment;

/**
 * Callback for a long click on an item in TcCmtNoticeFragment's list; opens a ListChoiceDialog for it.
 */
public final class NoticeItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private TcCmtNoticeFragment fragment;

    public NoticeItemLongClickListener(TcCmtNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        TcCmtNoticeFragment noticeFragment = this.fragment;
        int index = Integer.valueOf(position);
        final ListChoiceDialog dialog;
        (dialog = new ListChoiceDialog(noticeFragment.activity, noticeFragment.titles)).listView.setOnItemClickListener(new DeleteNoticeItemListener(noticeFragment, index, dialog));
        // Returning true consumes the long click, so no normal item click follows it.
        return true;
    }

}
