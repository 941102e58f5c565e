/*
 * Lets the user tick people from a list of stored neighbor records and returns the chosen uids
 * when Back is pressed. onResume creates a ChoosePersonHandler once, publishes it in the static
 * uiHandler, and starts LoadPersonsTask. That task loads and converts the records in the
 * background, then refills the shared persons list under a lock, assigns sort letters, sorts the
 * list and sends message 161 to the handler. PersonAdapter draws each row from persons and keeps
 * selectedUids, which onBackPressed returns, and checkedStates for the tick marks. onDestroy
 * cancels the task and clears uiHandler.
 */
package com.ralnevio.ui.more;

import unnamed.AddFriendAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.views.SideBar;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.ChoosePersonBackListener;
import unnamed.ChoosePersonHandler;
import unnamed.ChoosePersonItemClickListener;
import unnamed.CircleImageLoader;
import unnamed.CommonUtils;
import unnamed.FriendStore;
import unnamed.LetterSelectListener;
import unnamed.ListAdapter;
import unnamed.PinyinComparator;
import unnamed.UserProfileBean;

@SuppressLint("HandlerLeak")
public class ChoosePersonActivity extends ChanceBaseActivity {

	private static String TAG = "ChoosePersonActivity";
	
	ChoosePersonActivity activity;
	
	/**
	 * A static lock shared by every instance; it guards the clear-and-refill of persons in
	 * onPostExecute.
	 */
	private static final Object lock = new Object();
	
	private ChoosePersonHandler handler;
    /**
     * Static so that getHandler works without an instance. It is set on each onResume and set to
     * null in onDestroy, so getHandler returns null outside that span.
     */
    private static ChoosePersonHandler uiHandler;
	
	private ChoosePersonActivity self;
	
	/** 打开不同界面指示 */
	private int mode;
	
	/** 用户ID */
	private int userId;
	
	/** 人员列表 */
	public ArrayList persons = new ArrayList<UserProfileBean>();
	
	private TextView titleText;// 顶部标题
	
	private ImageView backIcon;// 顶部返回按钮
	
	/** 列表 */
	public ListView listView;
	
	/** 自定义适配器 */
	public PersonAdapter adapter = null;
	
	/** 当前加载任务 */
	private LoadPersonsTask loadTask;
	
