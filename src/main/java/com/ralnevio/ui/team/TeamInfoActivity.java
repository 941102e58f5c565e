/*
 * Shows one team's profile screen. When the user is logged in, onCreate starts two background
 * tasks: one fetches the team details and one fetches the member list. When the user is not logged
 * in, the team comes from ChatUploadSender.findTmMode and the views are filled at once.
 * refreshViews copies teamInfo into fields and binds the name, description, date, up to three
 * tags, the avatars and buttons chosen by role. Clicks open chat, settings, the member list or
 * profiles, or send a join request through JoinTeamTask; a leader's long press on a member avatar
 * can call removeMembers through SetManagerTask. teamInfo and members are written by the tasks and
 * read by the click handlers, and the static refreshOnResume flag lets markRefreshNeeded request a
 * reload on the next resume.
 */
package com.ralnevio.ui.team;

import android.graphics.Color;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.platform.mode.TmOpRtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.views.SlidingUpPanelLayout;
import com.ralnevio.ui.widget.CircleImageView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.ListChoiceDialog;
import unnamed.PicassoImageLoader;
import unnamed.CircleImageLoader;
import unnamed.ChatUploadSender;
import unnamed.BackgroundFadeInListener;
import unnamed.ImageLoadException;
import unnamed.LoadingDialogs;
import unnamed.NeighborInfoDao;
import unnamed.CommonUtils;
import unnamed.TeamInfoBitmapTarget;
import unnamed.TeamInfoItemClickListener;
import unnamed.TeamInfoPanelLayoutListener;
import unnamed.TeamInfoPanelSetupListener;
import unnamed.TeamInfoSizeListener;
import unnamed.ToastUtil;
import unnamed.UserInfoLauncher;

/**
 * The activity is the click and long-click listener for every clickable view wired in onCreate,
 * and onClick dispatches on the view id.
 */
public class TeamInfoActivity extends ChanceBaseActivity implements View.OnClickListener, View.OnLongClickListener {
	
	private final String TAG = "TeamInfoActivity";
	/**
	 * These are the extras keys read in onCreate. The starting intent must carry extras, and
	 * showJoinButtonKey defaults to true when it is absent.
	 */
	public static String teamIdKey = "_team_id_key";
	public static String showJoinButtonKey = "_is_show_join_button";
	//whether need to refresh the activity when the activity is resumed  
	private static boolean refreshOnResume = false;
	
	/**
	 * This is a self reference set in onCreate, so the inner tasks and the static helpers can
	 * reach the activity through it.
	 */
	private TeamInfoActivity activity;
	RelativeLayout headerLayout;
	private SlidingUpPanelLayout slidingPanel;
	private RelativeLayout contentLayout;
	private RelativeLayout backgroundLayout;
	private ImageView backButton;
	private ImageView settingButton;
	private TextView nameText;
	String teamName;
	private TextView descText;
	private String teamDesc;
	private Button actionButton;
	private RelativeLayout memberLayout;
	
	private TextView dateText;
	/**
	 * The tags use three fixed slots, so refreshViews shows at most three tags whatever the list
	 * size.
	 */
	private TextView[] tagViews;
	private CircleImageView ownerAvatar;
	/**
	 * The members use three fixed slots; members.get(i) is shown in memberAvatars[i], and the same
	 * index is used by clicks, long presses and removeMember.
	 */
	private CircleImageView[] memberAvatars;
	private ImageView addManagerButton;
	private ImageView teamIcon;
	/**
	 * This target receives the first team picture that refreshViews loads, resized to the screen's
	 * short side by its long side.
	 */
	private TeamInfoBitmapTarget imageTarget = new TeamInfoBitmapTarget(this);
	
	private String teamIconUrl;
	private int teamId;
	private int teamLevel;
	private String ownerName;
	private int ownerCid;
	private List<String> tags;
	private long createTime;
	
	/**
	 * These are panel measurements stored through the static setters below; none of them is known
	 * until a layout pass has run.
	 */
	int expandedHeight;
	private int topOffset;
	private int scrollOffset;
	
