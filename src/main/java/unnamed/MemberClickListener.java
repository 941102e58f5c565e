/*
 * Opens the profile of a tapped member avatar, except for an empty slot or the logged-in user.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.MemberListActivity;

final class MemberClickListener implements View.OnClickListener
{
  private int position;
  private MemberGridAdapter adapter;
  
  MemberClickListener(final MemberGridAdapter adapter, final int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View v)
  {
    // A null entry or the current user's own id makes the tap a no-op.
    if(adapter.members.get(position) == null
        || adapter.members.get(position).getmCId() 
        == ChanceApplication.getLoginId()) {
      return;
    }

    MemberListActivity activity = adapter.activity;
    int cId = adapter.members.get(position).getmCId();
    ChanceApplication.getLoginId();
    new UserInfoLauncher(activity, cId).openUserInfo();
  }
}