	/** 头像加载器 */
	private CircleImageLoader avatarLoader;	
    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personlist);
		
		self = this;
	
		// 顶部
		titleText = (TextView) this.findViewById(R.id.middle_title);
		backIcon = (ImageView) this.findViewById(R.id.top_back);
		this.findViewById(R.id.top_right_btn).setVisibility(View.INVISIBLE);
		
		listView = (ListView) this.findViewById(R.id.miniquickmenu_personlist);		
		SideBar v=(SideBar) this.findViewById(R.id.sidebar);
		TextView dialog = (TextView)this.findViewById(R.id.dialog);
		v.setTextView(dialog);
		
		activity = this;

		//内容区域
		titleText.setText(R.string.near_list_title);
		
		avatarLoader = CircleImageLoader.getInstance(activity);
		
		// 当前id
		userId = ChanceApplication.getLoginId();
		
		// 人员列表适配器
		adapter = new PersonAdapter(activity, persons, listView);		
		listView.setAdapter(adapter);
		// 列表点击事件
		listView.setOnItemClickListener(new ChoosePersonItemClickListener(this));
		
		Intent intent = getIntent();
		
		// mode is 0 when the starting intent has no typeKey extra.
		mode = intent.getIntExtra(AppConstants.typeKey, 0);
		
		// 返回
		backIcon.setOnClickListener(new ChoosePersonBackListener(this));
		
		// 触控首字母拼音进行搜索
		v.setOnTouchingLetterChangedListener(new LetterSelectListener(this));
	}
	
	
	@Override
	public void onBackPressed() {
	
		Bundle bun = new Bundle();
	
		// putStringArrayList is typed for String elements, so a receiver reading "uidList" with
		// getStringArrayList expects selectedUids to hold Strings.
		bun.putStringArrayList("uidList", (ArrayList) adapter.selectedUids);
		Intent intent = new Intent();
		intent.putExtras(bun);
	
		// The result has to be set before super.onBackPressed finishes the activity, otherwise
		// code 10 and the uid list would not reach the caller.
		setResult(10, intent);
	
		super.onBackPressed();
	}
	
	
	
	
	@Override
	public void onResume() {
		super.onResume();

		// The handler is created once per instance and reused on later resumes.
		if(handler == null)
		{
			handler = new ChoosePersonHandler(this);
		}
		uiHandler = handler;
		
		// 执行加载任务
		loadTask = new LoadPersonsTask();
		CommonUtils.executeTask(loadTask);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadTask != null) {
			loadTask.cancel(true);
			if (loadTask.progressDialog != null && loadTask.progressDialog.isShowing()) {
				loadTask.progressDialog.dismiss();
			}
		}
		uiHandler = null;	
	}
	
	/**
	 * 视图缓存模式，重用它 
	 */
	public static final class ViewHolder {

		/** 头像 */
		CircleImageView avatar;
		
		/** 昵称 */
		TextView nameText;
		
		/** 复选框 */
		public CheckBox checkBox;
	}
	
	/**
	 * 列表适配器
	 */
	public final class PersonAdapter extends BaseAdapter {

		private Context context = null;

		private ViewHolder holder;
		
		public List<UserProfileBean> persons;
		
		// 选中对象标志集合
		public ArrayList selectedUids = null;
		
		/**
		 * Maps a row's uid to a Boolean tick state; rows with no entry are drawn unchecked.
		 */
		public HashMap checkedStates;// 用来控制checkbox的选中状况
		
		private ListView listView;
		
		private LayoutInflater inflater;
		
		private ChoosePersonActivity outer = ChoosePersonActivity.this;
		
		public PersonAdapter(Context context, List<UserProfileBean> persons, ListView listView) {
			super();
			this.context = context;
			this.persons = persons;
			this.inflater = LayoutInflater.from(this.context);

			this.selectedUids = new ArrayList();
			this.checkedStates = new HashMap();

			this.listView = listView;
		}

		public final int getCount() {
			if (this.persons != null) {
				return this.persons.size();
			}
			return 0;
		}

		public final Object getItem(final int position) {
			// Returns null for every position, so row data has to be read from persons by
			// position.
			return null;
		}

		public final long getItemId(final int position) {
			return position;
		}

		public final View getView(int position, View convertView, ViewGroup parent) {

			// 获取数据模型
			UserProfileBean person = this.persons.get(position);
			// The uid is taken from the bean's genderCode field. It keys both the avatar load and
			// checkedStates.
			final int uid = person.genderCode;					
					
		    // 优先使用convertView
		    if (convertView == null) {
			
				convertView = this.inflater.inflate(R.layout.item_personlist, null);
				
				// 初始各个控件
				this.holder = new ViewHolder();
				
				// 头像
				this.holder.avatar = (CircleImageView) convertView.findViewById(R.id.person_avatar);
				// 昵称
				this.holder.nameText = (TextView) convertView.findViewById(R.id.person_name);
				// 复选框
				this.holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				// 缓存到convertView
				convertView.setTag(this.holder);
			} 
			else 
			{			
				// A recycled row reuses the ViewHolder stored in its tag. The holder field is
				// overwritten on every getView call.
				this.holder = (ViewHolder) convertView.getTag();
			}
			
			// 加载头像
			CircleImageLoader.getInstance(this.context).bind(uid, false, this.holder.avatar);
			
			
			// 显示名称
			this.holder.nameText.setText(person.cityName);// 此处记录了姓名
			
			// 渲染状态
			if (this.checkedStates.containsKey(uid)) {
				// A missing entry forces the box unchecked, because a recycled view may still show
				// an earlier row's tick. For example, if row 0 was ticked and its view is reused
				// for row 12, which has no entry, the box is set to false.
				this.holder.checkBox.setChecked((Boolean) this.checkedStates.get(uid));
			} 
			else 
			{
				this.holder.checkBox.setChecked(false);
			}
	
			return convertView;
		}
	}
	
	/** 获取当前TAG */
	public static String getTag() 
	{
		return TAG;
	}

	public static ArrayList getPersons(final ChoosePersonActivity context) {
		return context.persons;
	}
	
	public static ChoosePersonHandler getHandler() {
		return uiHandler;
	}
	
	/**
	 * 加载人员列表
	 */
	final class LoadPersonsTask extends AsyncTask {

		private Dialog progressDialog = null;
		private ChoosePersonActivity outer = ChoosePersonActivity.this;

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			// The dialog is created in the constructor from outer.self. The task therefore has to
			// be built after onCreate has set self, which onResume ensures.
			if (this.progressDialog != null) {
				this.progressDialog.show();
			}
		}

		public LoadPersonsTask() {
			super();
			ChoosePersonActivity context = outer.self;
			this.progressDialog = AddFriendAdapter.ViewHolder.createDialog(context, context.getResources().getString(R.string.loading_dialog_dida_loading_people) );
		}
		
	
		@Override
		protected final Object doInBackground(final Object[] args) {
			// Runs in the background: loads neighbor records for this activity and login id and
			// converts them. onPostExecute casts the converted value to a List.
			return ListAdapter.Converter.convert(FriendStore.loadNeighbors(outer.activity, outer.userId));
		}
	
	
		@Override
		protected final void onPostExecute(final Object result) {

			final List persons = (List) result;

			synchronized (lock) 
			{
				// Clear and addAll run together inside the lock, so another holder of the lock
				// cannot see the list half refilled.
				getPersons(outer).clear();	
				getPersons(outer).addAll(persons);
			}

			getTag();
			getPersons(outer).size();
			
			// 对ArrayList中数据 处理
			PinyinComparator comparator = PinyinComparator.getInstance(outer.getApplicationContext());
			// Sort letters are assigned to every entry before Collections.sort orders the list
			// with the same comparator instance.
			comparator.assignSortLetters(getPersons(outer));
				
			// 根据a-z进行排序源数据
			Collections.sort(getPersons(outer), comparator);		
			
			ChoosePersonHandler h = getHandler();
			if (h != null) {
				// Message 161 is sent only while a handler is published. After onDestroy,
				// getHandler returns null and nothing is sent.
				h.sendEmptyMessage(161);
			}
			
			if (this.progressDialog != null && this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
		}
	}
}
