package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and a line of text.
 */
public final class ProgressDialogs {
    private ProgressDialogs() {
    }

    public static final class Builder {
        private Builder() {
        }

        public static Dialog createDialog(Context context, String text) {
            Dialog dialog = new Dialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(new ProgressBar(context));
            TextView textView = new TextView(context);
            textView.setText(text);
            layout.addView(textView);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
