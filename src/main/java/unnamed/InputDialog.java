package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Dialog with a title, one text field and confirm and cancel buttons, shown as soon as it is
 * made. Callers read the field in their confirm listener. The callers name the same views in
 * several ways, so each view is held under each name.
 */
public final class InputDialog extends Dialog {

    public TextView titleView;
    public TextView titleText;
    public EditText inputView;
    public EditText inputEdit;
    public EditText input;
    public EditText editText;
    public TextView confirmButton;
    public TextView cancelButton;

    public InputDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_input);
        titleView = titleText = (TextView) findViewById(R.id.title_text);
        inputView = inputEdit = input = editText = (EditText) findViewById(R.id.input_text);
        confirmButton = (TextView) findViewById(R.id.dialog_confirm_button);
        cancelButton = (TextView) findViewById(R.id.dialog_cancel_button);
        show();
    }
}
