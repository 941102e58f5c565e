/*
 * Handler that redraws a ContactListAdapter on any message; listeners send message 0 after they
 * change the list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler2 extends Handler
{
    private ContactListAdapter adapter;
    
    RefreshHandler2(final ContactListAdapter adapter) {
        this.adapter = adapter;
    }
    
    public final void handleMessage(final Message message) {
        this.adapter.notifyDataSetChanged();
    }
}
