/*
 * Handles the choice in an auth request's long-press menu. Item 0 deletes the request both from
 * MessageStore2 and from the shown list, and every choice closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.team.HandleAuthActivity;

// 菜单项选择事件处理器
final class AuthMenuItemClickListener implements AdapterView.OnItemClickListener {
	private AuthItemLongClickListener parent;
	private ListChoiceDialog dialog;

	AuthMenuItemClickListener(AuthItemLongClickListener parent,
			ListChoiceDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only index 0 does anything; other items go straight to the dismiss.
		if (position == 0) {// "删除"
			// 删除数据库中的入群请求记录
			MessageStore2.deleteMessage(HandleAuthActivity.AuthAdapter.getActivity(this.parent.holder),
					HandleAuthActivity.getUserCid(this.parent.holder.activity),
					((NoticeItem) HandleAuthActivity.AuthAdapter.getData(this.parent.holder).get(this.parent.position)).tmId);

			// 更新列表视图
			HandleAuthActivity.AuthAdapter.getData(this.parent.holder).remove(this.parent.position);
			// The stored record is deleted before the in-memory entry is removed, because its tmId
			// is read from the entry at that same position.
			HandleAuthActivity.getAdapter(this.parent.holder.activity).data = HandleAuthActivity.AuthAdapter
					.getData(this.parent.holder);
			HandleAuthActivity.getAdapter(this.parent.holder.activity).notifyDataSetChanged();
		}
		// Runs after any choice, so the menu closes whichever item was picked.
		dialog.dismiss();
	}

}
