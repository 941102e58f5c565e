/*
 * On a badge tap, looks up the member id at the stored position in the adapter's list. It posts
 * that id in a message with what set to 168 to the adapter's handler, if one is set.
 */
package unnamed;

import android.os.Message;
import android.view.View;

final class PrivacyMemberClickListener implements View.OnClickListener {

    private PrivacyMemberAdapter adapter;
    private int position;
    
    PrivacyMemberClickListener(PrivacyMemberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        
        // The lookup runs at click time against the adapter's current list, so the stored position
        // must still be in range.
        int cId = adapter.neighbors.get(position).getC_Brief_CID();
        
        Message msg = new Message();
        msg.what = 168;
        msg.obj = cId;
        if (adapter.handler != null) {
            adapter.handler.sendMessage(msg);
        }
    }
}
