package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.diary.DiaryEditActivity;

/**
 * Keeps the diary editor's share buttons in step with the share accounts: 60/61 Sina, 80/81
 * Facebook and 90/91 Twitter, each signed in, then signed out.
 */
public final class ShareCallback extends Handler {
    private DiaryEditActivity activity;

    public ShareCallback(DiaryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.shareStates == null) {
            return;
        }
        switch (msg.what) {
        case 60:
            activity.shareStates.put("sina", true);
            DiaryEditActivity.getSinaButton(activity).setBackgroundResource(R.drawable.share_sina_on);
            break;
        case 61:
            activity.shareStates.put("sina", false);
            DiaryEditActivity.getSinaButton(activity).setBackgroundResource(R.drawable.share_sina_off);
            break;
        case 80:
            activity.shareStates.put("facebook", true);
            DiaryEditActivity.getFacebookButton(activity).setBackgroundResource(R.drawable.share_facebook_on);
            break;
        case 81:
            activity.shareStates.put("facebook", false);
            DiaryEditActivity.getFacebookButton(activity).setBackgroundResource(R.drawable.share_facebook_off);
            break;
        case 90:
            activity.shareStates.put("twitter", true);
            DiaryEditActivity.getTwitterButton(activity).setBackgroundResource(R.drawable.share_twitter_on);
            break;
        case 91:
            activity.shareStates.put("twitter", false);
            DiaryEditActivity.getTwitterButton(activity).setBackgroundResource(R.drawable.share_twitter_off);
            break;
        }
    }
}
