package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.groupchat.AtGroupChatActivity;

/**
 * Picking a member in the mention list hands the member's id and name back to the chat.
 */
public final class AtMemberClickListener implements AdapterView.OnItemClickListener {
    private AtGroupChatActivity activity;

    public AtMemberClickListener(AtGroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupMember member = AtGroupChatActivity.getMembers(activity).get(position);
        Intent data = new Intent();
        data.putExtra("atCID", member.cid);
        data.putExtra("atName", member.displayName);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
