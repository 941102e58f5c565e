/*
 * Drives a TeamChatActivity's topic list and footer from msg.what codes: load more (0), clear (1),
 * no more topics (2), load finished (3), refresh (4), reload (7) and counter updates for comments,
 * joins and praise (6, 8, 9, 10). Topic objects are changed in place, then the adapter is pointed
 * back at the activity's list before it is notified. The request-pending flag is set when code 0
 * starts a load and cleared by its failure branch and by codes 2 and 3.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.TeamChatActivity;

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
      // Code 0 sits in its own if rather than the else-if chain, but no later branch matches 0; it
      // is ignored while the activity is refreshing.
      if(msg.what==0)
      {
         if(activity.isRefreshing())
            return;
         
         activity.getFooterView().setVisibility(View.VISIBLE);
         activity.getFooterText().setText(R.string.loading_more);
         activity.getLoadingProgress().setVisibility(View.VISIBLE);
         
         activity.setRequestPending(true);
         
         // The next page starts at getLastPos; without a network connection or account info the
         // footer shows a fixed failure text and the pending flag is cleared at once.
         if(ClientService.isNetworkConnected()&&ChanceApplication.getAccountInfo()!=null)
            CommonUtils.executeTask(activity.new LoadMoreTopicsTask(activity.getActivity(), activity.getLastPos()));
         else
         {
            activity.getFooterView().setVisibility(View.VISIBLE);
            activity.getActivity().getResources();
            activity.getFooterText().setText("网络异常,加载失败");
            activity.getLoadingProgress().setVisibility(View.INVISIBLE);
            
            activity.setRequestPending(false);
         }
      }
      
      if(msg.what==1)
      {
         activity.getFooterText().setText(R.string.loading_more);
         activity.getFooterView().setVisibility(View.GONE);
         // Clearing and reassigning the activity's list empties the adapter; the footer is hidden
         // and its text reset for the next load.
         activity.getTopics().clear();
         activity.getAdapter().items=activity.getTopics();
         activity.getAdapter().notifyDataSetChanged();
      }
      else if(msg.what==2)
      {
         activity.getFooterView().setVisibility(View.VISIBLE);
         activity.getActivity().getResources();
         activity.getFooterText().setText("没有更多话题了");
         activity.getLoadingProgress().setVisibility(View.INVISIBLE);
         
         activity.setRequestPending(false);
      }
      else if(msg.what==4)
      {
         // Each update reassigns adapter.items to the activity's list before notifying, so the
         // adapter always shows that list.
         activity.getAdapter().items=activity.getTopics();
         activity.getAdapter().notifyDataSetChanged();
      }
      else if(msg.what==3)
      {
         activity.setRequestPending(false);
         activity.getFooterView().setVisibility(View.GONE);
         activity.getAdapter().items=activity.getTopics();
         activity.getAdapter().notifyDataSetChanged();
      }
      else if(msg.what==6)
      {
         // Code 6 counts one new comment on the first topic whose TcID matches msg.obj, only when
         // that object's team ID equals the open team.
         if(activity.getTeam()==null||activity.getTopics()==null)
            return;
         
         TmCnlCmtMode tCCMode=(TmCnlCmtMode)msg.obj;
         if(tCCMode!=null&&tCCMode.getTmID()==activity.getTeam().getTmID())
         {
            for(int i=0;i<activity.getTopics().size();i++)
            {
               if(activity.getTopics().get(i).getTcID()==tCCMode.getTcID())
               {
                  activity.getTopics().get(i).setCmtNum(activity.getTopics().get(i).getCmtNum()+1);
                  activity.getAdapter().items=activity.getTopics();
                  activity.getAdapter().notifyDataSetChanged();
                  return;
               }
            }
         }
      }
      else if(msg.what==7)
      {
         // Code 7 reloads from position 0 after flagging the activity for refresh.
         activity.markNeedsRefresh();
         CommonUtils.executeTask(activity.new LoadTopicsTask(activity.getActivity(), 0));
      }
      else if(msg.what==8)
      {
         activity.getTeam().setCmtNum(activity.getTeam().getCmtNum()+1);
         activity.getCommentCountView().setText(String.valueOf(activity.getTeam().getCmtNum()));
      }
      else if(msg.what==9)
      {
         Bundle data=msg.getData();
         int tc_id = data.getInt("tc_id_key");
         
         // For the first topic with TcID tc_id, the role becomes 2, the current count rises by one
         // and the user ID enters the recent-member list.
         for(int i=0;i<activity.getTopics().size();i++)
         {
            if(activity.getTopics().get(i).getTcID()==tc_id)
            {
               activity.getTopics().get(i).setmRole(2);
               activity.getTopics().get(i).setCurNum(activity.getTopics().get(i).getCurNum()+1);
               if(activity.getTopics().get(i).getRctMem().size()>=3)
               {
                  // With three or more entries, the first entry is removed by value and the user
                  // put at the front, so [a, b, c] becomes [u, b, c]; a shorter list gets the user
                  // appended at the end.
                  activity.getTopics().get(i).getRctMem().remove(String.valueOf(activity.getTopics().get(i).getRctMem().get(0)));
                  activity.getTopics().get(i).getRctMem().add(0, String.valueOf(activity.getUserId()));
               }
               else
                  activity.getTopics().get(i).getRctMem().add(String.valueOf(activity.getUserId()));
               break;
            }
         }
         
         activity.getAdapter().items=activity.getTopics();
         activity.getAdapter().notifyDataSetChanged();
      }
      else if(msg.what==10)
      {
         // msg.obj must hold an Integer TcID; the first matching topic is marked praised and its
         // praise count raised by one.
         int tc_id=(Integer)msg.obj;
         
         int topicSize=activity.getTopics().size();
         for(int i=0;i<topicSize;i++)
         {
            if(activity.getTopics().get(i).getTcID()==tc_id)
            {
               activity.getTopics().get(i).setHasPraise(true);
               activity.getTopics().get(i).setPraiseNum(activity.getTopics().get(i).getPraiseNum()+1);
               break;
            }
         }
         
         activity.getAdapter().items=activity.getTopics();
         activity.getAdapter().notifyDataSetChanged();         
      }
      else if(msg.what==11)
      {
         Bundle data=msg.getData();
         boolean canSwitch=data.getBoolean("key_whether_closed");
      }
   }
}
