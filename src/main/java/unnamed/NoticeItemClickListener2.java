/*
 * Opens CommentTopicActivity for a tapped notice, passing the team and channel ids and names and
 * the owner id from the fragment's data list in a Bundle.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.team.CommentTopicActivity;
import com.ralnevio.ui.team.TcCrtNoticeFragment;

public final class NoticeItemClickListener2 implements AdapterView.OnItemClickListener {

	private TcCrtNoticeFragment fragment;

	public NoticeItemClickListener2(TcCrtNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// A null entry stops the click with nothing opened. The position indexes the data list
			// directly, so the list must match the adapter's order.
			if (TcCrtNoticeFragment.getDataList(fragment).get(position) == null) {
				return;
			}
			Intent intent = new Intent(TcCrtNoticeFragment.getHostActivity(fragment),
					CommentTopicActivity.class);
			Bundle bundle = new Bundle();
			// Each extra re-reads the same list entry, so the list must not change between these
			// calls.
			bundle.putInt("_team_id", TcCrtNoticeFragment
					.getDataList(fragment).get(position).getTmID());
			bundle.putInt("_tc_id", TcCrtNoticeFragment
					.getDataList(fragment).get(position).getTcID());
			bundle.putString("_team_name", TcCrtNoticeFragment
					.getDataList(fragment).get(position).getTmName());
			bundle.putString("_tc_name", TcCrtNoticeFragment
					.getDataList(fragment).get(position).getTcName());
			bundle.putInt("_owner_id", TcCrtNoticeFragment
					.getDataList(fragment).get(position).getOwnCID());
			intent.putExtras(bundle);
			fragment.startActivity(intent);
	}
}
