package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.ralnevio.ui.bangbang.BngCmtActivity;

/**
 * Warns when a help request's comment reaches 120 characters.
 */
public final class CommentTextWatcher2 implements TextWatcher {
	private CharSequence text;
	private BngCmtActivity activity;

	public CommentTextWatcher2(BngCmtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		text = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (text.length() >= 120) {
			CustomToast.makeToast(BngCmtActivity.getActivity(activity), R.string.max_words_hint, Toast.LENGTH_SHORT).show();
		}
	}
}
