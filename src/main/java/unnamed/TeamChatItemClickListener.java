/*
 * Handles a choice in the team menu dialog: after a login, account and team check, it sends code 1
 * to the activity's handler, applies the chosen row, closes the dialog and starts a LoadTopicsTask
 * from the activity's last position.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import android.widget.Toast;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.SettingTeamActivity;
import com.ralnevio.ui.team.TeamChatActivity;
import com.ralnevio.ui.team.TeamInfoActivity;

public final class TeamChatItemClickListener implements AdapterView.OnItemClickListener{
   private TeamChatActivity activity;
   private ListChoiceDialog dialog;
   public TeamChatItemClickListener(TeamChatActivity activitySet,ListChoiceDialog dialogSet)
   {
      activity=activitySet;
      dialog=dialogSet;
   }
   
   @Override
   public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
   {
      // On a failed check only a toast is shown and the dialog closed; no reload starts.
      if(!ChanceApplication.isLoggedIn()||ChanceApplication.getAccountInfo() == null||activity.getTeam()==null)
      {
         CustomToast.makeToast(activity.getActivity(), activity.getActivity().getResources().getString(R.string.network_request_fail) , Toast.LENGTH_SHORT).show();
         dialog.dismiss();
         return;
      }
      
      activity.setRefreshing(false);
      if(activity.handler!=null)
      {
         Message msg=new Message();
         msg.what=1;
         activity.handler.sendMessage(msg);
      }

      // Rows 0 and 1 call setLast with 0 and 2; rows 2 and 3 open the settings or team info screen
      // for this team ID, with the join button turned off in team info.
      if (i == 0)
         activity.setLast(0);
      else if (i == 1)
         activity.setLast(2);
      else if (i == 2)
      {
         Intent intent = new Intent(activity.getActivity(), SettingTeamActivity.class);
         Bundle bundle = new Bundle();
         bundle.putInt("_team_id_key",  activity.getTeamId());
         intent.putExtras(bundle);
         activity.getActivity().startActivity(intent);
      }
      else if (i == 3)// 部落信息
      {
         Bundle bundle = new Bundle();
         bundle.putInt(TeamInfoActivity.teamIdKey,  activity.getTeamId());
         bundle.putBoolean(TeamInfoActivity.showJoinButtonKey, false);
         Intent intent = new Intent(activity.getActivity(),TeamInfoActivity.class);
         intent.putExtras(bundle);
         activity.startActivity(intent);
      }
      dialog.dismiss();

      // The reload runs for every row, including rows that open another screen.
      CommonUtils.executeTask(activity.new LoadTopicsTask(activity.getActivity(), activity.getLastPos()));
   }
}
