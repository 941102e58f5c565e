/*
 * Process-wide cache of PrivacySetting objects keyed by string, created lazily by getInstance.
 * Writes and removals run under lock. clearAndNotify also broadcasts the removed key so receivers
 * can react.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.platform.mode.BngMode;

import java.util.HashMap;

public final class BngMessageCache {
	private static BngMessageCache instance = null;
	public Object lock = new Object();
	public HashMap<String, PrivacySetting> conversations = new HashMap<String, PrivacySetting>();

	public static BngMessageCache getInstance() {
		if (instance == null)
			instance = new BngMessageCache();
		return instance;
	}

	/**
	 * A missing key yields a fresh PrivacySetting with a new BngMode that is not stored, so edits
	 * to it are lost unless it is passed to addKey.
	 */
	public final PrivacySetting getConversation(String key) {
		PrivacySetting conversation = new PrivacySetting();
		conversation.mode = new BngMode();
		if (this.conversations.get(key) != null) {
			conversation = this.conversations
					.get(key);
		}
		return conversation;
	}

	public final void addKey(String key, PrivacySetting conversation) {
		synchronized (this.lock) {
			this.conversations.put(key, conversation);
		}
	}

	public final void clearAndNotify(Context context, String key) {
		synchronized (this.lock) {
			this.conversations.remove(key);
		}
		// Built only after the key is removed and the lock released, so a receiver that reads the
		// cache no longer finds the key.
		Intent intent = new Intent("com.ralnevio.ui.bangbang.recv");
		Bundle extras = new Bundle();
		extras.putInt("type", 0);
		extras.putString("identify", key);
		intent.putExtras(extras);
		context.sendBroadcast(intent);
	}
}
