/*
 * Text watcher for EditMemoryActivity's content field that shows how many characters are left and
 * rejects input past the maximum. onTextChanged stores the latest text, and afterTextChanged
 * updates the counter, shows a toast and trims the overflow.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralnevio.ui.msg.EditMemoryActivity;

public final class EditMemoryTextWatcher implements TextWatcher {
		private int selectionStart;
	    private int selectionEnd;
	    private CharSequence text;
		private EditMemoryActivity activity;

		public EditMemoryTextWatcher(EditMemoryActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before,
				int count) {
			this.text = s;
		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public final void afterTextChanged(Editable s) {
			// The remaining count can go negative: a maximum of 140 with 145 characters shows -5.
			int number = EditMemoryActivity.getMaxLength(activity) - s.length();
			EditMemoryActivity.getCountView(activity).setText(
					String.valueOf(number));
			selectionStart = EditMemoryActivity.getContentEdit(activity).getSelectionStart();
			selectionEnd = EditMemoryActivity.getContentEdit(activity).getSelectionEnd();
			if (text.length() > EditMemoryActivity.getMaxLength(activity)) {
				CustomToast
						.makeToast(
								EditMemoryActivity.getActivity(activity),
								activity.getResources().getString(R.string.char_out),
								0).show();
				// Removes everything from one character before the selection start through the
				// selection end, which, for a single character just typed at the cursor, is that
				// character.
				s.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionStart;
				// setText resets the cursor, so the start saved before the delete is applied again
				// afterwards.
				EditMemoryActivity.getContentEdit(activity).setText(s);
				EditMemoryActivity.getContentEdit(activity).setSelection(tempSelection);
			}
		}
	}
