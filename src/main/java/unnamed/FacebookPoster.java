/*
 * Starts Facebook authorization and posts text or a photo to the signed-in user's account.
 * Constructing an instance opens the authorization flow at once. Its listener runs the
 * CallbackRegistry callbacks on success, which saves the session through FacebookSessionSaver, and
 * calls notifyFailure on error or cancel. The static publish method builds the request parameters
 * and sends an asynchronous POST, whose response goes to SessionInvalidListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.sharediary.facebook.FaceBookUtility;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;


public final class FacebookPoster {
    
    private Context context;

    private static String TAG = "FaceBookForChance";

    public FacebookPoster(ChanceBaseActivity activity) {
        context = activity;
        // FaceBookUtility.facebook is assigned in ShareAccounts.updateShareStates, so that method
        // must have run before an instance is created.
        FaceBookUtility.facebook.authorize((Activity) context, FacebookPermissions.permissions, -1, new AuthDialogListener());
    }

    private final class AuthDialogListener implements Facebook.DialogListener {
        
        private FacebookPoster owner = FacebookPoster.this;

        @Override
        public void onComplete(Bundle bundle) {
            CallbackRegistry.runCallbacks();
        }

        @Override
        public void onFacebookError(FacebookError error) {
            error.getMessage();
            CallbackRegistry.notifyFailure();
        }

        @Override
        public void onError(DialogError error) {
            error.getMessage();
            CallbackRegistry.notifyFailure();
        }

        @Override
        public void onCancel() {
            String tag = TAG;
            CallbackRegistry.notifyFailure();
        }

        private AuthDialogListener() {
        }
    }

    public static void publish(String convItem, String photoLoc, ChanceBaseActivity activity, Handler handler) {
        Bundle params = new Bundle();
        String methodName = "";
        try {
            // A null or empty photoLoc selects a text-only post to me/feed; any other value
            // uploads the file's bytes to me/photos.
            if(!TextUtils.isEmpty(photoLoc)) {
                methodName = "me/photos";
                byte photo[] = FaceBookUtility.readBytes(photoLoc);
                // readBytes gives null, not an exception, for a file that it cannot read.
                if (photo == null) {
                    throw new FileNotFoundException(photoLoc);
                }
                params.putByteArray("photo", photo);
            } else {
                methodName = "me/feed";
            }
        } catch(Exception ioe) {
            // If reading the photo fails, the failure is reported and no request is sent.
            ioe.printStackTrace();
            CallbackRegistry.notifyFailure();
            return;
        }
        params.putString("caption", convItem);
        params.putString("message", convItem);
        // The reply is checked by SessionInvalidListener, which clears the stored session if the
        // response mentions an access-token problem; request failures only print stack traces.
        FaceBookUtility.asyncRunner.request(methodName, params, "POST", new SessionInvalidListener(activity, handler), null);
    }
}
