/*
 * Builds the "more" tab, a menu of rows that each open another screen, an app, or a share chooser.
 * initViews looks up the views, hides the back controls, sets the title, starts ModeLoadTask and
 * registers this fragment as the click listener of every row; onClick tells rows apart by
 * reference comparison. ModeLoadTask reads the account's activity mode off the UI thread and
 * stores it in activityMode, which the event row later passes on. onResume rebinds the avatar and
 * sets the help and share badges from SharedPreferences; the per-user file is named after the
 * login id, and tapping the share row clears its "cshare" flag. The fragment joins the app event
 * bus in onCreate and leaves it in onDestroyView.
 */
package com.ralnevio.ui.more;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.content.Context;

import com.ralnevio.platform.mode.ActivityMode;
import com.ralnevio.platform.mode.CLocation;
import com.ralnevio.ui.bangbang.MainBngActivity;
import com.ralnevio.ui.event.MainEventActivity;
import com.ralnevio.ui.home.BaseFragment;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.activity.CouponActivity;
import com.ralnevio.ui.team.MyTeamActivity;
import com.ralnevio.ui.widget.CircleImageView;
import com.squareup.otto.Bus;

import unnamed.AppConstants;
import unnamed.CircleImageLoader;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.MoreDialogDismissListener;
import unnamed.MoreMailListener;

