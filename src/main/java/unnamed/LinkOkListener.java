package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.DiaryEditActivity;

/**
 * Takes the typed address of a link diary and loads its page title into the diary.
 */
public final class LinkOkListener implements View.OnClickListener {
    private DiaryEditActivity owner;
    private InputDialog dialog;
    private DiaryEditActivity activity;

    public LinkOkListener(DiaryEditActivity owner, InputDialog dialog, DiaryEditActivity activity) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String url = dialog.inputView.getText().toString().trim();
        dialog.dismiss();
        owner.new LoadTitleTask(activity, url).execute();
    }
}
