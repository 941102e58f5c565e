package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.platform.common.database.ChanceProvider;
import com.ralnevio.platform.mode.BngCmtMode;
import com.ralnevio.ui.bangbang.BngNoticeActivity;

/**
 * The menu of a long-pressed notice; its one entry removes that notice from the list and from
 * the store.
 */
public final class TabItemClickListener implements AdapterView.OnItemClickListener {
	private BngNoticeActivity activity;
	private int position;
	private ListChoiceDialog dialog;

	public TabItemClickListener(BngNoticeActivity activity, int position, ListChoiceDialog dialog) {
		this.activity = activity;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int which, long id) {
		dialog.dismiss();
		BngCommentAdapter2 adapter = BngNoticeActivity.getCommentAdapter(activity);
		BngCmtMode mode = (BngCmtMode) adapter.items.remove(position);
		BngNoticeActivity.getSelf(activity).getContentResolver().delete(ChanceProvider.BNG_NOTICE_MSG_URI,
				"field0=? and field1=?", new String[] { String.valueOf(mode.getBngCmt_ID()),
						String.valueOf(BngNoticeActivity.getUserCid(activity)) });
		adapter.notifyDataSetChanged();
	}
}
