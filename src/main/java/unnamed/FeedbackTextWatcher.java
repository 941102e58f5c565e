/*
 * Limits the feedback input to 200 characters and shows how many remain. onTextChanged records the
 * latest text, and afterTextChanged, which TextWatcher calls after it, updates the counter and
 * trims when that text runs over the limit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralnevio.ui.more.FeedbackActivity;

public final class FeedbackTextWatcher implements TextWatcher {
    private CharSequence lastText;
    private FeedbackActivity activity;
    private int maxLength;
    private int selectionStart;
    private int selectionEnd;

    public FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
        // Character limit; the counter shows maxLength minus the current length.
        this.maxLength = 200;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Goes negative when the text is over the limit, e.g. 201 characters shows -1.
        int i = maxLength - editable.length();
        FeedbackActivity.getCountView(activity).setText(String.valueOf(i));
        this.selectionStart = FeedbackActivity.getFeedbackInput(activity).getSelectionStart();
        this.selectionEnd = FeedbackActivity.getFeedbackInput(activity).getSelectionEnd();
        if (this.lastText.length() > maxLength) {
            CustomToast.makeToast(FeedbackActivity.getActivity(activity), R.string.chance_performance_error, 0).show();
            // Removes the character just before the cursor together with any selected range; with
            // the cursor at 201 and no selection, it deletes the range 200 to 201.
            editable.delete(-1 + this.selectionStart, this.selectionEnd);
            // The cursor index is saved before setText, so the caret is put back at that index
            // afterwards.
            int j = this.selectionStart;
            FeedbackActivity.getFeedbackInput(activity).setText(editable);
            FeedbackActivity.getFeedbackInput(activity).setSelection(j);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Stored here for afterTextChanged, which uses it for the length check.
        this.lastText = text;
    }
}
