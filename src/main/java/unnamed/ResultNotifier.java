/*
 * Reports the result of a diary deletion with a toast. On success it also sends message 0xe9 to
 * the adapter's handler, with the given content string as msg.obj.
 */
package unnamed;

import android.os.Message;
import android.widget.Toast;

final class ResultNotifier implements Runnable {

	private DiaryMenuClickListener owner;
	private boolean success;

	ResultNotifier(DiaryMenuClickListener owner, boolean success, String content) {
		this.owner = owner;
		this.success = success;
		this.message = content;
	}
	/**
	 * Although declared after the constructor, this field is assigned there; it is read only in
	 * the success branch.
	 */
	private String message;

	@Override
	public final void run() {
		if (success) {
			CustomToast.makeToast(owner.adapter.activity,
					R.string.diary_deleted_success, Toast.LENGTH_SHORT).show();
			Message msg = new Message();
			msg.what = 0xe9;
			msg.obj = message;
			owner.adapter.handler.sendMessage(msg);
		} else {
			CustomToast.makeToast(owner.adapter.activity,
					R.string.diary_deleted_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
