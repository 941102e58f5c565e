package unnamed;

import android.content.DialogInterface;

import com.ralnevio.ui.egame.EgameEditPlayerActivity;

/**
 * The "no player information yet" dialog's confirm button: leaves the edit-player screen
 * without a result.
 */
public final class EditPlayerConfirmListener implements DialogInterface.OnClickListener {
    private final EgameEditPlayerActivity activity;

    public EditPlayerConfirmListener(EgameEditPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
