/*
 * Runnable posted to the UI thread when confirm finds more than one selection; it shows the same
 * choose_person_limit toast as the empty case.
 */
package unnamed;

import android.widget.Toast;

import com.ralnevio.ui.shop.activity.ChoosePersonActivity;

final class ChoosePersonTooManyToast implements Runnable
{
  private ChoosePersonConfirmListener parent;

  ChoosePersonTooManyToast(ChoosePersonConfirmListener parent)
  {
    this.parent = parent;
  }

  @Override
  public final void run()
  {
    CustomToast.makeToast(ChoosePersonActivity.getSelf(parent.activity), R.string.choose_person_limit, Toast.LENGTH_SHORT).show();
  }
}
