/*
 * Keeps the send button in step with the chat layout's message input. Each text change re-reads
 * the input's length: any text turns the button on, and an empty field turns it off.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralnevio.ui.views.ChatRelativeLayout;

public final class ChatInputWatcher implements TextWatcher {
	private ChatRelativeLayout layout;

	public ChatInputWatcher(ChatRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int count,
			int after) {
		// The length is read from the layout's input field, not from s, so the check uses the
		// field's current contents.
		if (ChatRelativeLayout.getMessageInput(layout).length() > 0)
			ChatRelativeLayout.toggleSendButton(layout, true);
		else if (ChatRelativeLayout.getMessageInput(layout).length() == 0)
			ChatRelativeLayout.toggleSendButton(layout, false);
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
