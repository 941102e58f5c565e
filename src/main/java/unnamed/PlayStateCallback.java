/*
 * Keeps the play flags of chat messages in step with audio playback for the activity reached
 * through the toggle's holder. On start, only messages whose non-empty path equals the started
 * path are marked playing, and the rest are cleared. On completion or error every flag is cleared.
 * Each case ends with one adapter refresh so the play icons redraw.
 */
package unnamed;

import android.text.TextUtils;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.message.MessageEntity;

public final class PlayStateCallback implements AudioPlayer.PlaybackListener {
	private PlayToggleRunnable toggle ;
	
	PlayStateCallback(PlayToggleRunnable toggle){
		this.toggle = toggle;
	}

	@Override
	public final void onPlaybackStart(String path) {
		GroupChatActivity.getAudioPlayer(toggle.holder.activity).stopPlayback();
		// 将其他音频消息的播放置为false
		for (int i = 0; i < GroupChatActivity.getMessages(toggle.holder.activity).size(); i++) {
			// 如果path地址匹配
			if (!TextUtils.isEmpty(((MessageEntity) GroupChatActivity.getMessages(toggle.holder.activity).get(i))
					.getPath()) && ((MessageEntity) GroupChatActivity.getMessages(toggle.holder.activity).get(i)).getPath()
					.equals(path)) {
				((MessageEntity) GroupChatActivity.getMessages(toggle.holder.activity).get(i)).setPlay(true);
			} else {
				// 对于其他的消息播放状态置为false
				((MessageEntity) GroupChatActivity.getMessages(toggle.holder.activity).get(i)).setPlay(false);
			}
		}
		// A single refresh after the loop covers every changed entry; with an empty message list,
		// only this refresh happens.
		GroupChatActivity.getAdapter(toggle.holder.activity).notifyDataSetChanged();
		
	}

	/**
	 * No path is checked here, so after completion no message shows as playing.
	 */
	@Override
	public final void onPlaybackComplete() {
		// 将所有的都置为false
		for (int i = 0; i < GroupChatActivity.getMessages(toggle.holder.activity).size(); i++) {
			((MessageEntity) GroupChatActivity.getMessages(toggle.holder.activity).get(i)).setPlay(false);
		}
		GroupChatActivity.getAdapter(toggle.holder.activity).notifyDataSetChanged();
	}

	/**
	 * Same clearing as completion, so a failed play leaves no message marked as playing.
	 */
	@Override
	public final void onPlaybackError() {
		// 将所有的都置为false
		for (int i = 0; i < GroupChatActivity.getMessages(toggle.holder.activity).size(); i++) {
			((MessageEntity) GroupChatActivity.getMessages(toggle.holder.activity).get(i)).setPlay(false);
		}
		GroupChatActivity.getAdapter(toggle.holder.activity).notifyDataSetChanged();
	}

	public PlayStateCallback() {
	}

}
