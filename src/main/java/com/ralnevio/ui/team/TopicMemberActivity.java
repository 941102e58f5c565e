/*
 * Shows the members of a team topic in a grid and loads them on a background task. onCreate reads
 * the team and topic numbers from the intent and attaches an adapter that starts empty. It runs
 * MemberLoadTask only when account info exists and the user is logged in. The task fetches members
 * in doInBackground. onPostExecute then copies them into the activity's members list, hands that
 * list to the adapter, refreshes the grid and puts the member count in the title. Grid cells are
 * recycled through a view holder.
 */
package com.ralnevio.ui.team;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

import unnamed.CircleImageLoader;
import unnamed.CommonUtils;
import android.support.v4.app.FragmentManager;
import unnamed.LoadingDialogs;
import unnamed.MemberClickListener2;
import unnamed.NeighborInfoDao;

public class TopicMemberActivity extends FragmentActivity implements View.OnClickListener{	
	private final String TAG = "TopicMemberActivity";
	private TopicMemberActivity activity;
	private FragmentManager loader;
	private TextView titleText;
	private ImageView backButton;
	private GridView memberGrid;
	private TopicMemberAdapter adapter;
	/**
	 * Read when the activity object is constructed, before onCreate runs.
	 */
	private int chanceUserId = ChanceApplication.getLoginId();
	private String teamSig;
	/**
	 * Holds TmMemMode entries. After a successful load, the adapter's items refers to this same
	 * list.
	 */
	private ArrayList members = new ArrayList();
	private final int maxMembers = 1000;
	private int teamNum;
	private int tcNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_topicmember);
		activity = this;
		loader = getSupportFragmentManager();
		
		teamSig = NeighborInfoDao.getNickName((Context) activity, chanceUserId);
		// Both default to 0 when the intent lacks them, and both are passed unchanged to
		// getMembers.
		teamNum = getIntent().getIntExtra("_team_num", 0);
		tcNum = getIntent().getIntExtra("_tc_num", 0);
		
		titleText = (TextView)findViewById(R.id.txt_member_header);
		backButton = (ImageView)findViewById(R.id.img_member_header_back);
		backButton.setOnClickListener(this);
		
		memberGrid = (GridView)findViewById(R.id.grid_member_contact);
		adapter = new TopicMemberAdapter(activity);
		memberGrid.setAdapter(adapter);
		
		// Without account info and a login no task runs, so the grid stays empty and the title
		// keeps its layout text.
		if(ChanceApplication.getAccountInfo() != null && ChanceApplication.isLoggedIn()) {
			CommonUtils.executeTask(new MemberLoadTask(activity));
		}
	}

	/**
	 * Binds TmMemMode entries to grid cells by position only. getItem and getItemId return null
	 * and 0 for every position.
	 */
	public final class TopicMemberAdapter extends BaseAdapter {
		public TopicMemberActivity activity;
		private TopicMemberActivity owner;
		private LayoutInflater inflater;
		public ArrayList items;
		
		public final class MemberViewHolder {
			private TopicMemberAdapter owner = TopicMemberAdapter.this;
			public CircleImageView avatar;
			public TextView nameView;
			public TextView badgeView;
		}
	   	public TopicMemberAdapter(TopicMemberActivity activity) {
	   		owner = TopicMemberActivity.this;
    		this.activity = activity;
    		inflater = LayoutInflater.from(activity);
    	}
    	@Override
    	public final int getCount() {
    		// items is null until the first successful load, so the grid shows nothing instead of
    		// failing.
    		return items == null ? 0 : items.size();
    	}
    	@Override
    	public final Object getItem(int position) {
    		return null;
    	}
    	@Override
    	public final long getItemId(int position) {
    		return 0;
    	}
    	@Override
    	public final View getView(final int position, View convertView, ViewGroup parent) {
    		MemberViewHolder holder = null;
    		// A new cell is inflated only when there is no view to reuse. The holder saved in its
    		// tag avoids repeating the findViewById calls on reuse.
    		if(convertView == null){
    			convertView = inflater.inflate(R.layout.topic_member_contact, null);
    			holder = new MemberViewHolder();
    			holder.nameView = (TextView) convertView.findViewById(R.id.txt_member_contact_name);
    			holder.avatar = (CircleImageView) convertView.findViewById(R.id.img_avatar);
    			holder.badgeView = (TextView) convertView.findViewById(R.id.txt_header_mark);
    			convertView.setTag(holder);		
    		}else{
    			holder = (MemberViewHolder) convertView.getTag();
    		}
    		
			// Binding is skipped for a null entry, but the click listener below is still attached.
			if(items.get(position) != null) {
				holder.nameView.setText(((TmMemMode)items.get(position)).getmName());
				
				//隐藏个人栏内的红点
				holder.badgeView.setVisibility(View.GONE);
				
				// The member's getmCId value is what the image loader binds into the avatar view.
				int headResId = ((TmMemMode)items.get(position)).getmCId();
				CircleImageLoader.getInstance(activity).bind(headResId,false, holder.avatar);	
			}
			// Set on every bind, so a reused cell reports its current position rather than the one
			// it was created for.
			holder.avatar.setOnClickListener(new MemberClickListener2(this, position));
			return convertView;
    	}
    }
	/**
	 * Loads members off the UI thread and stores the list in result for onPostExecute.
	 */
	final class MemberLoadTask extends AsyncTask {
		private TopicMemberActivity activity;
		private TopicMemberActivity owner;
		private ArrayList result;
		private Dialog progressDialog;
		public MemberLoadTask(TopicMemberActivity activity) {
			owner = TopicMemberActivity.this;
			this.activity = activity;
			// The dialog is built in the constructor. Touching outside it only dismisses the
			// dialog; the task keeps running.
			progressDialog = LoadingDialogs.DialogFactory
					.createDialog(this.activity, getResources()
							.getString(R.string.loading));
			progressDialog.setCanceledOnTouchOutside(true);
		}
		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			// Skips showing the dialog when the activity is already finishing.
			if (progressDialog != null && !owner.isFinishing()) {
				progressDialog.show();
			}
		}
		@Override
		protected final Object doInBackground(Object[] params) {
			// Runs on a worker thread. loadMembers sets the result field as a side effect and
			// returns whether it is usable.
			boolean loadResult = loadMembers();
			return loadResult;
		}
		@Override
		protected final void onPostExecute(Object result) {
			if((Boolean)result) {
				// Clearing and refilling keeps the same list object, so the adapter's reference
				// stays valid across loads.
				owner.members.clear();
				owner.members.addAll(this.result);
				owner.adapter.items = owner.members;
				owner.adapter.notifyDataSetChanged();
			} else {
				// On failure the previous list and grid are left as they were.
				Toast.makeText(owner, "Failed to load members", Toast.LENGTH_SHORT).show();
			}
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			// For example, 12 members give team_members_fomat_1 + "12/100" + team_members_fomat_2.
			// An empty list adds no suffix.
			String memLabel = owner.members.size()>0 ? 
					owner.getResources().getString(R.string.team_members_fomat_1)+""+owner.members.size()+"/100"+owner.getResources().getString(R.string.team_members_fomat_2) : "";
			// The title is set after both success and failure.
			titleText.setText(owner.getResources()
					.getString(R.string.team_member_text) + memLabel);

		}
		/**
		 * Returns true only when getMembers returned a non-null list.
		 */
		private Boolean loadMembers(){
			boolean success = false;
			try {
				// A null result or any exception counts as failure. The exception is logged.
				result = ChanceApplication.getAccountInfo().getMembers(teamNum, tcNum);
				
				if(result != null) {
					success = true;
				}
			} catch (Exception e) {
				Log.e(TAG, "Failed to load topic members", e);
			}
			return success;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		// The only handled view is the back image, which closes the activity.
		case R.id.img_member_header_back:
			finish();
			break;
		default:
			break;
		}
	}
}
