/*
 * Comment input container that hides the soft keyboard on Back before the input method sees the
 * key, and lets BngCmtActivity close the emoji panel. inputMethodManager, editText and emojiPanel
 * are inherited from CommentRelativeLayout.
 */
package com.ralnevio.ui.bangbang;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.KeyEvent;

import com.ralnevio.ui.views.CommentRelativeLayout;

public class BngCmtRelativeLayout extends CommentRelativeLayout {

	public BngCmtRelativeLayout(Context context)
	{
		super(context);
	}
	public BngCmtRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public BngCmtRelativeLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Runs before the input method handles the key, so Back hides the keyboard and is then still
	 * passed on to normal dispatch.
	 */
	public boolean dispatchKeyEventPreIme(KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

		return super.dispatchKeyEventPreIme(event);
	}


	/**
	 * Hides the emoji panel; true when it was showing.
	 */
	public boolean closeEmojiPanel()
	{
		// Returns false when the panel is missing or already hidden, so the caller can tell
		// whether Back closed anything.
		if (emojiPanel != null && emojiPanel.getVisibility() == View.VISIBLE) {
			emojiPanel.setVisibility(View.GONE);
			return true;
		}
		return false;
	}
}
