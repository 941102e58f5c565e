/*
 * Toggles playback of one voice message from the holder's entity, acting only while the chat
 * screen is in the foreground and showing that message's group. A playing entity is stopped and
 * its flag cleared at once. Otherwise playback starts with a PlayStateCallback, which updates the
 * flags when the player reports.
 */
package unnamed;

import com.ralnevio.ui.groupchat.GroupChatActivity;

final class PlayToggleRunnable implements Runnable {
	final MessageDownloadTask2 holder;
	
	PlayToggleRunnable(MessageDownloadTask2 holder){
		this.holder = holder;
	}

	@Override
	public final void run() {
		// When the screen is in the background or shows another group, the tap does nothing.
		if (GroupChatActivity.isInForeground && holder.entity.getChatID() == GroupChatActivity.getGroupId(holder.activity)) {
			if (holder.entity.getPlay()) {// 正在播放进行停止
				GroupChatActivity.getAudioPlayer(holder.activity).stopPlayback();
				holder.entity.setPlay(false);
				GroupChatActivity.getAdapter(holder.activity).notifyDataSetChanged();
			} else {
				PlayStateCallback item = new PlayStateCallback(this);
				GroupChatActivity.getAudioPlayer(holder.activity).playAudio(holder.entity.getPath(),item);
			}
		}
	}

}
