package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralnevio.ui.diary.EditShareDiaryActivity;

/**
 * For the share-diary screen: keeps the share buttons in step with the share accounts (60/61
 * Sina, 80/81 Facebook, 90/91 Twitter, 92/93 QQ zone, each signed in, then signed out), and
 * takes the publish outcome (214): added closes the screen, anything else tells of the failure,
 * as does a failed picture upload (224).
 */
public final class ShareHandler extends Handler {
    private EditShareDiaryActivity activity;

    public ShareHandler(EditShareDiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 60:
            setState("sina", true);
            activity.sinaButton.setBackgroundResource(R.drawable.share_sina_on);
            break;
        case 61:
            setState("sina", false);
            activity.sinaButton.setBackgroundResource(R.drawable.share_sina_off);
            break;
        case 80:
            setState("facebook", true);
            activity.facebookButton.setBackgroundResource(R.drawable.share_facebook_on);
            break;
        case 81:
            setState("facebook", false);
            activity.facebookButton.setBackgroundResource(R.drawable.share_facebook_off);
            break;
        case 90:
            setState("twitter", true);
            activity.twitterButton.setBackgroundResource(R.drawable.share_twitter_on);
            break;
        case 91:
            setState("twitter", false);
            activity.twitterButton.setBackgroundResource(R.drawable.share_twitter_off);
            break;
        case 92:
            setState("qzone", true);
            activity.qzoneButton.setBackgroundResource(R.drawable.share_qzone_on);
            break;
        case 93:
            setState("qzone", false);
            activity.qzoneButton.setBackgroundResource(R.drawable.share_qzone_off);
            break;
        case 224:
            CustomToast.makeToast(activity, R.string.diary_save_fail, Toast.LENGTH_SHORT).show();
            break;
        case 214:
            if (msg.arg1 == AppConstants.defaultMode) {
                activity.finish();
            } else {
                CustomToast.makeToast(activity, R.string.diary_save_fail, Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    @SuppressWarnings("unchecked")
    private void setState(String platform, boolean on) {
        if (activity.shareMap != null) {
            activity.shareMap.put(platform, on);
        }
    }
}
