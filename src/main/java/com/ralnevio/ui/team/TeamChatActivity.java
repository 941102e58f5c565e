/*
 * Shows one team's topic list under a header with the team's icon, name, board text and comment
 * count, and lets members post, comment on, praise, join, quit, delete and pin topics. onCreate
 * starts TeamLoadTask to fill the header and LoadTopicsTask for the first page. Later pages come
 * from LoadMoreTopicsTask, which pages by the ID of the last loaded topic. Each server call runs
 * in an inner AsyncTask that calls the account object in doInBackground, then edits the shared
 * topics list and refreshes TopicAdapter on the UI thread. The actionInProgress flag stops a
 * second tap from starting another action until a task's onPostExecute or onResume clears it.
 */
package com.ralnevio.ui.team;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.platform.mode.TmCnlOpRtMode;
import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.bangbang.FloatingActionButton;
import com.ralnevio.ui.event.CirclePageIndicator;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.views.FreshMyGridView;
import com.ralnevio.ui.widget.CircleImageView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AddFriendAdapter;
import unnamed.ChannelOwnerClickListener;
import unnamed.ChatAnimationListener;
import unnamed.ChatAnimationListener2;
import unnamed.ChatMsgRefreshRunnable;
import unnamed.ChatNoMoreRunnable;
import unnamed.ChatScrollListener;
import unnamed.ChatTouchListener;
import unnamed.CnlOpenClickListener;
import unnamed.NoticeStore;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.ImageGridAdapter;
import unnamed.ImagePagerAdapter;
import unnamed.CircleImageLoader;
import unnamed.ListChoiceDialog;
import unnamed.NeighborInfoDao;
import unnamed.OpenCommentTopicListener;
import unnamed.OpenPublicChatListener;
import unnamed.OpenTopicMemberListener;
import unnamed.PicassoImageLoader;
import unnamed.PraiseClickListener2;
import unnamed.TeamChatHandler;
import unnamed.TeamChatItemClickListener;
import unnamed.TeamChatMenuClickListener;
import unnamed.TeamListDialog;
import unnamed.TeamMessageDao;

public class TeamChatActivity extends ChanceBaseActivity implements View.OnClickListener {
	
	/**
	 * Static so code outside this instance can post to the live screen's handler; onCreate sets it
	 * and onDestroy sets it back to null.
	 */
	public static TeamChatHandler activeActivity = null;//记录是否在前台
	
	/**
	 * Receives message codes from the tasks below: 1 after a join or leave succeeds, and 4 after a
	 * first page for this team has been stored in topics.
	 */
	public TeamChatHandler handler = new TeamChatHandler(this);
	/**
	 * Key of the int extra that onCreate reads as teamId; the launching Intent must carry extras,
	 * or getExtras() returns null and onCreate fails.
	 */
	public static String TEAM_ID_KEY = "_team_id_key";
	
	/**
	 * Read once when the instance is built, so a change of login while this screen lives is not
	 * seen here.
	 */
	private int userId = ChanceApplication.getLoginId();
	private String userName;
	private int teamId;	
    private LayoutInflater inflater;
	public TeamChatActivity activity;
	private ListView listView;
	private RelativeLayout topBar, footerView;
	private LinearLayout headerView;
	private ImageView teamIconView;		
	private TextView teamNameView, boardView, commentCountView, footerText;
	private FloatingActionButton newTopicButton;
	private ProgressBar loadingProgress;
	private ImageButton backButton, moreButton, manageButton;
	private LinearLayout commentTopicLayout;
	private TopicAdapter adapter;
	/**
	 * hasMore and loading are changed only through their accessors, by the scroll, touch and
	 * runnable helpers that get this activity.
	 */
	private boolean hasMore = true, loading = false;
	private int pageOffset = 0;
	private Animation showAnim, hideAnim;
	/**
	 * refreshing is cleared in onResume and after a join, and set when LoadMoreTopicsTask reaches
	 * the end; requestPending is cleared when a page load fails.
	 */
	private boolean refreshing = false, requestPending = false;
	/**
	 * All four start at -1 in onCreate and are then set through accessors by the list and menu
	 * listeners.
	 */
	private int pendingPos, longPressIndex, topicIndex, menuIndex;
	/**
	 * Maximum number of topics asked for per fetch, both for the first page and for each following
	 * page.
	 */
	private final int pageSize = 10;
	private int last = 0;
	
	/**
	 * Written on the worker thread by TeamLoadTask. It stays null until that finishes or when the
	 * query throws, and every membership check treats null as not a member.
	 */
	private TmMode team = null;
	
	/**
	 * The single list behind the adapter. Tasks add, remove or edit entries in place, then point
	 * adapter.items at it again before notifyDataSetChanged.
	 */
	private ArrayList<TmCnlMode> topics = new ArrayList<TmCnlMode>();
	
