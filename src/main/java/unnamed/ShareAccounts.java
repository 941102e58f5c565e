/*
 * Restores saved logins for Weibo, Facebook, Twitter and Qzone. It reports them as on/off icons
 * and as entries in a caller-supplied map keyed sina, facebook, twitter and qzone. create always
 * builds a new instance, whose constructor loads the Sina token and creates the QQ objects.
 * updateShareStates also sets the shared Facebook object, Facebook runner and Twitter client that
 * FacebookPoster, LogoutClickListener and others read, so it must run before those are used.
 */
package unnamed;

import android.os.Handler;
import android.widget.ImageView;

import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.sharediary.facebook.FaceBookUtility;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Oauth2AccessToken;

import java.util.HashMap;

import twitter4j.TwitterFactory;

public final class ShareAccounts {
    
    public static Oauth2AccessToken sinaToken = null;
    
    /**
     * Static, so each new instance replaces it; updateShareStates checks the Qzone session on this
     * object.
     */
    private static QQAuth qqAuth = null;
    
    private QQShare qqShare;
    private Tencent tencent;
    private ChanceBaseActivity activity;
    
    public synchronized static ShareAccounts create(ChanceBaseActivity activity) {
        return new ShareAccounts(activity);
    }
    
    private ShareAccounts(ChanceBaseActivity activity) {
        super();
        this.activity = activity;
        sinaToken = BngCmtLoadMoreListener.loadSinaToken(activity);
        qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", this.activity);
        this.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.activity);
    }
    
    
    public void updateShareStates(Handler handler, ImageView sina, ImageView facebook, ImageView twitter, HashMap<String, Boolean> shareStates) {
        if (sinaToken.isSessionValid()) {
            sina.setBackgroundResource(R.drawable.share_sina_on);
            shareStates.put("sina", true);
            WeiboShare.session = new SinaAuthListener(sinaToken);
        } else {
            sina.setBackgroundResource(R.drawable.share_sina_off);
            shareStates.put("sina", false);
        }
        // A fresh Facebook object and runner replace any earlier ones on every call, and the login
        // state comes from restoreSession on the new object.
        FaceBookUtility.facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
        FaceBookUtility.asyncRunner = new AsyncFacebookRunner(FaceBookUtility.facebook);
        boolean fbLoggedIn = GroupMemberAdapter.ViewHolder.restoreSession(FaceBookUtility.facebook, this.activity);
        // Both registrations use the same singleton, and LinkedList keeps duplicates, so each call
        // adds one more entry and a later runCallbacks invokes the saver once per entry.
        CallbackRegistry.addCallback(FacebookSessionSaver.getInstance(this.activity, handler));
        CallbackRegistry.addErrorListener(FacebookSessionSaver.getInstance(this.activity, handler));
        if (!fbLoggedIn) {
            facebook.setBackgroundResource(R.drawable.share_facebook_off);
            shareStates.put("facebook", false);
        } else {
            facebook.setBackgroundResource(R.drawable.share_facebook_on);
            shareStates.put("facebook", true);
        }
        // Both branches build a new Twitter client with the consumer keys; only a non-empty stored
        // token is attached and lights the icon.
        if(TwitterTokenStore.loadToken(this.activity).getToken().equals("")) {
            BngCommentAdapter.ViewHolder.twitter = new TwitterFactory().getInstance();
            BngCommentAdapter.ViewHolder.twitter.setOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
            twitter.setBackgroundResource(R.drawable.share_twitter_off);
            shareStates.put("twitter", false);
        } else {
            BngCommentAdapter.ViewHolder.twitter = new TwitterFactory().getInstance();
            BngCommentAdapter.ViewHolder.twitter.setOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
            BngCommentAdapter.ViewHolder.twitter.setOAuthAccessToken(TwitterTokenStore.loadToken(this.activity));
            twitter.setBackgroundResource(R.drawable.share_twitter_on);
            shareStates.put("twitter", true);
        }
        String openId = QzonePrefs.getOpenId(this.activity);
        String accessToken = QzonePrefs.getToken(this.activity);
        String expires = QzonePrefs.getExpiresIn(this.activity);
        
        // getExpiresIn is negative when no expiry was saved or it has passed, so such logins count
        // as off without touching the Tencent object.
        if (Long.valueOf(expires).longValue() < 0L) {
            shareStates.put("qzone", false);
        } else {
            this.tencent.setOpenId(openId);
            this.tencent.setAccessToken(accessToken, expires);
            // qzone is reported on only when the static qqAuth session is valid, and qqShare is
            // built from its token in that case.
            if(qqAuth != null && qqAuth.isSessionValid()) {
                shareStates.put("qzone", true);
                qqShare = new QQShare(this.activity, qqAuth.getQQToken());
            } else {
                shareStates.put("qzone", false);
            }
        }
    }
}