	DrawTitleSurfaceview titleView;
	/**
	 * The login id is read when the instance is constructed, before onCreate, so it is the id at
	 * that moment.
	 */
	private int currentUserId = ChanceApplication.getLoginId();
	private String userName;
	/**
	 * This value is in dp and is converted to pixels in onCreate. For example, at density 3.0, 150
	 * * 3 + 0.5 = 450.5, which truncates to 450.
	 */
	private int exceedHeightDp = 150;
	private boolean showJoinButton = true;
	boolean panelExpanded = false;
	boolean panelOverlayed = false;
	/**
	 * teamInfo stays null until it is loaded; refreshViews returns at once while it is null, and
	 * each LoadTeamInfoTask overwrites it.
	 */
	private TmMode teamInfo = null;
	private ArrayList members = new ArrayList<TmMemMode>();
	/**
	 * isMember is derived from the role in refreshViews and decides access to settings, the member
	 * list and chat.
	 */
	private boolean isMember = false;
	/**
	 * joinRequested is set only after a successful join request and lives only in this instance,
	 * so a new instance allows another request.
	 */
	private boolean joinRequested = false;
	
	/**
	 * These static accessors let code that holds only the activity read or write its private
	 * layout state, and each setter returns the value it just stored.
	 */
	public static int getTopOffset(TeamInfoActivity activity){
		return activity.topOffset;
	}
	/**
	 * This method returns contentLayout, the layout whose global-layout events are observed in
	 * onCreate and refreshViews.
	 */
	public static RelativeLayout getHeaderLayout(TeamInfoActivity activity){
		return activity.contentLayout;
	}
	public static int setScrollOffset(TeamInfoActivity activity, int scrollOffset){
		activity.scrollOffset = scrollOffset;
		return activity.scrollOffset;
	}
	public static RelativeLayout getBackgroundLayout(TeamInfoActivity activity){
		return activity.backgroundLayout;
	}
	/**
	 * The drawable is set first, and then the layout fades from 30% to full opacity over 500 ms;
	 * BackgroundFadeInListener receives the animation events.
	 */
	public static void fadeInBackground(TeamInfoActivity activity, final BitmapDrawable bgDrawable){
		
		activity.backgroundLayout.setBackground(bgDrawable);
		AlphaAnimation animationFadeIn = new AlphaAnimation(0.3f, 1.0f);
		animationFadeIn.setDuration(500);
		activity.backgroundLayout.startAnimation(animationFadeIn);
		
		animationFadeIn.setAnimationListener(new BackgroundFadeInListener(activity));

	}

	public static int setExpandedHeight(TeamInfoActivity activity, int expandedHeight){
		activity.expandedHeight = expandedHeight;
		return activity.expandedHeight;
	}
	public static SlidingUpPanelLayout getSlidingPanel(TeamInfoActivity activity){
		return activity.slidingPanel;
	}
	public static int setTopOffset(TeamInfoActivity activity, int topOffset){
		activity.topOffset = topOffset;
		return activity.topOffset;
	}
	public static TeamInfoActivity getActivity(TeamInfoActivity activity){
		return activity.activity;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_team_info);
        // This field is assigned before any task is created, because the tasks and the static
        // helpers use it as their context.
        activity = this;
        // The nickname is read once here and is later sent as the applicant's name in a join
        // request.
        userName = NeighborInfoDao.getNickName(activity, currentUserId);
        // The flag is cleared because onCreate loads the data itself; a pending flag would
        // otherwise start a second LoadTeamInfoTask in the onResume that follows.
        refreshOnResume = false;
        
        Intent startIntent = this.getIntent();
        Bundle bundle = startIntent.getExtras();
        // getExtras() must be non-null here, and a missing team id reads as 0.
        teamId = bundle.getInt(teamIdKey);
        showJoinButton = startIntent.getExtras().getBoolean(showJoinButtonKey, true);
        
        headerLayout = (RelativeLayout)this.findViewById(R.id.headerLayout);
        headerLayout.setBackgroundColor(Color.TRANSPARENT);
        
        titleView = (DrawTitleSurfaceview) this.findViewById(R.id.surfaceTeamInfoTitle);
        // The title text size is 20 dp in pixels, for example 40 at density 2.0.
        titleView.setTextSize(TeamInfoActivity.dpToPx(20, activity));
        
        slidingPanel = (SlidingUpPanelLayout)this.findViewById(R.id.sliding_layout);
        
