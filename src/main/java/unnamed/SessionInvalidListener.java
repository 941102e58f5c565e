/*
 * Checks the reply to a Facebook post made by FacebookPoster.publish. When the response text
 * mentions validating access token, it repeats the Facebook logout path of LogoutClickListener: an
 * asynchronous logout, clearing the facebook-session preferences, and message 81. Other replies
 * are ignored, and request failures fall to BaseRequestListener.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.sharediary.facebook.FaceBookUtility;
import com.facebook.android.AsyncFacebookRunner;

public final class SessionInvalidListener extends BaseRequestListener {
    
    private ChanceBaseActivity activity;
    private Handler handler;

    public SessionInvalidListener(ChanceBaseActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void onComplete(String response, Object state) {
        if (response.contains("validating access token")) {
            CallbackRegistry.notifyDenied();
            AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(FaceBookUtility.facebook);
            asyncRunner.logout(activity, new SilentRequestListener());
            SharedPreferences sdf = activity.getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
            sdf.edit().clear().commit();
            if (handler != null) {
                handler.sendEmptyMessage(81);
            }
        }
    }
}
