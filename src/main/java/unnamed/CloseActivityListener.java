/*
 * Click listener that ends the GroupMemberAddActivity it was given by calling finish() on it,
 * whichever view fired the click.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.groupchat.GroupMemberAddActivity;

public final class CloseActivityListener implements View.OnClickListener
{
    private GroupMemberAddActivity activity;
    
    public CloseActivityListener(final GroupMemberAddActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}
