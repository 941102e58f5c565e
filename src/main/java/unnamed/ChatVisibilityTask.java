/*
 * Unless the activity reports the recording as too short, hides the chat screen's bottom layout
 * and shows its text input layout; otherwise both views stay as they are.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.chat.SingleChatActivity;

public final class ChatVisibilityTask implements Runnable
{
    private SingleChatActivity activity;
    
    public ChatVisibilityTask(SingleChatActivity chatActivity)
    {
        this.activity = chatActivity;
    }
    
    public final void run()
    {
        if (!SingleChatActivity.isRecordTooShort(this.activity))
        {
            SingleChatActivity.getBottomLayout(this.activity).setVisibility(View.GONE);
            SingleChatActivity.getTextInputLayout(this.activity).setVisibility(View.VISIBLE);
        }
    }
}