	/**
	 * isStopped follows onStop and onResume; actionInProgress blocks repeated taps while a
	 * progress dialog or child screen is open.
	 */
	private boolean isStopped = true;
	private boolean actionInProgress = false;
	private final int viewTypeLatest = 0, viewTypeMine = 1, viewTypeSetting = 2, viewTypeHome = 3, viewTypeFour = 4, viewTypeFive = 5;
	private final int viewTypeEight = 8;
	/**
	 * Set by markNeedsRefresh; onResume only clears it again.
	 */
	private boolean needsRefresh = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_chat);
		// Publishing the handler first lets tasks and outside senders reach this screen from the
		// start.
		activeActivity = handler;
		needsRefresh = false;
		activity = this;
		teamId = this.getIntent().getExtras().getInt(TEAM_ID_KEY);
		userName = NeighborInfoDao.getNickName(activity, userId);
		
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		pendingPos = -1;
		longPressIndex = -1;
		topicIndex = -1;
		menuIndex = -1;
		
		// The team query starts before the views below are looked up. This works because AsyncTask
		// delivers onPostExecute on the UI thread only after onCreate has returned, when every
		// header view is assigned.
		if(ChanceApplication.isLoggedIn() && ChanceApplication.getAccountInfo() != null){
			CommonUtils.executeTask(new TeamLoadTask(activity));
		}		

	    listView = (ListView) findViewById(R.id.team_chat_topic_list);
	    topBar = (RelativeLayout) findViewById(R.id.team_chat_top_bar);
	    // The footer starts hidden; LoadMoreTopicsTask shows it with an error text when a page
	    // fails.
	    footerView = (RelativeLayout) inflater.inflate(R.layout.team_topic_list_footer, null);
	    footerView.setVisibility(View.GONE);
	    loadingProgress = (ProgressBar) footerView.findViewById(R.id.team_topic_footer_progress);
	    footerText = (TextView) footerView.findViewById(R.id.team_topic_footer_text);
	    
	    headerView = (LinearLayout) inflater.inflate(R.layout.team_chat_header, null);
	    // Header and footer are added before setAdapter, as older ListView versions require. The
	    // header shifts ListView positions by one against adapter positions.
	    listView.addFooterView(footerView);
	    listView.addHeaderView(headerView);
	    adapter = new TopicAdapter(activity, listView);
	    listView.setAdapter(adapter);	 
	    listView.setVerticalScrollBarEnabled(false);
	    listView.setHorizontalScrollBarEnabled(false);
	    // Both listeners get the activity and drive paging and the bar animations through its
	    // public accessors.
	    listView.setOnScrollListener(new ChatScrollListener(this));
	    listView.setOnTouchListener(new ChatTouchListener(this));
	    topBar.setOnClickListener(this);
	    teamIconView = (ImageView) headerView.findViewById(R.id.team_header_icon);
	    teamIconView.setOnClickListener(this);
	    backButton = (ImageButton) findViewById(R.id.team_chat_back);
	    backButton.setOnClickListener(this);
	    moreButton = (ImageButton) findViewById(R.id.team_chat_more);	    
	    moreButton.setOnClickListener(this); 
	    commentTopicLayout = (LinearLayout) headerView.findViewById(R.id.team_header_comment_topics);
	    commentTopicLayout.setOnClickListener(this);
	    newTopicButton = (FloatingActionButton) findViewById(R.id.team_chat_new_topic);  
	    // Keeps the floating button drawn above the list.
	    newTopicButton.bringToFront();
	    newTopicButton.setOnClickListener(this);
	    showAnim = AnimationUtils.loadAnimation(activity, R.anim.team_bar_show);
	    hideAnim = AnimationUtils.loadAnimation(activity, R.anim.team_bar_hide);
	    // Separate listeners run when the show and hide animations end.
	    showAnim.setAnimationListener(new ChatAnimationListener(this));
	    hideAnim.setAnimationListener(new ChatAnimationListener2(this));	    
	    manageButton = (ImageButton) headerView.findViewById(R.id.team_header_manage);
	    manageButton.setOnClickListener(this);	    	   
		teamNameView = (TextView) findViewById(R.id.team_chat_team_name);
		boardView = (TextView) headerView.findViewById(R.id.team_header_board);
		commentCountView = (TextView) headerView.findViewById(R.id.team_header_comment_count);
		// The first page is loaded with loadType 0 under the same login and account test as the
		// team query.
		if(ChanceApplication.isLoggedIn() && ChanceApplication.getAccountInfo() != null){
			CommonUtils.executeTask(new LoadTopicsTask(activity, 0));
		}	
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds the team icon on each resume with flag false; TeamLoadTask binds it again with
		// true once the team is known.
		PicassoImageLoader.getInstance(activity).bind(teamId, false, teamIconView);
		isStopped = false;
		// Clearing the guard here re-enables taps after returning from a child screen, since the
		// new-topic and comment paths in onClick leave actionInProgress set.
		actionInProgress = false;
		refreshing = false;
		
		if(needsRefresh){
			needsRefresh = false;
		}
	}
	
	@Override
	public void onPause() {	
		super.onPause();
	}
	
	@Override
	public void onDestroy() {     
		super.onDestroy();
		// Clearing the static reference stops later senders from posting to the handler of a
		// destroyed screen.
		TeamChatActivity.activeActivity = null;
	}
	
	@Override
	public void onStop(){
		super.onStop();
		isStopped = true;
	}	

	@Override
	public void onClick(View v){

		// In every branch below, membership means team is non-null and its role is not 4.
		switch(v.getId()){
			case R.id.team_chat_top_bar:
				// A tap on the top bar jumps the list back to its first row, the header.
				listView.scrollBy(0, 0);
                listView.setSelection(0);
				break;
			case R.id.team_chat_back:
				finish();
				break;
			case R.id.team_header_manage:
				// Launched with request code 0; onActivityResult reads "_new_board_text" from its
				// result to update the board. team must be non-null here.
				Intent intent = new Intent(activity, UpdatePublicBoardActivity.class);
				Bundle bundle = new Bundle();					
				bundle.putInt("_team_id",team.getTmID());  
				bundle.putInt("_tc_id", 0);              
				bundle.putString("_team_name", team.getTmName());
				bundle.putString("_tc_name", null);				 
				intent.putExtras(bundle);  
				startActivityForResult(intent, 0);  
				break;			
			case R.id.team_header_icon:				
				Bundle infoExtras = new Bundle();
				// Opens the team info screen with its join button hidden.
				infoExtras.putInt(TeamInfoActivity.teamIdKey, teamId);
				infoExtras.putBoolean(TeamInfoActivity.showJoinButtonKey, false);
				Intent infoIntent = new Intent(activity, TeamInfoActivity.class);    
				infoIntent.putExtras(infoExtras);
		        startActivity(infoIntent);
				break;
			case R.id.team_chat_new_topic:
				
				// While TeamLoadTask has not finished, team is null and this toast shows instead
				// of the editor.
				boolean isMember = team == null ? false : (team.getmRole() != 4);
				if (!isMember) {
					CustomToast.makeToast(activity, "\u8bf7\u5148\u52a0\u5165\u8be5\u5c0f\u7ec4", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// The guard is set only after membership passes and stays set until onResume,
				// because CreateTopicActivity is a separate screen.
				if(actionInProgress){
					return;
				}
				actionInProgress = true;
				
				Intent createTopicIntent = new Intent(activity, CreateTopicActivity.class);
				Bundle createTopicExtras = new Bundle();
				createTopicExtras.putParcelable("_team_info_key", team);
				createTopicIntent.putExtras(createTopicExtras);
				// Request code 1; a RESULT_OK for it reloads the first page.
				startActivityForResult(createTopicIntent, 1);
				
				break;
			case R.id.team_header_comment_topics:
				// Here the guard is set before the membership check, so each early exit below must
				// reset it by hand.
				if(actionInProgress){
					return;
				}
				actionInProgress = true;
				
				boolean isMember2 = team == null ? false : (team.getmRole() != 4);
				if (!isMember2) {
					CustomToast.makeToast(activity, "\u8bf7\u5148\u52a0\u5165\u8be5\u5c0f\u7ec4", Toast.LENGTH_SHORT).show();
					actionInProgress = false;
					return;
				}				
				
				if(team == null){
					actionInProgress = false;
					break;
				}
				Intent commentIntent = new Intent(activity, CommentTopicActivity.class);
				Bundle commentExtras = new Bundle();					
				commentExtras.putInt("_team_id",team.getTmID());  
				// A topic ID of 0 and a null topic name open the team-level comments rather than
				// one topic.
				commentExtras.putInt("_tc_id", 0);
				commentExtras.putString("_team_name", team.getTmName());
				commentExtras.putString("_tc_name", null);
				commentExtras.putInt("_owner_id", team.getOwnCID());
				commentIntent.putExtras(commentExtras);  
				activity.startActivity(commentIntent);
				break;
			case R.id.team_chat_more:
				boolean isMember7 = team == null ? false : (team.getmRole() != 4);
				if (!isMember7) {
					CustomToast.makeToast(activity, "\u8bf7\u5148\u52a0\u5165\u8be5\u5c0f\u7ec4", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Four entries in a fixed order; TeamChatItemClickListener maps the clicked index
				// to an action and is given the dialog as well.
				String[] menuItems = new String[4];
				
				menuItems[0] = "\u6700\u65b0\u8bdd\u9898";
				menuItems[1] = "\u6211\u7684\u8bdd\u9898";
				menuItems[2] = "\u5c0f\u7ec4\u8bbe\u7f6e";
				menuItems[3] = "\u5c0f\u7ec4\u4e3b\u9875";

				ListChoiceDialog menuDialog = new ListChoiceDialog(activity, menuItems);
				menuDialog.listView.setOnItemClickListener(new TeamChatItemClickListener(this, menuDialog));	

				break;
				
			default:
				break;		
		}
	}

	/**
	 * Handles a row action: 0 praise, 1 open comments, 2 open the topic's group chat. Without
	 * account info or login it shows a failure toast and resets the guard. After the branch,
	 * AddTopicTask runs for every action type with actionType as its position, so each action also
	 * asks the server to add the user as a member of that topic. team must be non-null for types 1
	 * and 2.
	 */
	public final void onTopicAction(final TmCnlMode channel, final TmMemMode member, int actionType){
		if(ChanceApplication.getAccountInfo() == null || !ChanceApplication.isLoggedIn()){
			CustomToast.makeToast(activity, activity.getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();  
			actionInProgress = false;
			return;
		}
		
		if(actionType == 0){  //点赞
			// Only the first topic with the same ID is changed, before any server reply: a praise
			// count of 4 becomes 5 and hasPraise becomes true.
			for(int i = 0; i < topics.size(); i++){
				if(topics.get(i).getTcID() == channel.getTcID()){
					topics.get(i).setPraiseNum(topics.get(i).getPraiseNum() + 1);
					topics.get(i).setHasPraise(true);
					break;
				}
			}
			adapter.items = topics;
			adapter.notifyDataSetChanged();
			
		}
		else if(actionType == 1){
			//评论
			Intent commentIntent = new Intent(activity, CommentTopicActivity.class);
			Bundle commentExtras = new Bundle();					
			commentExtras.putInt("_team_id",team.getTmID());  
			commentExtras.putInt("_tc_id", channel.getTcID());
			commentExtras.putString("_team_name", team.getTmName());
			commentExtras.putString("_tc_name", channel.getTcName());
			commentExtras.putInt("_owner_id", channel.getOwnCID());
			commentIntent.putExtras(commentExtras);  
			activity.startActivity(commentIntent);	
			
		}
		else if(actionType == 2){   //加入对话
			//跳转到PublicChatActivity
			Intent chatIntent = new Intent(activity, PublicChatActivity.class);
			Bundle chatExtras = new Bundle();								
			chatExtras.putInt("TeamID", team.getTmID());  
			chatExtras.putInt("_tc_id_key", channel.getTcID());              
			chatExtras.putString("_team_name_key", team.getTmName());
			chatExtras.putString("_tc_name_key", channel.getTcName());				 
			chatIntent.putExtras(chatExtras);  			
			activity.startActivity(chatIntent);
		}
		
	    // For position 0, AddTopicTask sends the praise request only after the member add
	    // succeeds; for 1 and 2 it only updates membership.
	    CommonUtils.executeTask(new AddTopicTask(activity, channel, member, actionType));
	}
	
	@Override    
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
        
        // Only RESULT_OK results act. Its case has no break, so control goes on into
        // RESULT_CANCELED's break, which does nothing more.
        switch(resultCode) {       
            case RESULT_OK:      

        		Bundle bundle;     
                switch(requestCode) {
                    case 0:   
                    	// A missing or empty board text leaves the current board on screen.
                    	if(data != null){
	                        bundle = data.getExtras();   
	                        if(bundle != null){
		                        String newBoard = bundle.getString("_new_board_text");
		                        if(newBoard != null && !newBoard.equals("")){
		                        	boardView.setText(newBoard);
		                        }
	                        }
                    	}
                        
                		break;   
                	case 1:
                		// A created topic triggers a full reload of the first page.
                		CommonUtils.executeTask(new LoadTopicsTask(activity, 0));
                		break;
                	default:
                		break;
                }   

            case RESULT_CANCELED:   
                break;   
            default:   
                break;   
        }   

    }   
    
    /**
     * Binds topics to list rows. items is assigned from outside by the tasks and onTopicAction,
     * and getCount returns 0 while it is null. getItem and getItemId return null and 0, so clicks
     * go through per-view listeners built with the row position rather than through ListView item
     * callbacks.
     */
    public final class TopicAdapter extends BaseAdapter{
    	
    	public List<TmCnlMode> items;
    	private ListView listView;
    	private TeamChatActivity activity;
		private LayoutInflater inflater;
		private int lastIndex = 0;
		
		public TopicAdapter(TeamChatActivity activity, ListView listView){
    		this.listView = listView;
    		this.activity = activity;
    		inflater = LayoutInflater.from(activity);
    	}
    	
		@Override
		public int getCount() {
			if(items == null){
				return 0;
			}
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			
			TmCnlMode channel = items.get(position);
			// New rows inflate the layout and keep every child view in a ViewHolder stored as the
			// tag; recycled rows reuse it. Each field below is therefore set on every bind, or a
			// recycled row would keep the previous topic's values.
			if (convertView == null) {        
               	convertView = inflater.inflate(R.layout.team_topic_list_item, null);
               	holder = new ViewHolder();  

                holder.descText  = (TextView) convertView.findViewById(R.id.topic_item_desc);
                holder.praiseView = (TextView) convertView.findViewById(R.id.topic_item_praise);
                holder.openLayout = (LinearLayout) convertView.findViewById(R.id.topic_item_open);
                holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.topic_item_comment);
                holder.commentCount = (TextView) convertView.findViewById(R.id.topic_item_comment_count);
                holder.praiseGrid = (FreshMyGridView) convertView.findViewById(R.id.topic_item_praise_grid);
                holder.avatar = (CircleImageView) convertView.findViewById(R.id.topic_item_avatar);
                holder.ownerName = (TextView) convertView.findViewById(R.id.topic_item_owner_name);
                holder.titleView = (TextView) convertView.findViewById(R.id.topic_item_title);
                holder.ownerMore = (ImageButton) convertView.findViewById(R.id.topic_item_owner_more);
                holder.stickyIcon = (ImageView) convertView.findViewById(R.id.topic_item_sticky);
                holder.dateText = (TextView) convertView.findViewById(R.id.topic_item_date);
                holder.picPager = (ViewPager) convertView.findViewById(R.id.topic_item_pic_pager);
                holder.pageIndicator = (CirclePageIndicator) convertView.findViewById(R.id.topic_item_page_indicator);
                holder.praiseCount = (TextView) convertView.findViewById(R.id.topic_item_praise_count);
                holder.topicLayout = (RelativeLayout) convertView.findViewById(R.id.topic_item_layout);

               	convertView.setTag(holder);  
					 
	        } else{  
	        	holder = (ViewHolder) convertView.getTag();  
	        }  
				
			if(holder != null){
				
				// The creation time is passed to java.sql.Date, which takes milliseconds since the
				// epoch, and shown as year-month-day.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
				String dateString = df.format(new Date(items.get(position).getTcCrtTime()));
				holder.dateText.setText(String.valueOf(dateString));
				
				int peopleNum1 = items.get(position).getCurNum();
				int peopleNum2 = items.get(position).getMaxNum();					
				// For example 3 current and 100 maximum members give "(3/100)", appended after the
				// prefix, the separator resource string and the topic name.
				String bracketText = "(" + peopleNum1 + "/" + peopleNum2 + ")";
				String topicPrefix = "\u8bdd\u9898";
				String topicPrefix3 = topicPrefix + activity.getResources().getString(R.string.text_body_separator);
				holder.titleView.setText(topicPrefix3 + items.get(position).getTcName() + bracketText);
				
				holder.descText.setText(items.get(position).getTcDesc());						
				holder.commentCount.setText("" + items.get(position).getCmtNum());
				
				// Counts of zero or below all show as "0".
				if(channel.getPraiseNum() > 0){
					holder.praiseCount.setText(String.valueOf(channel.getPraiseNum()));
				}
				else{
					holder.praiseCount.setText("0");
				}
				
				if(channel.isHasSticky()){
					holder.stickyIcon.setVisibility(View.VISIBLE);
				}
				else{
					holder.stickyIcon.setVisibility(View.GONE);
				}
				
				// The praise background follows hasPraise, which onTopicAction sets locally right
				// after a praise tap.
				if(items.get(position).isHasPraise()){
					holder.praiseView.setBackground(activity.getResources().getDrawable(R.drawable.topic_praise_bg_praised));
				}
				else{
					holder.praiseView.setBackground(activity.getResources().getDrawable(R.drawable.topic_praise_bg_normal));
				}

		    	// The grid is filled from getRctMem cast to ArrayList; a null or empty list clears
		    	// its adapter so a recycled row shows no old entries.
		    	if(items.get(position).getRctMem() != null && items.get(position).getRctMem().size() > 0){  //组图

		    		ArrayList<String> imageList2 = (ArrayList<String>) channel.getRctMem();
		    		ImageGridAdapter imageAdapter = new ImageGridAdapter(activity, holder.praiseGrid, imageList2, channel.getTmID(), channel.getTcID());
		    		holder.praiseGrid.setAdapter(imageAdapter);
		        }
		    	else{
		    		holder.praiseGrid.setAdapter(null);
		    	}
		            
	            holder.ownerName.setText(channel.getOwnName());
	            int ownerId = channel.getOwnCID();
	            CircleImageLoader.getInstance(activity).bind(ownerId, false, holder.avatar);
	            		            
				// The pager shows only when the picture list has a non-null first entry; its
				// height is then set to the screen's short side.
				if(channel.getTcPics() != null && channel.getTcPics().size() != 0 && channel.getTcPics().get(0) != null){  //组图
		    		
		    		holder.picPager.setVisibility(View.VISIBLE);
		    		ViewGroup.LayoutParams lp  = holder.picPager.getLayoutParams();
		    		lp.height = ChanceApplication.getScreenShortSide();	

					holder.picPager.setLayoutParams(lp);
		    		
		    		ImagePagerAdapter adapter = new ImagePagerAdapter(activity, holder.picPager, channel.getTcPics());
                	holder.picPager.setAdapter(adapter);

		    		holder.pageIndicator.setViewPager(holder.picPager);
		    		
		    		// Indicator dots show only for two or more pictures; INVISIBLE keeps their
		    		// space in the layout.
		    		if(channel.getTcPics().size() > 1){
		    			holder.pageIndicator.setVisibility(View.VISIBLE);
		    		}
		    		else{
		    			holder.pageIndicator.setVisibility(View.INVISIBLE);
		    		}
	        	}
	        	else{
	        		holder.pageIndicator.setVisibility(View.INVISIBLE);
	            	holder.picPager.setVisibility(View.GONE);
	        	}
			}

			// Listeners are rebuilt on every bind so a recycled row always carries its current
			// position.
			holder.avatar.setOnClickListener(new CnlOpenClickListener(this, position));
			holder.openLayout.setOnClickListener(new OpenPublicChatListener(this, position));
			holder.commentLayout.setOnClickListener(new OpenCommentTopicListener(this, position));
			holder.praiseView.setOnClickListener(new PraiseClickListener2(this, position));
			holder.ownerMore.setOnClickListener(new ChannelOwnerClickListener(this, position));
			holder.topicLayout.setOnClickListener(new OpenTopicMemberListener(this, position));

			return convertView;
		}
		
		public List getItems() {
			return this.items;
		}

		public TeamChatActivity getActivity() {
			return this.activity;
		}

	    /**
	     * Caches one row's child views; filled once per inflated row in getView.
	     */
	    public final class ViewHolder{  
	        public TextView titleView, descText, dateText, ownerName, commentCount, praiseView, praiseCount;
	        public LinearLayout openLayout, commentLayout;
	        public CircleImageView avatar;

	        public ImageButton ownerMore;
	        public ImageView stickyIcon;
	        public ViewPager picPager;
	        CirclePageIndicator pageIndicator;
	        public FreshMyGridView praiseGrid;
	        public RelativeLayout topicLayout;
	    }

    }
    
    /**
     * Fetches the page after the last loaded topic and appends it. loadType 0 uses fetchChannels
     * and 2 uses fetchMoreChannels; any other value leaves moreTopics empty, which counts as the
     * end of the list.
     */
    public final class LoadMoreTopicsTask extends AsyncTask{
    	
    	public TeamChatActivity activity;
    	private ArrayList moreTopics = new ArrayList();
    	private int loadType = 0;
    	
    	public LoadMoreTopicsTask(TeamChatActivity activity, int loadType){
    		this.activity = activity;
    		this.loadType = loadType;
    	}
    	
	  	 protected final void onPreExecute() {	
	  		 super.onPreExecute();
	   	}
	   	 
		  @Override
		  protected final Object doInBackground(Object[] params) {
			  return loadMore();
		  }
		  
		  @SuppressWarnings("unchecked")
		  @Override
		  protected final void onPostExecute(Object result) {			
			  Boolean isSucced = (Boolean)result;
			  
			  // isLast covers both a failed request and an empty page; either way refreshing is
			  // set and ChatNoMoreRunnable runs one second later.
			  boolean isLast = false;
			  
			  if(!isSucced){
				  
				  // On failure the footer shows an error text with the spinner hidden, and
				  // requestPending is cleared so another page request can start.
				  getFooterView().setVisibility(View.VISIBLE);
				  getFooterText().setText("\u7f51\u7edc\u5f02\u5e38,\u52a0\u8f7d\u5931\u8d25");
				  getLoadingProgress().setVisibility(View.INVISIBLE);	
				  requestPending = false;
				  isLast = true;
			  }
			  else{
				  if(moreTopics == null || moreTopics.size() <= 0){
					  isLast = true;
				  }			 
				  else{
					  // New topics are added at the end, keeping loaded order.
					  getTopics().addAll(getTopics().size(), moreTopics);
					  
					// The refresh runnable is posted one second later only while the list belongs
					// to this team, checked through the first entry's team ID.
					if(getTopics() != null && getTopics().size() > 0 && getTopics().get(0).getTmID() == team.getTmID()){
						new Handler().postDelayed(new ChatMsgRefreshRunnable(this), 1000);
					}
				  }				  
			  }
			  
			  if(isLast){
				  setRefreshing(true);
				  new Handler().postDelayed(new ChatNoMoreRunnable(this), 1000);
			  }
			   
		  }
		  
		private final Boolean loadMore() {
			
	        Boolean isSucced = false;

			try {		  
				//获取更多的话题
				//参数1: team ID
				//参数2: 话题ID
				//参数3: 返回话题的最大数量
				  int topicId = 0;
				  // The cursor is the last loaded topic's ID, or 0 when nothing is loaded. A last
				  // ID of 0 is sent as 1, so 0 reaches the server only for an empty list; with a
				  // last ID of 57 the call gets 57 and pageSize 10.
				  if(getTopics().size() > 0){
					  topicId = getTopics().get(getTopics().size() - 1).getTcID();
					  if (topicId == 0) {
						  topicId = 1;
					  }
				  }
				  
				  if (loadType == 0) {
					  moreTopics = ChanceApplication.getAccountInfo().fetchChannels(team.getTmID(), topicId, pageSize); //下一页
				  }
				  else if (loadType == 2) {
					  moreTopics = ChanceApplication.getAccountInfo().fetchMoreChannels(team.getTmID(), topicId, pageSize); //下一页
				  }
				  
				  // Set only after the fetch returns; any exception, including one from a missing
				  // account or team, leaves it false.
				  isSucced = true;
			  } catch (Exception e) {	
				  e.getMessage();
		      }
		      return isSucced;
		}

    }  
   
	/**
	 * Joins or leaves the topic at position according to joinFlag, behind a cancelable progress
	 * dialog. position indexes topics when doInBackground runs.
	 */
	final class JoinTopicTask extends AsyncTask {
		
	    private TeamChatActivity activity, owner;
	    private Dialog dialog;
	    private final int position;
	    private boolean joinFlag;
	    
	    public JoinTopicTask(TeamChatActivity activity, int position, boolean joinFlag){
	    	owner = TeamChatActivity.this;
	    	this.activity = activity;
	    	dialog = AddFriendAdapter.ViewHolder.createDialog(activity, activity.getResources().getString(R.string.team_processing));
	    	dialog.setCancelable(true);
	    	this.position = position;
	    	this.joinFlag = joinFlag;
	    }
	    
		  protected final void onPreExecute() {	
			  super.onPreExecute();
			  
			  // The dialog is shown only while the activity is not finishing.
			  if(dialog != null && !isFinishing()){
				  dialog.show();
			  } 
	   	}
	   	 
		  @Override
		  protected final Object doInBackground(Object[] params) {
			  return joinTopic();
		  }
		  
		  @SuppressWarnings("unchecked")
		  @Override
		  protected final void onPostExecute(Object result) {
			  Boolean succeed = (Boolean)result;
			  
			  // The guard is cleared before the result is checked, so a failure also re-enables
			  // taps.
			  setActionInProgress(false);
			  
			  if(dialog != null && dialog.isShowing()){
				  dialog.dismiss();
		      } 
			  
			  if(!succeed){
				  Toast customToast = CustomToast.makeToast(activity, activity.getResources().getString(R.string.team_operation_failed), Toast.LENGTH_SHORT);
				  customToast.show();
				  return;
			  }
			  
			  // On success refreshing is cleared, message 1 goes to the handler, and the first
			  // page is loaded again to show the new state.
			  setRefreshing(false);
			  
			  if(handler != null){
				  Message msg = new Message();
				  msg.what = 1;
				  handler.sendMessage(msg);
			  }
			  
			  CommonUtils.executeTask(new LoadTopicsTask(activity, 0));
		  }
		  
		private final Boolean joinTopic() {
 		 
	        Boolean isSucced = false;
	        
	        try {
	        	// An index out of range throws and is caught, which reports failure.
	        	TmCnlMode channel = getTopics().get(position);
	        	
	        	TmCnlOpRtMode rt = ChanceApplication.getAccountInfo().joinChannel(channel, joinFlag); 
	        	
				// Success needs a returned result whose isOpSuc is true.
				if(rt != null){
					if(rt.isOpSuc()){
						isSucced = true;

					}
				}
	        } catch (Exception e) {	
	        	e.getMessage();

	        }

	        return isSucced;
		}
		 
	}
	
	/**
	 * Deletes the topic at position on the server, then drops its stored notices and its row
	 * without a reload.
	 */
	public final class RemoveTopicTask extends AsyncTask {
		
	    private TeamChatActivity owner;
	    private TeamChatActivity activity;
	    private Dialog dialog;
	    private int position;
	    
	    public RemoveTopicTask(TeamChatActivity activity, int position){
	    	owner = TeamChatActivity.this;
	    	this.activity = activity;
	    	dialog = AddFriendAdapter.ViewHolder.createDialog(activity, activity.getResources().getString(R.string.team_processing));
	    	dialog.setCancelable(true);
	    	this.position = position;
	    }
	    
		  protected final void onPreExecute() {	
			  super.onPreExecute();
			  
			  if(dialog != null && !isFinishing()){
				  dialog.show();
			  } 
	   	}
	   	 
		  @Override
		  protected final Object doInBackground(Object[] params) {
			  return removeTopic();
		  }
		  
		  @SuppressWarnings("unchecked")
		  @Override
		  protected final void onPostExecute(Object result) {			
			  Boolean isSucced = (Boolean)result;
			  
			  if(dialog != null && dialog.isShowing()){
				  dialog.dismiss();
		      } 
			  
			  if(!isSucced){
				  Toast customToast = CustomToast.makeToast(activity, activity.getResources().getString(R.string.team_operation_failed), Toast.LENGTH_SHORT);
				  customToast.show();
				  return;
			  }
			  
			  // Notices are removed using the entry at position before it is taken out of the
			  // list, so these two steps must stay in this order.
			  NoticeStore.removeNotice(activity, ChanceApplication.getLoginId(), getTopics().get(position).getTmID(), getTopics().get(position).getTcID());

			  getTopics().remove(position);
			  adapter.items = getTopics();
			  adapter.notifyDataSetChanged();
		  }
		  
		private final Boolean removeTopic() {
 		 
	        Boolean isSucced = false;
	        
	        // Without a team no request is made and the task reports failure.
	        if(team == null){
	        	return isSucced;
	        }
	        
	        // The request carries a new TmCnlMode holding only the team and topic IDs and names
	        // and the owner's name and ID.
	        TmCnlMode channel = new TmCnlMode();
	        channel.setTmID(team.getTmID());
	        channel.setTmName(team.getTmName());
	        channel.setTcID(getTopics().get(position).getTcID());
	        channel.setTcName(getTopics().get(position).getTcName());
	        channel.setOwnName(getTopics().get(position).getOwnName());
	        channel.setOwnCID(getTopics().get(position).getOwnCID());
	        
	        TmMemMode member = new TmMemMode();
	        member.setmCId(getUserId());
	        member.setmName(getUserName());

	        try {
				TmCnlOpRtMode rt = ChanceApplication.getAccountInfo().deleteChannel(channel); 
	        	
				if(rt != null){
					if(rt.isOpSuc()){
						isSucced = true;

					}
					else{
						rt.geteCode();
					}
				}
	        } catch (Exception e) {	
	        	e.getMessage();

	        }

	        return isSucced;
		}
		 
	}
	
	/**
	 * Runs praiseTopic for one topic. It changes no list state and only clears the guard and
	 * reports failure.
	 */
	public final class TopicOpTask extends AsyncTask{
		
		private TeamChatActivity owner;
	    private Context context;
	    private TmCnlMode channel;
	    
	    public TopicOpTask(TeamChatActivity activity, TmCnlMode channel){
	    	owner = TeamChatActivity.this;
	    	this.context = activity;
	    	this.channel = channel;
	    }
	    
		  protected final void onPreExecute() {	
			  super.onPreExecute();
	   	}
	   	 
		  @Override
		  protected final Object doInBackground(Object[] params) {
			  return praiseTopic();
		  }
		  
		  @SuppressWarnings("unchecked")
		  @Override
		  protected final void onPostExecute(Object result) {			
			  Boolean isSucced = (Boolean)result;
			  
			  // Clears the guard whatever the outcome.
			  setActionInProgress(false);
			  
			  if(!isSucced){
				  Toast customToast = CustomToast.makeToast(context, context.getResources().getString(R.string.team_operation_failed), Toast.LENGTH_SHORT);
				  customToast.show();
				  return;
			  }
		  }
		  
		private final Boolean praiseTopic() {
 		 
	        Boolean isSucced = false;
	        
	        try {
				TmCnlOpRtMode rt = ChanceApplication.getAccountInfo().praiseTopic(channel); 
	        	
				if(rt != null){
					if(rt.isOpSuc()){
						isSucced = true;
					}
				}
	        } catch (Exception e) {	
	        	e.getMessage();

	        }

	        return isSucced;
		}
		 
	}
	
	/**
	 * Removes member from channel on the server; on success it updates the matching row locally
	 * instead of reloading.
	 */
	public final class QuitTopicTask extends AsyncTask {
		
	    private TeamChatActivity owner;
	    private TeamChatActivity activity;
	    private Dialog dialog;
	    private TmCnlMode channel;
	    private TmMemMode member;
	    
	    public QuitTopicTask(TeamChatActivity activity, TmCnlMode channel, TmMemMode member){
	    	owner = TeamChatActivity.this;
	    	this.activity = activity;
	    	dialog = AddFriendAdapter.ViewHolder.createDialog(activity, activity.getResources().getString(R.string.team_processing));
	    	dialog.setCancelable(true);
	    	this.channel = channel;
	    	this.member = member;
	    }
	    
		  protected final void onPreExecute() {	
			  super.onPreExecute();
			  
			  if(dialog != null && !isFinishing()){
				  dialog.show();
			  } 
	   	}
	   	 
		  @Override
		  protected final Object doInBackground(Object[] params) {
			  return quitTopic();
		  }
		  
		  @SuppressWarnings("unchecked")
		  @Override
		  protected final void onPostExecute(Object result) {			
			  Boolean isSucced = (Boolean)result;
			  
			  if(dialog != null && dialog.isShowing()){
				  dialog.dismiss();
		      } 
			  
			  if(!isSucced){
				  Toast customToast = CustomToast.makeToast(activity, activity.getResources().getString(R.string.team_operation_failed), Toast.LENGTH_SHORT);
				  customToast.show();
				  return;
			  }
			  
			  Toast customToast = CustomToast.makeToast(activity, "\u9000\u51fa\u8bdd\u9898\u6210\u529f", Toast.LENGTH_SHORT);
			  customToast.show();
			  
			  // For the first row with the same topic ID, the role becomes 3, the member count
			  // drops by one (12 becomes 11), the user's ID string is taken out of the
			  // recent-member list, and this user's stored notices and messages for the topic are
			  // deleted.
			  for(int  i = 0; i < getTopics().size(); i++){
				  if(getTopics().get(i).getTcID() == channel.getTcID()){
					  getTopics().get(i).setmRole(3);
					  getTopics().get(i).setCurNum(getTopics().get(i).getCurNum() - 1);
					  getTopics().get(i).getRctMem().remove(String.valueOf(getUserId()));
					  NoticeStore.removeNotice(activity, ChanceApplication.getLoginId(), channel.getTmID(), channel.getTcID());
					  TeamMessageDao.deleteMessages(activity, getUserId(), channel.getTmID(), channel.getTcID());
					  break;
				  }
			  }
			  
			  // The adapter is refreshed even when no row matched.
			  adapter.items = getTopics();
			  adapter.notifyDataSetChanged();
		  }
		  
		private final Boolean quitTopic() {
 		 
	        Boolean isSucced = false;
	        
	        try {
				TmCnlOpRtMode mn = ChanceApplication.getAccountInfo().quitChannel(channel, member); 
	        	
				if(mn != null){
					if(mn.isOpSuc()){
						isSucced = true;

					}
					else{
						mn.geteCode();
					}
				}
	        } catch (Exception e) {	
	        	e.getMessage();

	        }

	        return isSucced;
		}
		 
	}	
 	
	/**
	 * Fetches the first page with topic argument 0 and replaces the list. teamId is copied in the
	 * constructor, so the fetch uses the value at creation time.
	 */
	public final class LoadTopicsTask extends AsyncTask {
		
	    private TeamChatActivity owner;
	    private TeamChatActivity activity;
	    private Dialog dialog;
	    private int teamId;
	    private int loadType = 0;
	    
	    public LoadTopicsTask(TeamChatActivity activity, int loadType){
	    	owner = TeamChatActivity.this;
	    	this.activity = activity;
	    	dialog = AddFriendAdapter.ViewHolder.createDialog(activity, "\u6b63\u5728\u52a0\u8f7d...");
	    	dialog.setCanceledOnTouchOutside(true);
	    	this.loadType = loadType;
	    	teamId = getTeamId();
	    }
	    
		  protected final void onPreExecute() {	
			  super.onPreExecute();
			  
			  if(dialog != null && !isFinishing()){
				  dialog.show();
			  } 
	   	}
	   	 
		  @Override
		  protected final Object doInBackground(Object[] params) {
			  return loadTopics();
		  }
		  
		  @SuppressWarnings("unchecked")
		  @Override
		  protected final void onPostExecute(Object result) {
			  
			  List<TmCnlMode> items = (List<TmCnlMode>)result;
			  
			  // A null or empty result leaves the current list unchanged rather than clearing it.
			  if(items != null && items.size() > 0){
				  getTopics().clear();
				  getTopics().addAll(items);
			  }
			  
				// Message 4 is sent only for a non-empty list whose first topic belongs to this
				// team; this method does not touch the adapter itself.
				if(getTopics() != null && getTopics().size() > 0 && getTopics().get(0).getTmID() == getTeamId()){
					if(handler != null){
						Message msg = new Message();
						msg.what = 4;
						handler.sendMessage(msg);
					}
				}			  

			  // The loading dialog is dismissed after the list update and message.
			  if(dialog != null && dialog.isShowing()){
				  dialog.dismiss();
		      } 
		  }
		  
		private ArrayList loadTopics() {
 		 
	        // Returned empty when loadType is neither 0 nor 2 or the fetch throws; onPostExecute
	        // skips both null and empty results.
	        ArrayList topics = new ArrayList();
	        
	        try {
		        if (loadType == 0) {
		        	topics = ChanceApplication.getAccountInfo().fetchChannels(teamId, 0, pageSize);
		        }
		        else if (loadType == 2) {
		        	topics = ChanceApplication.getAccountInfo().fetchMoreChannels(teamId, 0, pageSize);
		        }
				
	        } catch (Exception e) {	
	        	e.getMessage();
	        }

	        return topics;
		}
	}
	
	/**
	 * Queries the team and fills the header views once the result is back on the UI thread.
	 */
	final class TeamLoadTask extends AsyncTask{
		
		private TeamChatActivity activity, owner;

		public TeamLoadTask(TeamChatActivity activity){
			owner = TeamChatActivity.this;
			this.activity = activity;
		}
    	
	  	 protected final void onPreExecute() {	
	  		 super.onPreExecute();

	   	}
	   	 
		  @Override
		  protected final Object doInBackground(Object[] params) {
			  return loadTeam();
		  }
		  
		  @SuppressWarnings("unchecked")
		  @Override
		  protected final void onPostExecute(Object result) {				  
		
			    Boolean isSuccessful = (Boolean)result;
			    
				// loadTeam reports success even when queryTeam returns null, so this null check is
				// what skips the header update.
				if(getTeam() == null || !isSuccessful){
					return;
				}
				 
				if(team != null){						
					teamNameView.setText(team.getTmName());
					// A null or empty bulletin shows a fixed default text instead.
					if(team.getBultnBoard() == null || team.getBultnBoard().equals("")){
						boardView.setText("Acme\u5c0f\u7ec4\u7531\u5174\u8da3\u800c\u751f\uff0c\u56e0\u8bdd\u9898\u800c\u6d3b\u3002\u8bdd\u9898\u56de\u590d\u662f\u5185\u5bb9\u7684\u6c89\u6dc0\uff0c\u8bdd\u9898\u7fa4\u804a\u5219\u8ba9\u4f60\u7684\u5206\u4eab\u7b2c\u4e00\u65f6\u95f4\u83b7\u5f97\u56de\u5e94\u3002\u540c\u4e00\u5c0f\u7ec4\u7684\u4eba\u5728\u751f\u6d3b\u4e2d\u76f8\u9047\u65f6\u8fd8\u4f1a\u6536\u5230\u63d0\u9192\u3002\u7531\u6b64\uff0c\u4f60\u5c06\u5728\u771f\u5b9e\u4e16\u754c\u91cc\u6536\u83b7\u66f4\u591a\u5fd7\u8da3\u76f8\u6295\u7684\u670b\u53cb\uff01");
					}
					else{
						boardView.setText(team.getBultnBoard());
					}									
					commentCountView.setText(String.valueOf(team.getCmtNum()));

					// The manage button shows only for role 1; INVISIBLE keeps its space in the
					// header.
					if(team.getmRole() != 1){
						manageButton.setVisibility(View.INVISIBLE);
					}
					else{
						manageButton.setVisibility(View.VISIBLE);
					}
					
					PicassoImageLoader.getInstance(activity).bind(teamId, true, teamIconView);
				}
		  }
		  
		private final Boolean loadTeam() {
 		 
	        Boolean isSucced = false;
	        
	        try {
	        	// team is written here on the worker thread and read on the UI thread from
	        	// onPostExecute onward.
	        	team = ChanceApplication.getAccountInfo().queryTeam(getTeamId());
	        	isSucced = true;
	        	
	        } catch (Exception e) {	
	        	e.getMessage();
	        }

	        return isSucced;
		}
		 
	}	
	
	public int getLongPressIndex() {
    	return longPressIndex;
    }

	public void setLongPressIndex(int longPressIndex) {
		this.longPressIndex = longPressIndex;
	}

    public RelativeLayout getFooterView() {
    	return footerView;
    }

    public TextView getFooterText() {
    	return footerText;
    }

    public ProgressBar getLoadingProgress() {
    	return loadingProgress;
    }


	public int getTeamId() {
		return teamId;
	}

	public ListView getListView() {
		return this.listView;
	}

	public TmMode getTeam() {
		return team;
	}
	
	public ArrayList<TmCnlMode> getTopics() {
		return this.topics;
	}

	public TeamChatActivity getActivity() {
		return this.activity;
	}

	public TopicAdapter getAdapter() {
		return this.adapter;
	}

	public int getPendingPos() {
		return this.pendingPos;
	}

	/**
	 * Returns the value just assigned.
	 */
	public int setPendingPos(int pendingPos) {
		return this.pendingPos = pendingPos;
	}

	public FloatingActionButton getNewTopicButton() {
		return this.newTopicButton;
	}

	public boolean isHasMore() {
		return this.hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public int getLastPos() {
		return this.last;
	}

	public void setLast(int last) {
		this.last = last;
	}

	public int getTopicIndex() {
		return this.topicIndex;
	}

	/**
	 * Returns the value just assigned.
	 */
	public int setTopicIndex(int topicIndex) {
		return this.topicIndex = topicIndex;
	}

	public void setMenuIndex(int menuIndex) {
		this.menuIndex = menuIndex;
	}

	public TextView getCommentCountView() {
		return this.commentCountView;
	}

	/**
	 * Same rule as the inline checks in onClick: role 4 or a missing team means not a member.
	 */
	public boolean isMember() {
		boolean isMember = false;
		if (team == null) {
			return isMember;
		}

		isMember = team.getmRole() == 4 ? false : true;
		return isMember;
	}	

	public int getUserId() {
		return this.userId;
	}

	public String getUserName() {
		return this.userName;
	}

	public Animation getHideAnim() {
		return this.hideAnim;
	}

	public boolean isLoading() {
		return this.loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public boolean isRefreshing() {
		return this.refreshing;
	}

	public boolean isRequestPending() {
		return this.requestPending;
	}

	public void setRequestPending(boolean requestPending) {
		this.requestPending = requestPending;
	}

	public Animation getShowAnim() {
		return this.showAnim;
	}

	public boolean isActionInProgress() {
		return this.actionInProgress;
	}

	public void setActionInProgress(boolean actionInProgress) {
		this.actionInProgress = actionInProgress;
	}

	/**
	 * onResume clears the flag without doing more.
	 */
	public void markNeedsRefresh() {
		this.needsRefresh = true;
	}

	// Builds the join/quit, delete and sticky menu for a topic depending on the roles
	public void showTopicMenu(int topicIndex, boolean hasManagePrivilege) {
		
		  // Team role 2 counts as team admin for this menu.
		  boolean isTeamAdmin = false;
		  if (team != null && team.getmRole() == 2) {
			  isTeamAdmin = true;
		  }
		  
		  // The sticky entry toggles: a pinned topic offers unpinning, and stickyTarget false is
		  // passed to the listener.
		  String stickyTitle = "\u8bdd\u9898\u7f6e\u9876";
		  boolean stickyTarget = true;
		  if (topics.get(topicIndex).isHasSticky()) {
			  stickyTitle = "\u53d6\u6d88\u7f6e\u9876";
			  stickyTarget = false;
		  }
		  
		  boolean isJoined = false;
		  String joinTitle = "\u52a0\u5165\u8bdd\u9898";
		  // Topic role 2 counts as joined, so the first entry offers leaving and isJoined is
		  // passed as true.
		  if (topics.get(topicIndex).getmRole() == 2) {
			  joinTitle = "\u9000\u51fa\u8bdd\u9898";
			  isJoined = true;
		  }
		  
		  String[] items = new String[3];
		  items[0] = joinTitle;
		  items[1] = "\u5220\u9664\u8bdd\u9898";
		  items[2] = stickyTitle;
		  
		  // bflags[i] tells whether entry i of join or leave, delete and sticky is in the shown
		  // list; the listener needs it to map a clicked index back, so with {false, true, true}
		  // index 0 means delete.
		  final boolean[] bflags = {true, true, true};
		  
		  ArrayList<String> itemList = new ArrayList<String>();
		  for (int i = 0; i < 3; i++) {
			  itemList.add(items[i]);
		  }
		  
		  // Without manage privilege a team admin sees all three entries, or delete and sticky
		  // when topic role is 1; other users see only join or leave, or only delete when topic
		  // role is 1. With manage privilege, topic role 1 gives delete and sticky, and any other
		  // role keeps all three.
		  if (!hasManagePrivilege) {
			  if (isTeamAdmin) {
				  if (topics.get(topicIndex).getmRole() != 1) {
					  items = new String[]{itemList.get(0), itemList.get(1), itemList.get(2)};
				  }
				  else {
					  items = new String[]{itemList.get(1), itemList.get(2)}; 
					  bflags[0] = false;
				  }
			  }
			  else if (topics.get(topicIndex).getmRole() != 1) {
				  items = new String[]{itemList.get(0)}; 
				  bflags[1] = false;
				  bflags[2] = false;
			  }
			  else {
				  items = new String[]{itemList.get(1)}; 
				  bflags[0] = false;
				  bflags[2] = false;
			  }
		  }
		  else if (topics.get(topicIndex).getmRole() == 1) {
			  items = new String[]{itemList.get(1), itemList.get(2)}; 
			  bflags[0] = false;
		  }
		  
		  TeamListDialog dialog = new TeamListDialog(activity, items);
		  dialog.listView.setOnItemClickListener(new TeamChatMenuClickListener(this, bflags, isJoined, topicIndex, stickyTarget, dialog));
	}

	/**
	 * Checks only the login state, not the account info, before starting JoinTopicTask.
	 */
	public void joinTopic(int position, boolean joinFlag) {
		if (!ChanceApplication.isLoggedIn()) {
			CustomToast.makeToast(activity, activity.getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
			return;
		}
		CommonUtils.executeTask(new JoinTopicTask(activity, position, joinFlag));
	}

	/**
	 * Adds member to channel on the server; position holds the action code from onTopicAction and
	 * decides what follows a success.
	 */
	public final class AddTopicTask extends AsyncTask {
		
		private TeamChatActivity owner;
	    private TeamChatActivity activity;
	    private Dialog dialog;
	    private TmCnlMode channel;
	    private TmMemMode member;
	    private int position = -1;
	    
	    public AddTopicTask(TeamChatActivity activity, TmCnlMode channel, TmMemMode member, int position){
	    	owner = TeamChatActivity.this;
	    	this.activity = activity;
	    	dialog = AddFriendAdapter.ViewHolder.createDialog(activity, activity.getResources().getString(R.string.team_processing));
	    	dialog.setCancelable(true);
	    	this.channel = channel;
	    	this.member = member;
	    	this.position = position;
	    }
	    
		  protected final void onPreExecute() {	
			  super.onPreExecute();
			  
			  if(dialog != null && !isFinishing()){
				  dialog.show();
			  } 
	   	}
	   	 
		  @Override
		  protected final Object doInBackground(Object[] params) {
			  return addTopic();
		  }
		  
		  @SuppressWarnings("unchecked")
		  @Override
		  protected final void onPostExecute(Object result) {			
			  TmCnlOpRtMode mn = (TmCnlOpRtMode)result;
			  
			  if(dialog != null && dialog.isShowing()){
				  dialog.dismiss();
		      } 
			  
			  // The guard is cleared before the result is looked at, so every outcome re-enables
			  // taps.
			  setActionInProgress(false);
			  
			  if(mn != null){
				  if (mn.isOpSuc()) {
					  // -1 shows a joined toast, 0 sends the praise through TopicOpTask now that
					  // membership exists, and other values do neither.
					  if (position == -1) {
						  Toast customToast = CustomToast.makeToast(activity, "\u52a0\u5165\u8bdd\u9898\u6210\u529f", Toast.LENGTH_SHORT);
						  customToast.show();
					  }
					  else if (position == 0) {
						  CommonUtils.executeTask(owner.new TopicOpTask(activity, channel));
					  }
					  for(int  i = 0; i < getTopics().size(); i++){
						  if(getTopics().get(i).getTcID() == channel.getTcID()){
							  getTopics().get(i).setmRole(2);
							  getTopics().get(i).setCurNum(getTopics().get(i).getCurNum() + 1);
							  // The recent-member list keeps its size once it has three or more
							  // entries: the first entry's value is removed and the user is put in
							  // front, so [a, b, c] becomes [u, b, c]; shorter lists just gain the
							  // user at the end.
							  if (getTopics().get(i).getRctMem().size() >= 3) {
								  getTopics().get(i).getRctMem().remove(String.valueOf(getTopics().get(i).getRctMem().get(0)));
								  getTopics().get(i).getRctMem().add(0, String.valueOf(getUserId()));
							  }
							  else {
								  getTopics().get(i).getRctMem().add(String.valueOf(getUserId()));
							  }
							  break;
						  }
					  }
					  
					  adapter.items = getTopics();
					  adapter.notifyDataSetChanged();
					  return;
				  }
				  // Error codes 2 and 1 have their own toasts; anything else, including a null
				  // result, ends at the generic failure toast.
				  if (mn.geteCode() == 2) {
					  Toast customToast = CustomToast.makeToast(activity, "\u8bdd\u9898\u6210\u5458\u5df2\u7ecf\u8fbe\u5230\u4e0a\u9650100", Toast.LENGTH_SHORT);
					  customToast.show();
					  return;
				  }
				  if (mn.geteCode() == 1) {
					  Toast customToast = CustomToast.makeToast(activity, "\u4f60\u52a0\u5165\u7684\u8bdd\u9898\u8fbe\u5230\u4e0a\u9650", Toast.LENGTH_SHORT);
					  customToast.show();
					  return;
				  }
			  }
			  
			  Toast customToast = CustomToast.makeToast(activity, activity.getResources().getString(R.string.team_operation_failed), Toast.LENGTH_SHORT);
			  customToast.show();
		  }
		  
		private final TmCnlOpRtMode addTopic() {
 		 
	        TmCnlOpRtMode mn = null;
	        
	        try {
	        	mn = ChanceApplication.getAccountInfo().addChannelMember(channel, member); 
	        	// A failed result is still returned so onPostExecute can branch on its error code.
	        	if (mn != null && !mn.isOpSuc()) {
	        		mn.geteCode();
	        	}
			  
	        } catch (Exception e) {	
	        	e.getMessage();

	        }

	        return mn;
		}
		 
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

}
