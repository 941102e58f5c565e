/*
 * Handles the submit tap on the add-manager screen. It first checks that no save is running, that
 * a team is loaded, that at least one member is selected and that the account is valid. It then
 * copies each selected member into a new record with role 3 and the current team id. If the new
 * records plus getMemberTotal exceed 3, it shows a hint. Otherwise it starts a SaveManagersTask
 * with a TmMode that carries only the team's id and name.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.AddManagerActivity;

import java.util.ArrayList;
import java.util.List;

public final class AddManagerSubmitClickListener implements View.OnClickListener
{
  private AddManagerActivity activity;
  
  public AddManagerSubmitClickListener(final AddManagerActivity activity)
  {
    this.activity = activity;
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public void onClick(View v)
  {
    // While a save is running or no team is loaded, the tap does nothing, so repeated taps cannot
    // start a second task.
    if(AddManagerActivity.isSaving(activity) 
        || AddManagerActivity.getTeamMode(activity) == null) {
      return;
    }

    // The cast needs selectedItems to be an ArrayList at run time; any other List type throws
    // ClassCastException here.
    List<TmMemMode> reqData = (ArrayList<TmMemMode>)AddManagerActivity.
        getAdapter(activity).selectedItems;
    
    if(reqData == null || reqData.size() == 0) {
      Toast.makeText(AddManagerActivity.getActivity(activity), 
          R.string.socail_list_hint, Toast.LENGTH_SHORT).show();
      return;
    }
    
    try {
      if(ChanceApplication.getAccountInfo() == null ||
          !(ChanceApplication.getAccountInfo().checkAccountValid()) ||
          AddManagerActivity.getTeamMode(activity) == null)
      {
        ToastUtil.makeToast(AddManagerActivity.getActivity(activity),
          R.string.login_warning, Toast.LENGTH_SHORT)
          .show();
        return;
      }
    } catch (RemoteException e) {
      // On RemoteException the login warning is shown and nothing is sent.
      AddManagerActivity.getTag();
      e.getMessage();
      ToastUtil.makeToast(AddManagerActivity.getActivity(activity),
        R.string.login_warning, Toast.LENGTH_SHORT)
        .show();
      return;
    }
    
    // New records are built instead of sending the selected objects, so the adapter's items keep
    // their own role and team id.
    List<TmMemMode> uploadData = new ArrayList<TmMemMode>();
    for(int i = 0; i < reqData.size(); i++) {
      TmMemMode mode = new TmMemMode();
      mode.setmCId(reqData.get(i).getmCId());
      mode.setmName(reqData.get(i).getmName());
      mode.setTmID(AddManagerActivity.getTeamId(activity));
      mode.setmRole(3);
      uploadData.add(mode);
      reqData.get(i).getmName();
    }
    
    // Example: 2 selected plus a getMemberTotal of 2 gives 4, which is over 3, so nothing is sent;
    // 1 plus 2 gives 3, which passes.
    if((uploadData.size() + AddManagerActivity.getMemberTotal(activity)) > 3) {
      ToastUtil.makeToast(AddManagerActivity.getActivity(activity), 
        R.string.manager_nums_hint, Toast.LENGTH_SHORT)
        .show();
      return;
    }
    
    AddManagerActivity.getTag();
    // The TmMode carries only the id and name of the loaded team; the members travel separately in
    // uploadData.
    final TmMode info = new TmMode();
    info.setTmID(AddManagerActivity.getTeamMode(activity).getTmID());
    info.setTmName(AddManagerActivity.getTeamMode(activity).getTmName());
    CommonUtils.executeTask(activity.new SaveManagersTask(
        AddManagerActivity.getActivity(activity), info, uploadData));
  }
}
