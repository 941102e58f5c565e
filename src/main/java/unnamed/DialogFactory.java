package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * The loading dialog that tasks show while they run: a message under a spinner, made by
 * AddFriendAdapter.ViewHolder.createDialog. Callers reach it under several names.
 */
public class DialogFactory {

    public static Dialog createDialog(Context context, String message) {
        return AddFriendAdapter.ViewHolder.createDialog(context, message);
    }

    public static Dialog createLoadingDialog(Context context, String message) {
        return AddFriendAdapter.ViewHolder.createDialog(context, message);
    }

    public static Dialog createProgressDialog(Context context, String message) {
        return AddFriendAdapter.ViewHolder.createDialog(context, message);
    }

    public static Dialog create(Context context, String message) {
        return AddFriendAdapter.ViewHolder.createDialog(context, message);
    }

    public static class LoadingDialog {
        public static Dialog create(Context context, String message) {
            return AddFriendAdapter.ViewHolder.createDialog(context, message);
        }
    }
}
