/*
 * Broadcast receiver that reacts only to the relation recv action and switches on the int type
 * extra. Type 163 moves the fragment's list to its first row, and type 165 queues the fragment's
 * MarkLoadTask. Other types do nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.ui.relation.RelationMarkFragment;

public final class RelationReceiver3 extends BroadcastReceiver
{
    private RelationMarkFragment fragment;
    
    public RelationReceiver3(final RelationMarkFragment fragment) {
        this.fragment = fragment;
    }
    
    public final void onReceive(final Context context, final Intent intent) {
        if ("com.ralnevio.ui.relation.recv".equals(intent.getAction())) {
            // getExtras is read without a null check, so a matching broadcast must carry the type
            // extra.
            switch (intent.getExtras().getInt("type")) {
                case 163: {
                    // smoothScrollBy(0, 0) stops any running fling before setSelection jumps to
                    // row 0.
                    RelationMarkFragment.getListView(this.fragment).smoothScrollBy(0, 0);
                    RelationMarkFragment.getListView(this.fragment).setSelection(0);
                    break;
                }
                case 165: {
                    CommonUtils.executeTask(this.fragment.new MarkLoadTask(context));
                    break;
                }
            }
        }
    }
}
