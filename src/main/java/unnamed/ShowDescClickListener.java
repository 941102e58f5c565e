/*
 * Opens a dialog with an activity item's detailed descriptions when tapped, but only when the item
 * has at least one.
 */
package unnamed;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.ui.event.GradesItemDesDialog;

final class ShowDescClickListener
  implements View.OnClickListener
{
  private CommentAdapter2 fragment;
  private ActivityItemMode item;
  
  ShowDescClickListener(CommentAdapter2 commentAdapter, ActivityItemMode activityItemMode)
  {
    this.fragment = commentAdapter;
    this.item = activityItemMode;
  }
  
  @Override
  public final void onClick(View view)
  {
    if ((this.item.getDetlDescs() != null) && (this.item.getDetlDescs().size() > 0))
    {
      DialogFragment dialogFragment = new GradesItemDesDialog(this.item);
      // The adapter's itemListener is passed as the first argument of show, and the dialog is
      // added under the tag ScoreAdapter.
      dialogFragment.show(this.fragment.itemListener, "ScoreAdapter");
    }
  }
}
