/*
 * Shows a short CustomToast with the network_request_fail string, on the context returned by the
 * activity's getActivity.
 */
package unnamed;

import android.widget.Toast;
import com.ralnevio.ui.team.PublicChatActivity;

public final class ToastRunnable2
  implements Runnable
{
  private PublicChatActivity activity;

  public ToastRunnable2(PublicChatActivity publicChatActivity)
  {
    this.activity = publicChatActivity;
  }

  @Override
  public final void run()
  {
    CustomToast.makeToast(PublicChatActivity.getActivity(this.activity), R.string.network_request_fail, Toast.LENGTH_SHORT).show();
  }
}
