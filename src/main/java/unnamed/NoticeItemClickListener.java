/*
 * Opens CommentTopicActivity for the clicked item of TcCmtNoticeFragment's data list. It passes
 * the item's TmID, TcID, TmName, TcName and TcOwnCID under the _team_id, _tc_id, _team_name,
 * _tc_name and _owner_id keys.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.ui.team.CommentTopicActivity;
import com.ralnevio.ui.team.TcCmtNoticeFragment;

/**
 * Callback for an item being clicked in TcCmtNoticeFragment's ListView.
 */
public final class NoticeItemClickListener implements AdapterView.OnItemClickListener {

    private TcCmtNoticeFragment fragment;

    public NoticeItemClickListener(TcCmtNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list is read under the fragment's lock, so writers holding the same lock can't
        // change it between the five get(position) calls; a position past its end throws
        // IndexOutOfBoundsException.
        synchronized (TcCmtNoticeFragment.getLock(fragment)) {
            Intent intent = new Intent(TcCmtNoticeFragment.getHostActivity(fragment), CommentTopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("_team_id", ((TmCnlCmtMode) TcCmtNoticeFragment.getDataList(fragment).get(position)).getTmID());
            bundle.putInt("_tc_id", ((TmCnlCmtMode) TcCmtNoticeFragment.getDataList(fragment).get(position)).getTcID());
            bundle.putString("_team_name", ((TmCnlCmtMode) TcCmtNoticeFragment.getDataList(fragment).get(position)).getTmName());
            bundle.putString("_tc_name", ((TmCnlCmtMode) TcCmtNoticeFragment.getDataList(fragment).get(position)).getTcName());
            bundle.putInt("_owner_id", ((TmCnlCmtMode) TcCmtNoticeFragment.getDataList(fragment).get(position)).getTcOwnCID());
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }
}
