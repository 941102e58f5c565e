package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.diary.DiaryEditActivity;
import com.ralnevio.ui.diary.DiaryFragment;

public final class DiaryEditClickListener implements android.view.View.OnClickListener {
    private DiaryFragment fragment;
    private Dialog dialog;

    public DiaryEditClickListener(DiaryFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The fragment's activity is the context for the intent. The "type" extra is 2.
        Intent intent = new Intent(this.fragment.activity, DiaryEditActivity.class);
        intent.putExtra("type", 2);
        this.fragment.startActivity(intent);
        // The dialog is dismissed after startActivity, so it closes once the editor has been
        // requested.
        this.dialog.dismiss();
    }
}
