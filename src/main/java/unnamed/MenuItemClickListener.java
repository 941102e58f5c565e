/*
 * Handles the row menu opened by a long press. Entry 0 opens a confirmation wired to
 * AtClickListener, and entry 1 opens an input dialog for the remark. owner, context and position
 * are package-visible because the follow-up listeners read them.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final FriendListAdapter owner;
	final Context context;
	final int position;
	private ListChoiceDialog dialog;

	MenuItemClickListener(FriendListAdapter adapter, Context context, int position, ListChoiceDialog dialog) {
		this.owner = adapter;
		this.context = context;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
		if (which == 0) { // AT

			ConfirmDialog dialog = new ConfirmDialog(this.context);
			dialog.titleText.setText(R.string.share_recommend_to_friend_item_dialog_at);
			dialog.confirmButton.setOnClickListener(new AtClickListener(this, dialog));
			dialog.cancelButton.setOnClickListener(new DismissClickListener5(this, dialog));
		} else if (which == 1) { // Modify remark
			InputDialog dialog = new InputDialog(this.context);
			dialog.titleText.setText("修改备注");
			int selfCID = owner.selfCid;
			String currentTitle = MessageStore.getTitle(this.context, owner.items.get(this.position).kind);
			// A current title "Lee" fills the field and puts the cursor at index 3, after the
			// text; an empty title leaves the field blank.
			if (!TextUtils.isEmpty(currentTitle)) {
				dialog.input.setText(currentTitle);
				dialog.input.setSelection(currentTitle.length());
			}
			dialog.confirmButton.setOnClickListener(new RemarkConfirmListener(this, dialog));
			dialog.cancelButton.setOnClickListener(new DismissOnClickListener(this, dialog));
		}
		// The menu closes after any choice, including indexes that open nothing.
		this.dialog.dismiss();
	}
}
