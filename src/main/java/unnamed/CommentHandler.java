package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.ui.team.ActivityHandleTcCmt;

/**
 * Adds comments delivered in messages to the top of the 
 * activity's comment list and refreshes its adapter.
 */
public final class CommentHandler extends Handler
{
  private ActivityHandleTcCmt activity;
  
  public CommentHandler(final ActivityHandleTcCmt activity)
  {
    // Messages are handled on the thread that created this handler.
    super(); // bound to the calling thread's looper
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    // Only what 0 is handled; other messages are ignored.
    switch (message.what) {
      case 0:
        TmCnlCmtMode comment = (TmCnlCmtMode) message.obj;
          
          // A null payload changes nothing.
          if(comment != null) {          
            synchronized(ActivityHandleTcCmt.getListLock(activity)) { // synchronize
              // Newest comment goes to index 0, shifting existing positions down by one.
              ActivityHandleTcCmt.getCmtList(activity).add(0, comment);               
              activity.adapter.comments = 
                ActivityHandleTcCmt.getCmtList(activity);
              activity.adapter.notifyDataSetChanged();
            }
          }
          break;
    }
  }
}
