/*
 * Handles a choice from the list dialog opened for one row of AddFriendActivity's friend list;
 * picking the first option deletes that friend. The row index is fixed at construction, while the
 * option index arrives in onItemClick.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.msg.AddFriendActivity;

public final class AddFriendItemClickListener implements AdapterView.OnItemClickListener {
    private AddFriendActivity activity;
    private int position;
    private ListChoiceDialog dialog;

   AddFriendItemClickListener(AddFriendActivity activity,int position,ListChoiceDialog dialog) {
       super();
       this.activity = activity;
       this.position=position;
       this.dialog=dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only option 0 does anything; any other option leaves the dialog open.
        if (position == 0) {
            // The stored row's userId is read and deleted from the database before the adapter
            // entry is removed, because removal shifts later rows onto this.position.
            NeighborDbHelper.deleteNeighbor(AddFriendActivity.getContext(activity), AddFriendActivity.getUserId(activity),
                    ((AddFriendActivity.FriendItem) AddFriendActivity.getAdapter(activity).items.get(this.position)).userId);
            AddFriendActivity.getAdapter(activity).items.remove(this.position);
            AddFriendActivity.getAdapter(activity).notifyDataSetChanged();
            dialog.dismiss();
        }
   }

}
