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
	 * Never returns null. A missing or null entry yields a new setting with a fresh BngMode, and
	 * that setting is not put in the map.
	 */
	public final PrivacySetting getConversation(String paramString) {
		PrivacySetting localPrivacySetting = new PrivacySetting();
		localPrivacySetting.mode = new BngMode();
		if (this.conversations.get(paramString) != null) {
			localPrivacySetting = (PrivacySetting) this.conversations
					.get(paramString);
		}
		return localPrivacySetting;
	}

	/**
	 * The entry is removed under the lock. The type 0 broadcast carrying the key as identify is
	 * sent after the lock is released.
	 */
	public final void addKey(String key, PrivacySetting conversation) {
		synchronized (this.lock) {
			this.conversations.put(key, conversation);
		}
	}

	public final void clearAndNotify(Context paramContext, String paramString) {
		synchronized (this.lock) {
			this.conversations.remove(paramString);
		}
		Intent localIntent = new Intent("com.ralnevio.ui.bangbang.recv");
		Bundle localBundle = new Bundle();
		localBundle.putInt("type", 0);
		localBundle.putString("identify", paramString);
		localIntent.putExtras(localBundle);
		paramContext.sendBroadcast(localIntent);
	}
}
