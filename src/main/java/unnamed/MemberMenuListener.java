/*
 * Click handler for a member's delete badge. It creates a ConfirmDialog with the delete title and
 * wires its confirm and cancel buttons to handlers that share this listener's adapter and
 * position. Confirm sends the removal message through the adapter's handler, while cancel only
 * dismisses the dialog.
 */
package unnamed;

import android.view.View;

/**
 * 点击群聊好友成员删除图标监听器；
 * 1. 显示确认删除dialog 
 * 2. 点击确定删除该好友，并通知群组信息更新
 */
final class MemberMenuListener implements View.OnClickListener {
    
    final GroupMemberAdapter adapter;
    /**
     * Captured at bind time; ConfirmClickListener reads it to pick which member to send for
     * removal.
     */
    final int position;
    
    MemberMenuListener(GroupMemberAdapter adapter, int position) { 
        this.adapter = adapter;
        this.position = position;
        
    }
    @Override
    public void onClick(View v) {
        ConfirmDialog confirmDialog = new ConfirmDialog(adapter.activity);
        confirmDialog.titleView.setText(R.string.group_confirm_delete_title);
        confirmDialog.confirmButton.setOnClickListener(new ConfirmClickListener(this, confirmDialog));
        confirmDialog.cancelButton.setOnClickListener(new CancelClickListener4(this, confirmDialog));
    }
}
