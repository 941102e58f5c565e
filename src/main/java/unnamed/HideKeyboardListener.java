package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard when the screen's background is clicked.
 */
public final class HideKeyboardListener implements View.OnClickListener {

    private Activity activity;

    public HideKeyboardListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
