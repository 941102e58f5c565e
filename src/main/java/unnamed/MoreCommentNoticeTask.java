/*
 * Runnable that shows a short toast with the comment_more_fail string in the activity returned by
 * MoreCommentActivity.getSelf; it must run on a thread with a Looper, such as the main thread.
 */
package unnamed;

import android.widget.Toast;
import com.ralnevio.ui.diary.MoreCommentActivity;

public final class MoreCommentNoticeTask
  implements Runnable
{
  private MoreCommentActivity activity;

  public MoreCommentNoticeTask(MoreCommentActivity moreCommentActivity)
  {
    this.activity = moreCommentActivity;
  }

  @Override
  public final void run()
  {
    CustomToast.makeToast(MoreCommentActivity.getSelf(this.activity), this.activity.getResources().getString(R.string.comment_more_fail), Toast.LENGTH_SHORT).show();
  }
}
