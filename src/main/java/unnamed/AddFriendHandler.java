/*
 * Applies relation updates, sent as Messages to the friend-adding activity, to that activity's
 * in-memory user list. A what of 160 flags the user whose id is in obj as a friend, 161 removes
 * that user from both the list and the neighbor table, and 163 starts a refresh task. The list
 * adapter is told to redraw after every message, whatever its what value, including ones that
 * match no case.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.msg.AddFriendActivity;

public final class AddFriendHandler extends Handler {
  /** activity instance */
  private AddFriendActivity activity;
  /** constructor
   * @param activity reference to activity instance
   */
  public AddFriendHandler(AddFriendActivity activity) {
    this.activity = activity;
  }
  @Override
  public void handleMessage(Message msg) {
    AddFriendActivity.getLogTag(activity);
    AddFriendActivity.getItems(activity).size();
    AddFriendActivity.getLogTag(activity);
    new StringBuilder("msg obj cid:").append(msg.obj).append("msg.what:").append(msg.what);
    int cid= 0;
    switch(msg.what) {
      // relation agreed: mark the user as added
      case 160:
        // obj must carry a decimal user id: its toString is parsed, so a null obj or non-numeric
        // text throws out of handleMessage.
        cid = Integer.valueOf(msg.obj.toString());
        AddFriendActivity.getLogTag(activity);
        AddFriendActivity.getItems(activity).size();
        AddFriendActivity.getLogTag(activity);
        AddFriendActivity.getItems(activity).size();
        // Every entry with that id is marked, not only the first one found.
        for (int i = 0;i < AddFriendActivity.getItems(activity).size();i++)
        {
          AddFriendActivity.getLogTag(activity);
          AddFriendActivity.getItems(activity).get(i);
          if (AddFriendActivity.getItems(activity).get(i).userId == cid)
          {
            AddFriendActivity.getLogTag(activity);
            AddFriendActivity.getItems(activity).get(i).isFriend = true;
          }
        }
        break;
      // relation cancelled: drop the user from list and database
      case 161:
        cid = Integer.valueOf(msg.obj.toString());
        for (int i = 0;i < AddFriendActivity.getItems(activity).size();i++)
        {
          if (AddFriendActivity.getItems(activity).get(i).userId == cid)
          {
              AddFriendActivity.getLogTag(activity);
              AddFriendActivity.getItems(activity).remove(i);
              // Stepping back rechecks the entry that slid into slot i: for ids [5,7,7,9] and cid
              // 7, removing index 1 leaves [5,7,9], and i returns to 1 so the second 7 is also
              // removed.
              i--;
              NeighborDbHelper.deleteNeighbor(AddFriendActivity.getContext(activity), ChanceApplication.getLoginId(), cid);
          }
        }
        break;
      // reload the list
      case 163:
        CommonUtils.executeTask(activity.new RefreshFriendsTask());
        break;
    }
    AddFriendActivity.getAdapter(activity).notifyDataSetChanged();
  }
}
