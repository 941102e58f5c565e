package unnamed;

import android.content.DialogInterface;

import com.ralnevio.ui.egame.EgameEditPlayerActivity;

/**
 * The "no player information yet" dialog's cancel button: closes the dialog and stays on the
 * edit-player screen.
 */
public final class EditPlayerCancelListener implements DialogInterface.OnClickListener {
    private final EgameEditPlayerActivity activity;

    public EditPlayerCancelListener(EgameEditPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
