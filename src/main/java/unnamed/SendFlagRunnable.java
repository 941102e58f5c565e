/*
 * Marks the holder's message entity as sent (flag 2) and refreshes the chat adapter so the list
 * redraws with the new state.
 */
package unnamed;

import com.ralnevio.ui.groupchat.GroupChatActivity;

final class SendFlagRunnable implements Runnable {
	private MessageDownloadTask2 holder ;
	
	SendFlagRunnable(MessageDownloadTask2 holder){
		this.holder=holder;
	}

	@Override
	public final void run() {
		holder.entity.setSendFlag(2);
		GroupChatActivity.getAdapter(holder.activity).notifyDataSetChanged();		
	}

}
