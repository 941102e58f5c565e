/*
 * Persists the current Facebook session after a successful authorization. A single shared instance
 * is created by getInstance and registered in CallbackRegistry. When runCallbacks fires, invoke
 * first posts message 80 to the saved handler and then writes the access token, expiry and
 * last-update time into the private facebook-session preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.sharediary.facebook.FaceBookUtility;
import com.facebook.android.Facebook;

public final class FacebookSessionSaver implements CallbackRegistry.Callback2 {
    
    private static FacebookSessionSaver instance = null;
    private static Handler handler;
    private Context context;

    /**
     * Only the first call stores the activity and handler; later calls return the same instance
     * and ignore their arguments, so messages keep going to the first handler.
     */
    public synchronized static FacebookSessionSaver getInstance(ChanceBaseActivity activity, Handler handler) {
        if (instance == null) {
            instance = new FacebookSessionSaver(activity);
            FacebookSessionSaver.handler = handler;
            return instance;
        } else {
            return instance;
        }
    }

    private FacebookSessionSaver(ChanceBaseActivity activity) {
        context = activity;
    }
    
    @Override
    public void invoke() {
        if(handler != null) {
            handler.sendEmptyMessage(80);
        }
        Facebook fb = FaceBookUtility.facebook;
        SharedPreferences sdf = context.getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sdf.edit();
        String token = fb.getAccessToken();
        long expires = fb.getAccessExpires();
        long lastAccess = fb.getLastAccessUpdate();
        editor.putString("access_token", fb.getAccessToken());
        editor.putLong("expires_in", fb.getAccessExpires());
        editor.putLong("last_update", fb.getLastAccessUpdate());
        editor.commit();
    }
}
