/*
 * Local broadcast receiver for the fragment that accepts only the com.ralnevio.ui.relation.recv
 * action and switches on its int extra "type".
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.ui.relation.RelationAttLoveFragment;

public final class RelationAttLoveReceiver extends BroadcastReceiver
{
    private RelationAttLoveFragment fragment;

    public RelationAttLoveReceiver(RelationAttLoveFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if ("com.ralnevio.ui.relation.recv".equals(intent.getAction()))
        {
            // getExtras() must not be null here; a missing "type" reads as 0 and falls to the
            // default case.
            int type = intent.getExtras().getInt("type");
            switch (type)
            {
            // 161 scrolls the list to the top: smoothScrollBy(0, 0) stops a running fling so that
            // setSelection(0) takes hold.
            case 161:
                RelationAttLoveFragment.getItemListView(fragment).smoothScrollBy(0, 0);
                RelationAttLoveFragment.getItemListView(fragment).setSelection(0);
                break;

            // 165, sent by AttLoveMarkTask after a successful operation, reloads the list through
            // AttLoveLoadTask.
            case 165:
                CommonUtils.executeTask(fragment.new AttLoveLoadTask(context));
                break;

            default:
                break;
            }
        }
    }
}
