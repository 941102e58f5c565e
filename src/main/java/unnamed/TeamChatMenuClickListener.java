/*
 * Handles a row tap in a per-topic menu whose rows vary with the flags array: it maps the row to
 * one of three operations on the topic at position, namely add or quit (0), remove (1) or join
 * (2), then closes the dialog. Add, quit and remove run as the activity's inner tasks; join is
 * handed to activity.joinTopic with allowSwitch.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import android.widget.Toast;
import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.TeamChatActivity;

public final class TeamChatMenuClickListener implements AdapterView.OnItemClickListener{
   private TeamChatActivity activity;
   private boolean[] flags;
   private boolean isMine;
   private int position;
   private boolean allowSwitch;
   private TeamListDialog dialog;
   public TeamChatMenuClickListener(TeamChatActivity activitySet,boolean[] flagsSet,boolean isMineSet,int positionSet,boolean allowSwitchSet,TeamListDialog dialogSet)
   {
      activity=activitySet;
      flags=flagsSet;
      isMine=isMineSet;
      position=positionSet;
      allowSwitch=allowSwitchSet;
      dialog=dialogSet;
   }
   
   @Override
   public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
   {
      // map the clicked row to an operation, depending on which rows are shown
      int op=0;
      
      // flags[0] and flags[1] tell whether the rows for ops 0 and 1 are shown, and the last row is
      // op 2; with flags {false, true}, row 0 maps to op 1 and row 1 to op 2. flags needs at least
      // two entries.
      if(i==0)
      {
         if(flags[0])
            op=0;
         else if(flags[1])
            op=1;
         else
            op=2;
      }
      else if(i==1)
      {
         if(flags[0])
         {
            if(flags[1])
               op=1;
            else
               op=2;
         }
         else
         {
            op=2;
         }
      }
      else if(i==2)
         op=2;
      
      if(op==0)
      {
         // When isMine is false, an AddTopicTask gets the topic's team and topic IDs and the
         // current user as member, with -1 as its last argument.
         if(!isMine)
         {
            TmCnlMode tCMode=new TmCnlMode();
            tCMode.setTmID(((TmCnlMode) activity.getTopics().get(position)).getTmID());
            tCMode.setTcID(((TmCnlMode) activity.getTopics().get(position)).getTcID());
            TmMemMode tMMode=new TmMemMode();
            tMMode.setmCId(activity.getUserId());
            tMMode.setmName(activity.getUserName());
            CommonUtils.executeTask(activity.new AddTopicTask(activity.getActivity(),tCMode, tMMode, -1));
         }
         else
         {
            // The quit request also carries the topic and owner names, and it is sent only while
            // logged in with account info; otherwise a toast is shown.
            TmCnlMode tCMode=new TmCnlMode();
            tCMode.setTmID(((TmCnlMode) activity.getTopics().get(position)).getTmID());
            tCMode.setTcID(((TmCnlMode) activity.getTopics().get(position)).getTcID());
            tCMode.setTcName(((TmCnlMode) activity.getTopics().get(position)).getTcName());
            tCMode.setOwnName(((TmCnlMode) activity.getTopics().get(position)).getOwnName());
            TmMemMode tMMode=new TmMemMode();
            tMMode.setmCId(activity.getUserId());
            tMMode.setmName(activity.getUserName());
            if(ChanceApplication.getAccountInfo()!=null&&ChanceApplication.isLoggedIn())
               CommonUtils.executeTask(activity.new QuitTopicTask(activity.getActivity(), tCMode, tMMode));
            else
               CustomToast.makeToast(activity.getActivity(), activity.getActivity().getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
         }
      }
      else if(op==1)
      {
         // The early return on a failed check leaves the dialog open.
         if(!ChanceApplication.isLoggedIn()||ChanceApplication.getAccountInfo() == null)
         {
            CustomToast.makeToast(activity.getActivity(), activity.getActivity().getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            return;
         }
         CommonUtils.executeTask(activity.new RemoveTopicTask(activity.getActivity(), position));
      }

      else if(op==2)
      {
         activity.joinTopic(position, allowSwitch);
      }

      dialog.dismiss();
   }   
}
