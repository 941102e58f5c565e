/*
 * Shows a toast with the cannot_send_empty string on the activity returned by
 * GroupChatActivity.getSelf, passing 0 as the duration argument.
 */
package unnamed;

import com.ralnevio.ui.groupchat.GroupChatActivity;

public final class ToastRunnable implements Runnable {
	
	private GroupChatActivity activity ;
	
	public ToastRunnable(GroupChatActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		CustomToast.makeToast(GroupChatActivity.getSelf(activity),
				R.string.cannot_send_empty, 0).show();
	}

}
