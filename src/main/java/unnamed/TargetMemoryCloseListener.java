package unnamed;

import android.view.View;

import com.ralnevio.ui.msg.TargetMemoryActivity;

/** close click listener */
public final class TargetMemoryCloseListener implements View.OnClickListener
{
  private TargetMemoryActivity activity;
  /** constructor
   * @param activity reference to activity instance
   */
  public TargetMemoryCloseListener(TargetMemoryActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View arg0) {
    // Closing just finishes the activity; nothing is saved or confirmed first.
    activity.finish();
  }
}
