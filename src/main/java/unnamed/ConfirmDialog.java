package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * Two-button confirmation dialog, shown as soon as it is made. Callers set the title or message
 * text and attach the listeners of the confirm and cancel buttons; each listener dismisses it.
 * The callers name the same views in several ways, so each view is held under each name.
 */
public class ConfirmDialog extends Dialog {

    public TextView titleView;
    public TextView titleText;
    public TextView title;
    public TextView messageView;
    public TextView messageText;
    public TextView message;
    public TextView contentText;
    public TextView confirmButton;
    public TextView okButton;
    public TextView positiveButton;
    public TextView cancelButton;
    public TextView negativeButton;

    public ConfirmDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_confirm);
        titleView = titleText = title = (TextView) findViewById(R.id.title_text);
        messageView = messageText = message = contentText = (TextView) findViewById(R.id.message_text);
        confirmButton = okButton = positiveButton = (TextView) findViewById(R.id.dialog_confirm_button);
        cancelButton = negativeButton = (TextView) findViewById(R.id.dialog_cancel_button);
        show();
    }
}
