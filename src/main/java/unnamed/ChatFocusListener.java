/*
 * Hides the chat layout's panels whenever a watched view gains focus; losing focus does nothing.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.views.ChatRelativeLayout;

public final class ChatFocusListener implements View.OnFocusChangeListener {

    private ChatRelativeLayout layout;

    public ChatFocusListener(ChatRelativeLayout theLayout) {
        layout = theLayout;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            layout.hidePanels();
        }
    }
}
