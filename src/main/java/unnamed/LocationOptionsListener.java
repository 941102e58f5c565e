package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.diary.GetAddrActivity;
import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.message.MessageEntity;

/**
 * Options of a location message: view it on the map, delete.
 */
public final class LocationOptionsListener implements AdapterView.OnItemClickListener {
    private GroupChatActivity activity;
    private MessageEntity item;

    public LocationOptionsListener(GroupChatActivity activity, MessageEntity item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            GetAddrActivity.ViewHolder.openMap(GroupChatActivity.getSelf(activity), item.getLocation());
        } else if (position == 1) {
            GroupMessageOptions.delete(activity, item);
        }
        GroupMessageOptions.dismiss(activity);
    }
}
