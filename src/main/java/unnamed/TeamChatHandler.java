package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.TeamChatActivity;

/**
 * Updates the team topic list from msg.what codes. Code 0 is tested on its own, before the if/else
 * chain that handles the other codes.
 */
public final class TeamChatHandler extends Handler
{
   private TeamChatActivity activity;
   public TeamChatHandler(TeamChatActivity activitySet)
   {
      activity=activitySet;
   }
   
   @Override
   public final void handleMessage(Message msg)
   {
      if(msg.what==0)
      {
         // While a refresh is running, load-more requests are ignored.
         if(TeamChatActivity.isRefreshing(activity))
            return;
         
         TeamChatActivity.getFooterView(activity).setVisibility(View.VISIBLE);
         TeamChatActivity.getFooterText(activity).setText(2131165748);
         TeamChatActivity.getLoadingProgress(activity).setVisibility(View.VISIBLE);
         
         // The pending flag stays set until code 2 or 3 arrives, or is cleared at once when
         // offline or not signed in.
         TeamChatActivity.setRequestPending(activity, true);
         
         if(ClientService.isNetworkConnected()&&ChanceApplication.getAccountInfo()!=null)
            CommonUtils.executeTask(activity.new LoadMoreTopicsTask(TeamChatActivity.getActivity(activity), TeamChatActivity.getLastPos(activity)));
         else
         {
            TeamChatActivity.getFooterView(activity).setVisibility(View.VISIBLE);
            TeamChatActivity.getActivity(activity).getResources();
            TeamChatActivity.getFooterText(activity).setText("网络异常,加载失败");
            TeamChatActivity.getLoadingProgress(activity).setVisibility(View.INVISIBLE);
            
            TeamChatActivity.setRequestPending(activity, false);
         }
      }
      
      if(msg.what==1)
      {
         TeamChatActivity.getFooterText(activity).setText(2131165748);
         TeamChatActivity.getFooterView(activity).setVisibility(View.GONE);
         // Code 1 empties the list before a full reload. It is sent by TeamChatItemClickListener.
         TeamChatActivity.getTopics(activity).clear();
         TeamChatActivity.getAdapter(activity).topics=TeamChatActivity.getTopics(activity);
         TeamChatActivity.getAdapter(activity).notifyDataSetChanged();
      }
      else if(msg.what==2)
      {
         TeamChatActivity.getFooterView(activity).setVisibility(View.VISIBLE);
         TeamChatActivity.getActivity(activity).getResources();
         TeamChatActivity.getFooterText(activity).setText("没有更多话题了");
         TeamChatActivity.getLoadingProgress(activity).setVisibility(View.INVISIBLE);
         
         TeamChatActivity.setRequestPending(activity, false);
      }
      else if(msg.what==4)
      {
         // Each update reassigns adapter.topics to the activity's list before notifying, so the
         // adapter always shows that list.
         TeamChatActivity.getAdapter(activity).topics=TeamChatActivity.getTopics(activity);
         TeamChatActivity.getAdapter(activity).notifyDataSetChanged();
      }
      else if(msg.what==3)
      {
         TeamChatActivity.setRequestPending(activity, false);
         TeamChatActivity.getFooterView(activity).setVisibility(View.GONE);
         TeamChatActivity.getAdapter(activity).topics=TeamChatActivity.getTopics(activity);
         TeamChatActivity.getAdapter(activity).notifyDataSetChanged();
      }
      else if(msg.what==6)
      {
         // Code 6 counts one new comment on the matching topic. It does nothing if the team or
         // list is missing, or the team id differs. Only the first matching topic is changed.
         if(TeamChatActivity.getTeam(activity)==null||TeamChatActivity.getTopics(activity)==null)
            return;
         
         TmCnlCmtMode tCCMode=(TmCnlCmtMode)msg.obj;
         if(tCCMode!=null&&tCCMode.getTmID()==TeamChatActivity.getTeam(activity).getTmID())
         {
            for(int i=0;i<TeamChatActivity.getTopics(activity).size();i++)
            {
               if(TeamChatActivity.getTopics(activity).get(i).getTcID()==tCCMode.getTcID())
               {
                  TeamChatActivity.getTopics(activity).get(i).setCmtNum(TeamChatActivity.getTopics(activity).get(i).getCmtNum()+1);
                  TeamChatActivity.getAdapter(activity).topics=TeamChatActivity.getTopics(activity);
                  TeamChatActivity.getAdapter(activity).notifyDataSetChanged();
                  return;
               }
            }
         }
      }
      else if(msg.what==7)
      {
         // Code 7 marks the list for refresh and reloads it from position 0.
         TeamChatActivity.markNeedsRefresh(activity);
         CommonUtils.executeTask(activity.new TopicRefreshTask(TeamChatActivity.getActivity(activity), 0));
      }
      else if(msg.what==8)
      {
         TeamChatActivity.getTeam(activity).setCmtNum(TeamChatActivity.getTeam(activity).getCmtNum()+1);
         TeamChatActivity.getTeamNameView(activity).setText(String.valueOf(TeamChatActivity.getTeam(activity).getCmtNum()));
      }
      else if(msg.what==9)
      {
         Bundle data=msg.getData();
         // Code 9 marks the user as joined (role 2) and counts one more member. It also records
         // the user in the recent-member list.
         int tc_id = data.getInt("tc_id_key");
         
         for(int i=0;i<TeamChatActivity.getTopics(activity).size();i++)
         {
            if(TeamChatActivity.getTopics(activity).get(i).getTcID()==tc_id)
            {
               TeamChatActivity.getTopics(activity).get(i).setmRole(2);
               TeamChatActivity.getTopics(activity).get(i).setCurNum(TeamChatActivity.getTopics(activity).get(i).getCurNum()+1);
               // At three or more recent members, the first entry is replaced by the user at the
               // front, so the size stays the same. For example, with strings, [a,b,c] becomes
               // [me,b,c].
               if(TeamChatActivity.getTopics(activity).get(i).getRctMem().size()>=3)
               {
                  TeamChatActivity.getTopics(activity).get(i).getRctMem().remove(String.valueOf(TeamChatActivity.getTopics(activity).get(i).getRctMem().get(0)));
                  TeamChatActivity.getTopics(activity).get(i).getRctMem().add(0, String.valueOf(TeamChatActivity.getUserId(activity)));
               }
               else
                  TeamChatActivity.getTopics(activity).get(i).getRctMem().add(String.valueOf(TeamChatActivity.getUserId(activity)));
               break;
            }
         }
         
         TeamChatActivity.getAdapter(activity).topics=TeamChatActivity.getTopics(activity);
         TeamChatActivity.getAdapter(activity).notifyDataSetChanged();
      }
      else if(msg.what==10)
      {
         // Code 10 requires msg.obj to be an Integer topic id. Only the first matching topic gets
         // the praise.
         int tc_id=(Integer)msg.obj;
         
         int topicSize=TeamChatActivity.getTopics(activity).size();
         for(int i=0;i<topicSize;i++)
         {
            if(TeamChatActivity.getTopics(activity).get(i).getTcID()==tc_id)
            {
               TeamChatActivity.getTopics(activity).get(i).setHasPraise(true);
               TeamChatActivity.getTopics(activity).get(i).setPraiseNum(TeamChatActivity.getTopics(activity).get(i).getPraiseNum()+1);
               break;
            }
         }
         
         TeamChatActivity.getAdapter(activity).topics=TeamChatActivity.getTopics(activity);
         TeamChatActivity.getAdapter(activity).notifyDataSetChanged();         
      }
      else if(msg.what==11)
      {
         Bundle data=msg.getData();
         boolean canSwitch=data.getBoolean("key_whether_closed");
      }
   }
}