public class MoreFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Host activity captured in onCreate; onClick, onResume and the share dialog use it as their
	 * Context.
	 */
	private FragmentActivity activity;
	@SuppressWarnings("unused")
	private final String TAG = "MoreFragment";
	private ImageView backImage,topIcon;
	private TextView titleText;
	//宝典
	private LinearLayout personSetLayout,themeLayout,searchFriendLayout,accountLayout,systemSetLayout,bangbangLayout;
	private LinearLayout eventLayout,myTeamLayout,inviteLayout;
	private LinearLayout couponLayout;
	private LinearLayout helpLayout,shareLayout;
	/**
	 * Stays null until ModeLoadTask finishes with a non-null result, so an early tap on the event
	 * row puts a null extra in its intent.
	 */
	private ActivityMode activityMode;
	//标记
	private ImageView newVerBadge,shareBadge,couponBadge;
	private CircleImageView avatarImage;
	private ImageView iconImage;
	
	/**
	 * Taken from the application component in onCreate; register and unregister must stay paired
	 * with the same instance.
	 */
	private Bus eventBus = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this.getActivity();
		eventBus = ChanceApplication.getAppComponent().eventBus();
		// Registers this fragment as a subscriber on the app event bus; onDestroyView unregisters
		// it.
		eventBus.register(this);
	}
	
	@Override
	public final void initViews(View contentView, LayoutInflater inflater) {
		this.backImage = (ImageView) contentView.findViewById(R.id.back_btn);
		this.topIcon = (ImageView) contentView.findViewById(R.id.top_back_icon);
		this.titleText = (TextView) contentView.findViewById(R.id.title_txt);
		
		this.personSetLayout = (LinearLayout) contentView.findViewById(R.id.person_set_layout);
		this.themeLayout = (LinearLayout) contentView.findViewById(R.id.personal_theme_layout);
		this.searchFriendLayout = (LinearLayout) contentView.findViewById(R.id.search_friend_layout);
		this.accountLayout = (LinearLayout) contentView.findViewById(R.id.user_account_layout);
		this.systemSetLayout = (LinearLayout) contentView.findViewById(R.id.system_set_layout);
		this.helpLayout = (LinearLayout) contentView.findViewById(R.id.help_layout);
		this.eventLayout = (LinearLayout) contentView.findViewById(R.id.event_layout);
		this.bangbangLayout = (LinearLayout) contentView.findViewById(R.id.bangbang_layout);
		this.myTeamLayout = (LinearLayout) contentView.findViewById(R.id.my_team_layout);
		this.inviteLayout = (LinearLayout) contentView.findViewById(R.id.invite_friend_layout);
		this.shareLayout = (LinearLayout) contentView.findViewById(R.id.cshare_layout);
		this.couponLayout = (LinearLayout) contentView.findViewById(R.id.coupon_layout);
		this.couponBadge = (ImageView) contentView.findViewById(R.id.coupon_badge);
		
		this.avatarImage = (CircleImageView) contentView.findViewById(R.id.set_head_icon);
		this.iconImage = (ImageView) contentView.findViewById(R.id.set_spmb_new_level_intro_icon);
		
		this.newVerBadge = (ImageView) contentView.findViewById(R.id.help_badge);
		this.shareBadge = (ImageView) contentView.findViewById(R.id.share_badge);

		// The tab has no back navigation, so both header icons are removed with GONE, which also
		// frees their space.
		topIcon.setVisibility(View.GONE);
		backImage.setVisibility(View.GONE);
		titleText.setText(R.string.tab_more);
		// Runs off the UI thread; the event row's visibility is set only when the task posts its
		// result.
		CommonUtils.executeTask(new ModeLoadTask());
		
		// Every row shares one listener, this fragment, and onClick branches on which view was
		// tapped.
		personSetLayout.setOnClickListener(this);
		themeLayout.setOnClickListener(this);
		searchFriendLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		systemSetLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		bangbangLayout.setOnClickListener(this);
		myTeamLayout.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		eventLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
	}

	@Override
	protected final void onViewReady() {
	}

	@Override
	public final int getLayoutId() {
		return R.layout.frag_more;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters from the bus that onCreate registered with.
		eventBus.unregister(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Rebinds the avatar on each resume so a picture changed on another screen shows when the
		// user returns.
		CircleImageLoader.getInstance(activity).bind(ChanceApplication.getLoginId(),false,avatarImage);
		
		//右上角标记处理
		if(activity.getSharedPreferences("app_preference",Context.MODE_PRIVATE).getBoolean("newVer", false)
				|| activity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getBoolean("intro", true)){
			newVerBadge.setVisibility(View.VISIBLE);
		} else {
			newVerBadge.setVisibility(View.INVISIBLE);
		}
		// "cshare" also defaults to true, so the share badge shows until the share row is tapped
		// once.
		if(activity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getBoolean("cshare", true)){
			shareBadge.setVisibility(View.VISIBLE);
		} else {
			shareBadge.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Rows are matched by identity against the fields set in initViews, so a row missing from
		// them falls through every branch and does nothing.
		if(v == this.personSetLayout){
			Intent gotoPersonalIntent = new Intent(activity,PersonSetActivity.class);
			startActivity(gotoPersonalIntent);
		} else if(v == this.themeLayout){
			Intent gotoThemeIntent = new Intent(activity,SetPersonalThemeActivity.class);
			startActivity(gotoThemeIntent);
		} else if(v == this.searchFriendLayout){
			Intent gotoSearchFriendIntent = new Intent(activity,SearchFriendActivity.class);
			startActivity(gotoSearchFriendIntent);
		} else if(v == this.accountLayout){
			Intent gotoAccountIntent = new Intent(activity,AccountActivity.class);
			startActivity(gotoAccountIntent);
		} else if(v == this.systemSetLayout){
			Intent gotoSystemSetIntent = new Intent(activity,SystemSetActivity.class);
			startActivity(gotoSystemSetIntent);
		} else if(v == this.helpLayout){
			Intent gotoHelpIntent = new Intent(activity,HelpActivity.class);
			startActivity(gotoHelpIntent);
		} else if(v == this.bangbangLayout){
			startActivity(new Intent(activity,MainBngActivity.class));
		} else if(v == this.myTeamLayout){
			startActivity(new Intent(getActivity(),MyTeamActivity.class));
		} else if(v == this.inviteLayout){
			// Builds a plain-text send intent whose body is the invite text followed by the site
			// root URL, and shows it in a chooser titled with the activity's title.
			Intent gotoRecommendIntent = new Intent(android.content.Intent.ACTION_SEND);
			gotoRecommendIntent.setType("text/plain");
			gotoRecommendIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.invite_friend_subject));
			gotoRecommendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.invite_friend_content)+AppConstants.siteRootUrl);
			startActivity(Intent.createChooser(gotoRecommendIntent,getActivity().getTitle()));
		} else if(v == this.shareLayout){
			// 跳转至晒晒宝
			FragmentActivity activity = this.activity;
			// Stays 0 when the package lookup throws NameNotFoundException, which makes the
			// version check below fail.
			int currentVersionCode = 0;
			try {
				currentVersionCode = activity.getPackageManager().getPackageInfo("com.ralnevio.share",PackageManager.GET_UNINSTALLED_PACKAGES).versionCode;
			} catch (PackageManager.NameNotFoundException e) {}
			// Clears the per-user "cshare" flag before the install check, so the badge is hidden
			// on the next onResume whichever branch runs.
			this.activity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).edit().putBoolean("cshare", false).commit();
			boolean installed = CommonUtils.isPackageInstalled(activity,"com.ralnevio.share");
			// Launches only when the package is installed and its version code is at least
			// AppConstants.photoPickLimit; otherwise the dialog path is taken.
			if(installed && currentVersionCode >= AppConstants.photoPickLimit){
				CommonUtils.launchApp(activity,"com.ralnevio.share",null);
			} else {
				// 对话框提示用户
				final ConfirmDialog dialog = new ConfirmDialog(this.activity);
				dialog.messageText.setText(R.string.share_install_message);
				if(installed && currentVersionCode < AppConstants.photoPickLimit){
					dialog.messageText.setText(R.string.share_upgrade_message);
				}
				// 打开market
				dialog.okButton.setOnClickListener(new MoreMailListener(this,dialog));
				// 取消
				dialog.cancelButton.setOnClickListener(new MoreDialogDismissListener(this,dialog));
			}
		} else if(v == this.eventLayout){
			Intent gotoEventIntent = new Intent(activity,MainEventActivity.class);
			Bundle parameter = new Bundle();
			// Passes the mode loaded by ModeLoadTask to the event screen under the "ActivityMode"
			// key.
			parameter.putParcelable("ActivityMode",activityMode);
			gotoEventIntent.putExtras(parameter);
			startActivity(gotoEventIntent);
		} else if(v == this.couponLayout){
			// 记录晚点击消失
			couponBadge.setVisibility(View.INVISIBLE);
			
			Intent in = new Intent(this.activity,CouponActivity.class);
			Bundle parameters = new Bundle();
			// Sends a fixed "cid" extra to the coupon screen.
			parameters.putInt("cid",271046);
			in.putExtras(parameters);
			startActivity(in);
		}
	}
	
	/**
	 * 加载活动
	 */
	final class ModeLoadTask extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			return loadActivityMode();
		}

		@Override
		protected void onPostExecute(Object result) {
			// onPostExecute runs on the UI thread, so it is where the event row and activityMode
			// are updated.
			ActivityMode am = (ActivityMode) result;
			super.onPostExecute(am);
			
			if(am!=null){
				eventLayout.setVisibility(View.VISIBLE);
				activityMode = am;
			} else {
				// INVISIBLE keeps the row's space in the layout, unlike GONE.
				eventLayout.setVisibility(View.INVISIBLE);
			}
		}
		
		/**
		 * 获得活动信息
		 */
		private ActivityMode loadActivityMode() {
			// Returns null when there is no account info or when reading the location or mode
			// throws; the exception is only printed, and onPostExecute then hides the event row.
			ActivityMode am = null;
			if (ChanceApplication.getAccountInfo() != null) {
				try {
					// 加载本地位置信息
					CLocation location = ChanceApplication.getAccountInfo().getLocation();
					am = ChanceApplication.getAccountInfo().getActivityMode(location);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return am;
		}
	}
	
	public static final class EmptyHolder {}
}
