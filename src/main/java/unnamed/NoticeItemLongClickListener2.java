/*
 * On a long press, builds a choice dialog from the fragment's titles and wires
 * DeleteItemClickListener with the pressed position. Returning true consumes the press, so no item
 * click follows.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.team.TcCrtNoticeFragment;

/**
 * 为listview添加长按点击事件，点击后调出删除dialog
 */
public final class NoticeItemLongClickListener2 implements
		AdapterView.OnItemLongClickListener {
	private TcCrtNoticeFragment fragment;

	public NoticeItemLongClickListener2(TcCrtNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final ListChoiceDialog listChoiceDialog = new ListChoiceDialog(
				this.fragment.activity, this.fragment.titles);
		// The dialog's own list chooses the action; choice 0 deletes the item at this position.
		listChoiceDialog.listView
				.setOnItemClickListener(new DeleteItemClickListener(
						this.fragment, position, listChoiceDialog));
		return true;
	}

}