        //set the exceed height of sliding panel, converted from dp to pixels
        slidingPanel.setExeedHeight((int)(exceedHeightDp * activity.getResources().getDisplayMetrics().density + 0.5f));
        
        // The size listener and the top-position listener get their values from layout passes, so
        // the panel measurements are not available during onCreate.
        slidingPanel.getViewTreeObserver().addOnGlobalLayoutListener(new TeamInfoSizeListener(this));
        
        slidingPanel.setOverlayed(true);
        
        slidingPanel.setTopPositionListener(new SlidingUpPanelLayout.TopPositionListener(this));
       
        
        contentLayout = (RelativeLayout)this.findViewById(R.id.contentLayout);
        
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TeamInfoPanelLayoutListener(this));
        
        backgroundLayout = (RelativeLayout)this.findViewById(R.id.backgroundLayout);
        
        backButton = (ImageView)this.findViewById(R.id.imageViewBack);
        backButton.setOnClickListener(this);
        backButton.setAlpha(1.0f);
        settingButton = (ImageView)this.findViewById(R.id.imageViewSetting);
        settingButton.setOnClickListener(this);
        settingButton.setAlpha(1.0f);
        actionButton = (Button)this.findViewById(R.id.buttonEnterTeam);
        actionButton.setOnClickListener(this);
        memberLayout = (RelativeLayout)this.findViewById(R.id.memberLayout);
        memberLayout.setOnClickListener(this);
        nameText = (TextView)this.findViewById(R.id.textViewTeamName);
        descText = (TextView)this.findViewById(R.id.textViewTeamDesc);
        dateText = (TextView)this.findViewById(R.id.textViewDate);
        
        tagViews = new TextView[3];
        tagViews[0] = (TextView)this.findViewById(R.id.textViewTag1);
        tagViews[1] = (TextView)this.findViewById(R.id.textViewTag2);
        tagViews[2] = (TextView)this.findViewById(R.id.textViewTag3);
        
        ownerAvatar = (CircleImageView)this.findViewById(R.id.imageViewOwnerAvatar);
        ownerAvatar.setOnClickListener(this);
        teamIcon = (ImageView)this.findViewById(R.id.imageViewIcon);
        
        memberAvatars = new CircleImageView[3];
        memberAvatars[0] = (CircleImageView)this.findViewById(R.id.imageViewMemberAvatar1);
        memberAvatars[1] = (CircleImageView)this.findViewById(R.id.imageViewMemberAvatar2);
        memberAvatars[2] = (CircleImageView)this.findViewById(R.id.imageViewMemberAvatar3);
        memberAvatars[0].setOnClickListener(this);
        memberAvatars[1].setOnClickListener(this);
        memberAvatars[2].setOnClickListener(this);
        
        memberAvatars[0].setOnLongClickListener(this);
        memberAvatars[1].setOnLongClickListener(this);
        memberAvatars[2].setOnLongClickListener(this);
        
        addManagerButton = (ImageView)this.findViewById(R.id.imageViewAddManager);
        
        addManagerButton.setOnClickListener(this);
        
        // The two tasks run independently, so the team info and the members can finish in either
        // order. On the offline path the members are not loaded at all.
        if(ChanceApplication.getAccountInfo() != null && ChanceApplication.isLoggedIn()){
        	CommonUtils.executeTask(new LoadTeamInfoTask(activity));
        	CommonUtils.executeTask(new LoadMembersTask(activity));
        }
        else{
        	teamInfo = ChatUploadSender.findTmMode(activity, currentUserId, teamId);
        	refreshViews();
        }
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    	// The data reloads only if markRefreshNeeded ran since the last check. The flag is static,
    	// so a call from anywhere marks whichever instance resumes next.
    	if(refreshOnResume)
    	{
    		refreshOnResume = false;
    		// Only the team info reloads here; the member list keeps what was last loaded.
    		if(ChanceApplication.isLoggedIn() && ChanceApplication.getAccountInfo() != null)
    			CommonUtils.executeTask(new LoadTeamInfoTask(activity));
    	}
    }
    
    public static void markRefreshNeeded(){
    	refreshOnResume = true;
    }
    
    /**
     * This method can run more than once, after each reload, so it resets each view it changes
     * instead of assuming the layout defaults.
     */
    public final void refreshViews(){
    	if(teamInfo == null)
    		return;
    	int role = teamInfo.getmRole();
    	//1--leader, 4--guest (not a member)
    	if(teamInfo.getmRole() != 4)
    		isMember = true;
		else
			isMember = false;
		
		teamName = teamInfo.getTmName();
		teamDesc = teamInfo.getTmDesc();
		teamIconUrl = teamInfo.getTmIcon();
		teamId = teamInfo.getTmID();
		teamLevel = teamInfo.getTmLevel();
		ownerName = teamInfo.getOwnName();
		ownerCid = teamInfo.getOwnCID();
		tags = teamInfo.getTmTags();
		createTime = teamInfo.getTmCrtTime();
		
		nameText.setText(this.teamName);
		descText.setText(this.teamDesc);
		
		// When showJoinButton is false, the action button is hidden for every role and the
		// settings button keeps its laid-out visibility.
		if(!showJoinButton){
			actionButton.setVisibility(View.INVISIBLE);
		}
		else if(isMember){
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText("进入聊天");
			settingButton.setVisibility(View.VISIBLE);
		}
		else{
			actionButton.setVisibility(View.VISIBLE);
			settingButton.setVisibility(View.GONE);
			actionButton.setText("加入小组");
		}
		
		// Only the leader role (1) sees the add-manager button.
		if(teamInfo.getmRole() == 1){
			addManagerButton.setVisibility(View.VISIBLE);
		}
		else
			addManagerButton.setVisibility(View.GONE);
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// createTime is in milliseconds since the epoch and is formatted in the default time zone;
		// for example, 0 gives 1970-01-01 in UTC.
		Date createDate = new Date(this.createTime);
		this.dateText.setText(String.valueOf(formatter.format(createDate)));
		
		// All tag slots are hidden first, so tags from an earlier load don't linger. For example,
		// with 5 tags only the first three show, and with 1 tag slots 1 and 2 stay invisible.
		for(int i = 0; i < tagViews.length; i++){
			tagViews[i].setVisibility(View.INVISIBLE);
		}
		if(tags != null && tags.size() > 0){
			for(int i = 0; i < tags.size() && i < tagViews.length; i++){
				tagViews[i].setText(tags.get(i));
				tagViews[i].setVisibility(View.VISIBLE);
				tagViews[i].setBackground(this.getResources().getDrawable(R.drawable.round_rect_shape4));
			}
		}
		
		CircleImageLoader.getInstance(activity).bind(this.ownerCid, false, ownerAvatar);
		// The icon is requested by teamId; teamIconUrl only decides whether to request it.
		if(teamIconUrl != null){
			PicassoImageLoader.getInstance(activity).bind(teamId, true, teamIcon);
		}
		
		// Only the first picture is used for the background. A load error is printed and the
		// background is left as it was.
		if(teamInfo.getTmPics() != null && teamInfo.getTmPics().size() > 0){
			try {
				ChanceApplication.getEncryptor()
				.loadChanceImage((String)teamInfo.getTmPics().get(0))
				.resize(ChanceApplication.getScreenShortSide(), ChanceApplication.getScreenLongSide())
				.into(imageTarget);
			} catch (ImageLoadException e) {
				e.printStackTrace();
			}
		}

		// The listener is registered after the views are bound, so TeamInfoPanelSetupListener runs
		// on a layout pass that includes the new text; each call adds another listener.
		contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TeamInfoPanelSetupListener(this));
    }
    
    /**
     * The result is rounded to the nearest pixel by adding 0.5 before truncating. For example, 20
     * dp at density 1.5 gives 30.5, which becomes 30.
     */
    public static int dpToPx(int dp, TeamInfoActivity activity){
    	int px = (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    	return px;
    }
    
    @Override
    public void onClick(View v){
    	switch(v.getId()){
    	case R.id.imageViewBack:
    		finish();
    		break;
    		
    	case R.id.imageViewSetting:{
    		//if the current user is a member, they can do some settings
    		if(!isMember)	return;
    		Intent intent = new Intent(this, SettingTeamActivity.class);
    		Bundle bundle = new Bundle();
    		bundle.putInt("_team_id_key", this.teamId);
    		intent.putExtras(bundle);
    		this.startActivity(intent);
    		break;
    	}
    	// For a non-member the checks run in order: a request already sent, then login and loaded
    	// team info, then capacity. JoinTeamTask starts only if all of them pass.
    	case R.id.buttonEnterTeam:
    		if(!isMember)
    		{
    			//if their join request has been sent, tell user to wait
    			if(joinRequested){
    	    		ToastUtil.makeToast(activity, "请求已经发送，请等待通过", Toast.LENGTH_SHORT).show();
    	    		break;
    	    	}
    			else if(!ChanceApplication.isLoggedIn() || ChanceApplication.getAccountInfo() == null || teamInfo == null){
    				ToastUtil.makeToast(activity, getResources().getString(R.string.NOTLOGGED), Toast.LENGTH_SHORT).show();
    				break;
    				
    			}
    			else if ( teamInfo.getCurNum() >= teamInfo.getMaxNum()){
    					ToastUtil.makeToast(activity, "小组成员达到上限", Toast.LENGTH_SHORT).show();
    				break;
    			}
				CommonUtils.executeTask(new JoinTeamTask(activity));
    		}
    		else{
    			// Chat opens only once the team info has loaded.
    			if(teamInfo != null){
	    			Bundle bundle = new Bundle();
	    			bundle.putInt(TeamChatActivity.TEAM_ID_KEY, this.teamId);
	    			Intent intent = new Intent(this, TeamChatActivity.class);
	    			intent.putExtras(bundle);
	    			this.startActivity(intent);
    			}
    		}
    		break;
    	case R.id.memberLayout:{
    		//if the current user is a member, they can access the member list of this team
    		if(!isMember)	return;
    		Intent intent = new Intent(this, MemberListActivity.class);
    		// The member list receives the team id under the extra name _team_num, not teamIdKey.
    		intent.putExtra("_team_num", teamId);
    		startActivity(intent);
    		break;
    	}
    	case R.id.imageViewOwnerAvatar:{
    		ChanceApplication.getLoginId();
    		new UserInfoLauncher(activity, ownerCid).openUserInfo();
    		break;
    	}
    	// Each avatar slot opens the profile of the member at the same index, and does nothing if
    	// the list is shorter than that slot.
    	case R.id.imageViewMemberAvatar1:
    		if(members.size() > 0){
    			TmMemMode member = (TmMemMode)members.get(0);
    			ChanceApplication.getLoginId();
    			new UserInfoLauncher(activity, member.getmCId()).openUserInfo();
    		}
    		break;
    	case R.id.imageViewMemberAvatar2:
    		if(members.size() > 1){
    			TmMemMode member = (TmMemMode)members.get(1);
    			ChanceApplication.getLoginId();
    			new UserInfoLauncher(activity, member.getmCId()).openUserInfo();
    		}
    		break;
    	case R.id.imageViewMemberAvatar3:
    		if(members.size() > 2){
    			TmMemMode member = (TmMemMode)members.get(2);
    			ChanceApplication.getLoginId();
    			new UserInfoLauncher(activity, member.getmCId()).openUserInfo();
    		}
    		break;
    		
    	case R.id.imageViewAddManager:
    		Intent intent = new Intent(activity, AddManagerActivity.class);
    		Bundle bundle = new Bundle();
    		// The whole teamInfo object travels as a Parcelable extra.
    		bundle.putParcelable("_team_info", teamInfo);
    		intent.putExtras(bundle);
    		activity.startActivity(intent);
    		break;
    	}
    		
    }
	/**
	 * The method returns false, so each long press is reported as not consumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		switch(v.getId()){
    	case R.id.imageViewMemberAvatar1:
    		showMemberMenu(0);
    		break;
    	case R.id.imageViewMemberAvatar2:
    		showMemberMenu(1);
    		break;
    	case R.id.imageViewMemberAvatar3:
    		showMemberMenu(2);
    		break;
    	}
		return false;
	}
	
	//show a menu on the long-clicked avatar, if the current user is leader
	private void showMemberMenu(int pos){
		// The viewer's role is read from teamInfo, so this method expects the team info to have
		// loaded.
		if(teamInfo.getmRole() != 1)
			return;
		
		final int position = pos;
		String[] actions = new String[]{"取消管理员"};
		ListChoiceDialog dialog = new ListChoiceDialog(this.activity, actions);
		// The item listener gets the slot index and the dialog, so the chosen action applies to
		// members at that same index.
		dialog.listView.setOnItemClickListener(new TeamInfoItemClickListener(this, position, dialog));
	}
	
	/**
	 * position indexes members as shown in the avatar slots. The task is built with
	 * outerActivity.new because SetManagerTask is an inner class tied to an activity instance.
	 */
	public static void removeMember(TeamInfoActivity outerActivity, int position){
		if(ChanceApplication.isLoggedIn() && ChanceApplication.getAccountInfo() != null){
			TmMemMode member = (TmMemMode)outerActivity.members.get(position);
			CommonUtils.executeTask(outerActivity.new SetManagerTask(outerActivity.activity, member, position));
		}
		else{
			ToastUtil.makeToast(outerActivity.activity, outerActivity.getResources().getString(R.string.NOTLOGGED), Toast.LENGTH_SHORT).show();
		}
	}
    
	/**
	 * This task fetches the member list off the UI thread, replaces members with it, and binds the
	 * first three avatars.
	 */
	final class LoadMembersTask extends AsyncTask<Object, Object, Object>{
		private TeamInfoActivity activity;
		private TeamInfoActivity outerActivity;
		private ArrayList loadedMembers;
		
		public LoadMembersTask(TeamInfoActivity _activity){
			// The list and the avatars are updated through outerActivity, and the images are bound
			// with activity as their context.
			outerActivity = TeamInfoActivity.this;
			this.activity = _activity;
		}
		
		@Override
		protected final void onPreExecute(){
			super.onPreExecute();
		}
		
		@Override
		protected final Object doInBackground(Object... params){
			return this.loadMembers();
		}
		
		@Override
		protected final void onPostExecute(Object result){
			
			Boolean res = (Boolean) result;
			
			// On success the list is rebound; for example, with 2 members avatars 0 and 1 are
			// bound and avatar 2 is set to GONE.
			if(res && this.loadedMembers != null){
				
				// The list is replaced, not appended to, so a reload doesn't duplicate entries.
				if(outerActivity.members != null && outerActivity.members.size() > 0)
					outerActivity.members.clear();
				outerActivity.members.addAll(this.loadedMembers);
				
				int i = 0;
				for(; i < outerActivity.memberAvatars.length && i < outerActivity.members.size(); i++){
					
					TmMemMode mem = (TmMemMode) outerActivity.members.get(i);
					int memberCID = mem.getmCId();
					CircleImageLoader.getInstance(activity).bind(memberCID, false, outerActivity.memberAvatars[i]);
				}
				for(; i <  outerActivity.memberAvatars.length; i++){
					outerActivity.memberAvatars[i].setVisibility(View.GONE);
				}
				// With no members every avatar is gone, so the add-manager button moves to the
				// right edge with zero margins.
				if(outerActivity.members.size() == 0 ){
					RelativeLayout.LayoutParams manageLp = (RelativeLayout.LayoutParams) outerActivity.addManagerButton.getLayoutParams();
					manageLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					manageLp.setMargins(0, 0, 0, 0);
					outerActivity.addManagerButton.setLayoutParams(manageLp);
				}
				
			}
			else{
				// On failure the views are left as they were unless the list is null, in which
				// case all avatars hide and the button moves right.
				if(outerActivity.members == null){
					for(int i = 0; i < outerActivity.memberAvatars.length; i++){
						outerActivity.memberAvatars[i].setVisibility(View.GONE);
					}
					RelativeLayout.LayoutParams manageLp = (RelativeLayout.LayoutParams) outerActivity.addManagerButton.getLayoutParams();
					manageLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					manageLp.setMargins(0, 0, 0, 0);
					outerActivity.addManagerButton.setLayoutParams(manageLp);
				}
				
			}
			

		}
		
		/**
		 * This runs on the background thread, and either an exception or a null list counts as
		 * failure.
		 */
		private Boolean loadMembers(){
			try {
				loadedMembers = ChanceApplication.getAccountInfo().fetchMembers(outerActivity.teamId);
			} catch (Exception e) {
				return false;
			}
			return loadedMembers != null;
		}
	}
	
	/**
	 * This task fetches the team details into teamInfo behind a loading dialog, then calls
	 * refreshViews.
	 */
	final class LoadTeamInfoTask extends AsyncTask<Object, Object, Object>{
		
		private Dialog loadingDialog;
		
		private TeamInfoActivity activity;
		private TeamInfoActivity outerActivity;
		
		public LoadTeamInfoTask(TeamInfoActivity _activity){
			outerActivity = TeamInfoActivity.this;
			this.activity = _activity;
			// The dialog is built in the constructor, so the task has to be created on the UI
			// thread.
			loadingDialog = LoadingDialogs.DialogFactory.createDialog(activity, getResources().getString(R.string.loading_team_info));
			loadingDialog.setCanceledOnTouchOutside(true);
		}
		
		@Override
		protected final void onPreExecute(){
			super.onPreExecute();
			// The dialog is not shown while the activity is finishing.
			if(loadingDialog != null && !TeamInfoActivity.this.isFinishing())
				loadingDialog.show();
		}
		
		@Override
		protected final Object doInBackground(Object... params){
			return this.loadTeamInfo();
		}
		
		@Override
		protected final void onPostExecute(Object result){
			
			// The dialog is dismissed before the result is checked, so it closes on both success
			// and failure.
			if(loadingDialog != null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			
			Boolean res = (Boolean) result;
			// The condition means res is true and teamInfo is non-null. A fetch that throws keeps
			// the previous teamInfo and returns false, so the screen is not rebound.
			if(!(outerActivity.teamInfo == null || !res.booleanValue())){
				
				outerActivity.refreshViews();
				
			}
		}
		
		private Boolean loadTeamInfo(){
			try {
				// teamInfo is written on the background thread and read by onPostExecute on the UI
				// thread after this method returns.
				outerActivity.teamInfo = ChanceApplication.getAccountInfo().fetchTeamInfo(outerActivity.teamId);
				return true;
			} catch (Exception e) {
				return false;
			}
		}
	}
	
	/**
	 * This task sends removeMembers for the one member at position, then updates the list and the
	 * avatars.
	 */
	final class SetManagerTask extends AsyncTask<Object, Object, Object>{
		
		private Dialog dialog;
		private TmMemMode member;
		private int position;
		
		private TeamInfoActivity activity;
		private TeamInfoActivity outerActivity;
		
		public SetManagerTask(TeamInfoActivity _activity, TmMemMode _member, int _position){
			outerActivity = TeamInfoActivity.this;
			this.activity = _activity;
			dialog = LoadingDialogs.DialogFactory.createDialog(activity, getResources().getString(R.string.REQUESTING));
			dialog.setCancelable(true);
			member = _member;
			position = _position;
		}
		
		@Override
		protected final void onPreExecute(){
			super.onPreExecute();
			if(dialog != null && !outerActivity.isFinishing())
				dialog.show();
		}
		
		@Override
		protected final Object doInBackground(Object... params){
			return this.setManagerRole();
		}
		
		@Override
		protected final void onPostExecute(Object result){
			
			// A null result means the request threw, and it shows the generic failure toast.
			TmOpRtMode res = null;
			res = (TmOpRtMode) result;
			if(res != null){
				if(res.isOperSuc()){
					//user request success
					if(outerActivity.members != null){
						// Removal shifts the later members down; for example, [A,B,C,D] with
						// position 1 becomes [A,C,D], and the avatars show A, C and D.
						outerActivity.members.remove(position);
						
						if(outerActivity.members.size() > 0){
							int i = 0;
							for(; i < outerActivity.memberAvatars.length && i < outerActivity.members.size(); i++){
								
								TmMemMode mem = (TmMemMode) outerActivity.members.get(i);
								int memberCID = mem.getmCId();
								CircleImageLoader.getInstance(activity).bind(memberCID, false, outerActivity.memberAvatars[i]);
							}
								
							for(; i <  outerActivity.memberAvatars.length; i++){
								outerActivity.memberAvatars[i].setVisibility(View.GONE);
							}
						}
						else{
							for(int i = 0; i < outerActivity.memberAvatars.length; i++){
								outerActivity.memberAvatars[i].setVisibility(View.GONE);
							}
							
							RelativeLayout.LayoutParams manageLp = (RelativeLayout.LayoutParams) outerActivity.addManagerButton.getLayoutParams();
							manageLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							manageLp.setMargins(0, 0, 0, 0);
							outerActivity.addManagerButton.setLayoutParams(manageLp);
						}
					}
						
				}
				else if(res.getErrorCode() == 2){
					//if current user is not leader
					ToastUtil.makeToast(activity, "只有小组长才能设置管理员", Toast.LENGTH_SHORT).show();
				}
				else{
					//user request unsuccessful
					Toast.makeText(activity, outerActivity.getResources().getString(R.string.operationFailureInfo), 
							  Toast.LENGTH_SHORT).show();
				}
					
			}
			else{
				//user request unsuccessful
				Toast.makeText(activity, outerActivity.getResources().getString(R.string.operationFailureInfo), 
						  Toast.LENGTH_SHORT).show();
			}
			
			
			// The dialog is dismissed last, after whichever outcome ran.
			if(dialog != null){
				dialog.dismiss();
			}

		}
		
		/**
		 * The request carries a TmMode with only the id and name set, plus a one-element member
		 * list; an exception yields null.
		 */
		private TmOpRtMode setManagerRole(){
			try {
				TmMode tmp = new TmMode();
				tmp.setTmID(outerActivity.teamId);
				tmp.setTmName(outerActivity.teamName);
				ArrayList<TmMemMode> mems = new ArrayList<TmMemMode>();
				mems.add(member);
				return ChanceApplication.getAccountInfo().removeMembers(tmp, mems);
			} catch (Exception e) {
				return null;
			}
		}
	}

	/**
	 * This task sends a join request for the current user and records the outcome in
	 * joinRequested.
	 */
	final class JoinTeamTask extends AsyncTask<Object, Object, Object>{
		
		private TmOpRtMode result = null;
		private Dialog dialog;
		
		private TeamInfoActivity activity;
		private TeamInfoActivity outerActivity;
		
		public JoinTeamTask(TeamInfoActivity _activity){
			outerActivity = TeamInfoActivity.this;
			this.activity = _activity;
			dialog = LoadingDialogs.DialogFactory.createDialog(activity, getResources().getString(R.string.REQUESTING));
			dialog.setCancelable(true);
		}
		
		@Override
		protected final void onPreExecute(){
			super.onPreExecute();
			if(dialog != null && !outerActivity.isFinishing())
				dialog.show();
		}
		
		@Override
		protected final Object doInBackground(Object... params){
			return this.applyToJoin();
		}
		
		@Override
		protected final void onPostExecute(Object result){
			
			TmOpRtMode res = (TmOpRtMode) result;
			
			// The dialog is dismissed before any toast, whatever the outcome.
			if(dialog != null){
				dialog.dismiss();
			}
			
			if(res == null){
				ToastUtil.makeToast(activity, outerActivity.getResources().getString(R.string.operationFailureInfo), Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Error codes are tested before isOperSuc, so codes 5 and 1 show their own toasts
			// whatever the success flag says.
			if(res.getErrorCode() == 5){
				//the user has joined the maximum number of teams
				ToastUtil.makeToast(activity, "加入小组达到上限", Toast.LENGTH_SHORT).show();
			}
			else if(res.getErrorCode() == 1){
				//team member has reached the upper limit
				ToastUtil.makeToast(activity, "小组成员达到上限", Toast.LENGTH_SHORT).show();
			}
			else if(res.isOperSuc()){
				ToastUtil.makeToast(activity, "发送成功，等待通过", Toast.LENGTH_SHORT).show();
				// This blocks further join requests from this screen until the activity is
				// recreated.
				outerActivity.joinRequested = true;
			}
			else{
				ToastUtil.makeToast(activity, outerActivity.getResources().getString(R.string.operationFailureInfo), Toast.LENGTH_SHORT).show();
			}
		}
		
		/**
		 * The applicant is the current user with the nickname read in onCreate. The result is both
		 * stored in the field and returned, and it is null on any exception.
		 */
		private TmOpRtMode applyToJoin(){
			try {
				TmMode tmp = new TmMode();
				tmp.setTmID(outerActivity.teamId);
				TmMemMode mem = new TmMemMode();
				mem.setmCId(outerActivity.currentUserId);
				mem.setmName(outerActivity.userName);
				
				result = ChanceApplication.getAccountInfo().applyToJoin(tmp, mem, "申请加入小组");
				return result;
			} catch (Exception e) {
				return null;
			}
		}
	}

}
