package unnamed;

import android.os.Handler;
import android.view.View;

import com.ralnevio.ui.home.ChanceBaseActivity;

/**
 * Asks before signing in to or out of a share account (1 Weibo, 3 Facebook, 4 Twitter, 5 QQ
 * zone); the account's own code then tells the handler of the new state.
 */
public final class ShareLauncher {
    public static void authorize(ChanceBaseActivity activity, Handler handler, int platform) {
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.messageText.setText(R.string.share_authorize_confirm);
        dialog.confirmButton.setOnClickListener(new ShareOptionClickListener(dialog, platform, activity, handler));
        dialog.cancelButton.setOnClickListener(new DismissListener(dialog));
    }

    public static void revoke(ChanceBaseActivity activity, Handler handler, int platform) {
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.messageText.setText(R.string.share_revoke_confirm);
        dialog.confirmButton.setOnClickListener(new LogoutClickListener(dialog, platform, activity, handler));
        dialog.cancelButton.setOnClickListener(new DismissListener(dialog));
    }

    static final class DismissListener implements View.OnClickListener {
        private final ConfirmDialog dialog;

        DismissListener(ConfirmDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
