/*
 * Applies share-platform toggles sent as messages. Each platform has a pair of codes: the first
 * marks it selected in the activity's selectedPlatforms map and shows the "shared" icon, and the
 * second clears it and restores the default icon.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.diary.SharePlatformActivity;

public final class SharePlatformHandler extends Handler {

	private SharePlatformActivity activity;
	
	/**
	 * The no-argument Handler constructor binds to the calling thread's Looper. It must therefore
	 * be created on the thread that owns the activity's views, since handleMessage changes their
	 * images.
	 */
	public SharePlatformHandler(SharePlatformActivity ac) {
		super();
		activity = ac;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes outside the listed pairs are ignored, leaving both the map and the icons
		// unchanged.
		switch(msg.what) {
		case 60:
			this.activity.selectedPlatforms.put("sina", true);
			SharePlatformActivity.getSinaIcon(activity).setImageResource(R.drawable.platform_sina_shared);
			break;
		case 61:
			this.activity.selectedPlatforms.put("sina", false);
			SharePlatformActivity.getSinaIcon(activity).setImageResource(R.drawable.platform_sina_2x);
			break;
		case 80:
			this.activity.selectedPlatforms.put("facebook", true);
			SharePlatformActivity.getFacebookIcon(activity).setImageResource(R.drawable.platform_fb_shared);
			break;
		case 81:
			this.activity.selectedPlatforms.put("facebook", false);
			SharePlatformActivity.getFacebookIcon(activity).setImageResource(R.drawable.platform_fb_2x);
			break;
		case 90:
			this.activity.selectedPlatforms.put("twitter", true);
			SharePlatformActivity.getTwitterIcon(activity).setImageResource(R.drawable.platform_twitter_shared);
			break;
		case 91:
			this.activity.selectedPlatforms.put("twitter", false);
			SharePlatformActivity.getTwitterIcon(activity).setImageResource(R.drawable.platform_twitter_2x);
			break;
		// The qzone entry is paired with the QQ check image rather than a separate qzone icon.
		case 92:
			this.activity.selectedPlatforms.put("qzone", true);
			SharePlatformActivity.getQqCheck(activity).setImageResource(R.drawable.platform_qq_shared);
			break;
		case 93:
			this.activity.selectedPlatforms.put("qzone", false);
			SharePlatformActivity.getQqCheck(activity).setImageResource(R.drawable.platform_qq_2x);
			break;
			
		}
	}
}
