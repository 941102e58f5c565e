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
  
  ShowDescClickListener(CommentAdapter2 paramCommentAdapter, ActivityItemMode paramActivityItemMode)
  {
    this.fragment = paramCommentAdapter;
    this.item = paramActivityItemMode;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The dialog opens only when detail descriptions exist. A null or empty list makes the click
    // do nothing.
    if ((this.item.getDetlDescs() != null) && (this.item.getDetlDescs().size() > 0))
    {
      DialogFragment localDialogFragment = new GradesItemDesDialog(this.item);
      localDialogFragment.show(this.fragment.itemListener, "ScoreAdapter");
    }
  }
}
