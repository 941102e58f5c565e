/*
 * Shows a ListChoiceDialog built from the activity's titles when an auth request row is
 * long-pressed. AuthMenuItemClickListener handles the chosen item and reads holder and position
 * back from this listener.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.team.HandleAuthActivity;

/**
 * 声明响应列表条目长按事件的监听器对象。
 */
public final class AuthItemLongClickListener implements View.OnLongClickListener {
	/**
	 * AuthMenuItemClickListener reads these through its parent reference, so they are
	 * package-visible and final.
	 */
	final HandleAuthActivity.AuthAdapter holder;
	final int position;

	public AuthItemLongClickListener(HandleAuthActivity.AuthAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// 使用自定义对话框作为菜单
		final ListChoiceDialog menuDialog = new ListChoiceDialog(
				HandleAuthActivity.AuthAdapter.getActivity(holder), holder.activity.titles);
		// 绑定菜单项选择事件处理器
		menuDialog.listView
				.setOnItemClickListener(new AuthMenuItemClickListener(this,
						menuDialog));
		// 显示菜单对话框
		menuDialog.show();
		// Returns false, so the long press is not reported as consumed.
		return false;
	}

}
