/*
 * Shows the groups stored for the logged-in user and reloads them from a content provider each
 * time the screen resumes. onCreate binds an adapter to an empty list, and onResume starts
 * LoadGroupsTask. That task queries DiaryCommentUris.uri16 for rows whose field0 equals the user
 * id, turns each row into a GroupMode, then replaces the adapter's list and redraws. Each row
 * shows the group name and a cached icon, or a default icon, and opens group details through
 * GroupInfoOpenListener when tapped.
 */
package com.ralnevio.ui.groupchat;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DiaryCommentUris;
import unnamed.DrawableLoader;
import unnamed.GroupInfoOpenListener;
import unnamed.UserDao;

/**
 * 我的群列表
 */
public class MyGroupChatActivity extends ChanceBaseActivity implements View.OnClickListener {
	private MyGroupChatActivity activity;
	private ImageView backButton, rightButton;
	private TextView titleView;
	private ListView listView;
	GroupListAdapter adapter = null;
	/**
	 * Only the first binding uses this empty list; after each load the adapter holds the task's
	 * new list instead.
	 */
	private ArrayList groups = new ArrayList();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.group_chat_center);
		activity = this;
		titleView = (TextView) findViewById(R.id.gno_top_title);
		backButton = (ImageView) findViewById(R.id.nearby_back_btn);
		rightButton = (ImageView) findViewById(R.id.gno_confirm_btn);
		listView = (ListView) findViewById(R.id.group_chat_list);
		
		titleView.setText(R.string.select_group);
		// The right button is hidden, so the back button is the only control this class handles.
		rightButton.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(this);
		adapter = new GroupListAdapter(activity, listView, groups);
		listView.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		if(v == backButton) {
			finish();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		final MyGroupChatActivity tempActivity = this;
		// Reloading on every resume picks up groups created or left while another screen was in
		// front.
		CommonUtils.executeTask(new LoadGroupsTask(tempActivity, ChanceApplication.getLoginId()));
	}
	
	public final class GroupListAdapter extends BaseAdapter {
		private String logTag = "NeighborPersonAdapterNBSlistView";
		private LayoutInflater inflater = null;
		private ListView listView;
		private Handler handler;
		private int counter;
		private Drawable defaultIcon = null;
		private int userId;
		private GroupItemHolder holder = null;
		private DrawableLoader imageLoader = DrawableLoader.getInstance();

		/**
		 * Static getter that exposes the adapter's list view to outside helpers when they are
		 * given the adapter.
		 */
		public static ListView getListView(GroupListAdapter s_listView) {
			return s_listView.listView;
		}
		public List<GroupMode> groups;

		public MyGroupChatActivity activity;

		/**
		 * GroupListAdapter constructor
		 * @param activity context
		 * @param listView listview
		 * @param neighborInfos 群列表
		 */
		public GroupListAdapter(Context activity,
				ListView listView, List<GroupMode> neighborInfos) {
			inflater = LayoutInflater.from(activity);

			this.activity = (MyGroupChatActivity) activity;
			this.handler = handler;
			this.listView = listView;
			this.groups = neighborInfos;
			this.counter = counter;
			userId = ChanceApplication.getLoginId();
			// The fallback icon is loaded once and shared by every row whose group icon is not
			// available.
			defaultIcon = this.activity.getResources().getDrawable(R.drawable.neighbour_head_icon);
		}

		@Override
		public int getCount() {
			return groups == null ? 0 : groups.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public final class GroupItemHolder {
			TextView nameView;
			ImageView icon, checkMark;

			/**
			 * Returns null when the device has no camera. A negative id picks the first
			 * back-facing camera; with cameras 0 front and 1 back, id -1 opens camera 1.
			 */
			public static Camera openCamera(int cameraId)
		    {
		        int numberOfCameras = Camera.getNumberOfCameras();
		        if (numberOfCameras == 0) {
		            return null;
		        }
		        boolean bustFrontCamera = (cameraId >= 0);

		        if (!bustFrontCamera) {
		            // 未指定摄像头时，选择第一个后置摄像头
		            for (cameraId = 0; cameraId < numberOfCameras; cameraId++) {
		                android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		                Camera.getCameraInfo(cameraId, info);
		                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
		                    break;
		                }
		            }
		        }

		        // A requested id outside the camera range gives null, for example id 5 with two
		        // cameras. A search that found no back camera leaves cameraId equal to the count
		        // and opens camera 0.
		        return cameraId < numberOfCameras ? Camera.open(cameraId) : bustFrontCamera ? null : Camera.open(0);
		    }
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new GroupItemHolder();
				convertView = inflater.inflate(R.layout.people_item, null);
				holder.nameView=(TextView)convertView.findViewById(R.id.gpi_nameview);
				holder.icon=(ImageView)convertView.findViewById(R.id.gi_icon);
				holder.checkMark=(ImageView)convertView.findViewById(R.id.gi_check);
				convertView.setTag(holder);
			} else {
				holder = (GroupItemHolder)convertView.getTag();
			}

			GroupMode groupInfo = null;
			try {
				// If the lookup throws, groupInfo stays null and the row's views are left as they
				// were.
				groupInfo =(GroupMode) groups.get(position);
			} catch (Exception e) {}
			if (groupInfo != null) {
				holder.nameView.setText(groupInfo.getC_Group_Name());
				int groupId = groupInfo.getC_Group_GroupID();
				holder.icon.setTag(groupId);
				// A null drawable from the loader falls back to the default icon, so a recycled
				// row never keeps another group's picture.
				BitmapDrawable bd = imageLoader.loadDrawable(activity, ChanceApplication.getLoginId(), String.valueOf(groupId),new UserDao(this));
				if (bd != null) {
					holder.icon.setImageDrawable(bd);
				} else {
					holder.icon.setImageDrawable(defaultIcon);
				}
				// The check mark is hidden because this list opens groups rather than selecting
				// them.
				holder.checkMark.setVisibility(View.INVISIBLE);
				// The listener is rebuilt on each bind so it carries this row's current position.
				convertView.setOnClickListener(new GroupInfoOpenListener(this, position));
			}
			return convertView;
		}
	}
	
	final class LoadGroupsTask extends AsyncTask {
		private MyGroupChatActivity activity;
		private MyGroupChatActivity context;
		private int userId;
		
		public LoadGroupsTask(MyGroupChatActivity context,int userId){
			// The outer activity is the one whose adapter gets updated; onResume passes the same
			// instance as context.
			this.activity = MyGroupChatActivity.this;
			this.context=context;
			this.userId=userId;
		}
		
		@Override
		protected Object doInBackground(Object[] params) {
			return getAllMyGroup(context,userId);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			List<GroupMode> groups = (List<GroupMode>) result;
			super.onPostExecute(groups);
			// The adapter takes the new list by reference rather than copying it into the old one.
			activity.adapter.groups=groups;
			activity.adapter.notifyDataSetChanged();
		}
		
		// 数据交互，从数据库中获取所有群
		public List<GroupMode> getAllMyGroup(Context context, int userId) {
			List<GroupMode> list = new ArrayList<GroupMode>();
			Uri uri = DiaryCommentUris.uri16;
			String where = "field0="	// user id
					+ userId 
					;
			Cursor cursor = context.getContentResolver().query(uri, null, where, null, null);
			// A null or empty cursor yields an empty list, which clears the screen on the next
			// redraw.
			if (cursor != null && cursor.getCount() > 0) {
				// The cursor starts before the first row, so it must be moved there before
				// reading; the loop then runs exactly getCount times.
				cursor.moveToFirst();
				for (int index = 0; index < cursor.getCount(); index++) {
					GroupMode gm = new GroupMode();
					// Columns map as: field1 group id, field6 flag, field5 name, field2 owner CID.
					gm.setC_Group_GroupID(cursor.getInt(cursor.getColumnIndex("field1")));	// 群组ID
					gm.setC_Group_Flag(cursor.getInt(cursor.getColumnIndex("field6")));
					gm.setC_Group_Name(cursor.getString(cursor.getColumnIndex("field5")));
					gm.setC_Group_OwnerCID(cursor.getInt(cursor.getColumnIndex("field2")));
					list.add(gm);
					cursor.moveToNext();
				}
			}
			// The cursor is closed on both the empty and the filled path.
			if(cursor != null){
				cursor.close();
			}
			return list;
		}

	}
	
	
}
