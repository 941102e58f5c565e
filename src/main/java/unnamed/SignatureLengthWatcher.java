package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import android.widget.Toast;
import com.ralnevio.ui.more.UpdateSigActivity;

public final class SignatureLengthWatcher implements TextWatcher {
    private CharSequence lastText;
    private UpdateSigActivity activity;
    private int selectionStart;
    private int selectionEnd;

    public SignatureLengthWatcher(UpdateSigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The counter shows remaining characters. For example, a max of 30 with 32 typed shows -2.
        int i = activity.maxLength - editable.length();
        UpdateSigActivity.getCounter(activity).setText(String.valueOf(i));
        this.selectionStart = UpdateSigActivity.getInput(activity).getSelectionStart();
        this.selectionEnd = UpdateSigActivity.getInput(activity).getSelectionEnd();
        // When the text exceeds maxLength, the character before the cursor and any selection are
        // deleted. The cursor then goes back to its old start.
        if (this.lastText.length() > activity.maxLength) {
            CustomToast.makeToast(activity, activity.getResources().getString(R.string.chance_toast_signature_toolong), Toast.LENGTH_SHORT).show();
            editable.delete(-1 + this.selectionStart, this.selectionEnd);
            int j = this.selectionStart;
            UpdateSigActivity.getInput(activity).setText(editable);
            UpdateSigActivity.getInput(activity).setSelection(j);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Runs before afterTextChanged, which reads this length.
        this.lastText = text;
    }
}
