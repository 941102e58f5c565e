/*
 * Makes sure a voice message has a local audio path, then hands playback to the UI thread. With no
 * path, it posts MessageStatusUpdater and asks ChatBucketFetcher for a path in the chat audio
 * directory based on the content. On success, it stores the path, sets flag 2 and writes the path
 * to the content provider. On failure, it posts SendFailedUpdater. AudioPlayRunnable is posted
 * last in every case.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

public final class MessageUploadRunnable
  implements Runnable
{
  final PublicChatActivity activity;
  final TeamMsgEntity entity;

  public MessageUploadRunnable(PublicChatActivity publicChatActivity, TeamMsgEntity msgEntity)
  {
    this.activity = publicChatActivity;
    this.entity = msgEntity;
  }

  @Override
  public final void run()
  {
    this.entity.getContent();
    this.entity.getPath();
    // Without a local path the audio is fetched first and the path stored
    if (TextUtils.isEmpty(this.entity.getPath()))
    {
      this.activity.runOnUiThread(new MessageStatusUpdater(this));
      String path = ChatBucketFetcher.fetchChatAvBucket(AppConstants.chatAudioDir, this.entity.getContent());
      if (!TextUtils.isEmpty(path))
      {
        this.entity.setPath(path);
        this.entity.setSendFlag(2);
        TeamMsgEntity message = this.entity;
        int fcid = PublicChatActivity.getFcid(this.activity);
        Context context = PublicChatActivity.getActivity(this.activity);
        // The row is chosen by the activity's fcid, the message's fCID and its MsgID. For example,
        // fcid 5, fCID 7 and MsgID 9 give "field1=5 and field7=7 AND field12=9".
        String selection = "field1=" + fcid + " and field7=" + message.getfCID() + " AND field12=" + message.getMsgID();
        ContentValues values = new ContentValues();
        values.put("field13", message.getPath());
        context.getContentResolver().update(DiaryCommentUris.uri24, values, selection, null);
      }
      else
      {
        this.activity.runOnUiThread(new SendFailedUpdater(this));
      }
    }
    // Runs whether or not a path was fetched, and is queued after any updater posted above.
    this.activity.runOnUiThread(new AudioPlayRunnable(this));
  }
}
