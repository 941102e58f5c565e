/*
 * Lets the user pick friends to notify from a pinyin-sorted, checkable list, with the people
 * already chosen in the srcList extra pre-checked. LoadAtPeopleTask reads the friend list off the
 * UI thread and sorts a copy. It also builds a map from each friend's genderCode, as a string, to
 * a checked flag. On the UI thread it refills the shared people list under lock, gives the map to
 * PersonAdapter as checkedStates and calls notifyDataSetChanged, which collects the checked
 * contacts into selectedPeople. PersonAdapter holds the same people list object, so refilling that
 * list changes what is shown.
 */
package com.ralnevio.ui.diary;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.Toast;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.views.SideBar;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AddFriendAdapter;
import unnamed.AppConstants;
import unnamed.AtPersonCheckListener;
import unnamed.AtPersonConfirmListener;
import unnamed.AtPersonSideBarListener;
import unnamed.CircleImageLoader;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.DiaryCloseListener;
import unnamed.FriendListParser;
import unnamed.FriendStore;
import unnamed.PinyinComparator;
import unnamed.UserProfileBean;

public class DiaryAtPersonActivity extends ChanceBaseActivity {
	public ListView listView;
	private ImageView backButton;
	private ImageView confirmButton;
	private TextView titleView;
	private int userId;
	private int sourceType;

	private CircleImageLoader imageLoader;
	private ArrayList<AtMode> atModes = new ArrayList<AtMode>();
	/**
	 * Changed only in place through clear and addAll and never reassigned, so the adapter's
	 * reference to it stays current.
	 */
	private ArrayList people = new ArrayList();

	private Dialog loadingDialog;
	public PersonAdapter adapter = null;
	private DiaryAtPersonActivity activity;

	/**
	 * Static lock shared by all instances; it guards creating loaded and moving it into people.
	 */
	private final static Object lock = new Object();

	public final class PersonAdapter extends BaseAdapter {

		public DiaryAtPersonActivity activity = null;
		public ArrayList contacts;
		private LayoutInflater lInflater;
		private ViewHolder viewHolder;
		private ListView listView;

		/**
		 * 用于存放选中的联系人
		 */
		public ArrayList selectedPeople = null;

		/**
		 * 用于保存选中状态
		 */
		public Map<String, Boolean> checkedStates;

		public PersonAdapter(Context context, List<UserProfileBean> objects, ListView listView) {
			activity = (DiaryAtPersonActivity) context;
			// The cast keeps the caller's list itself, not a copy.
			contacts = (ArrayList) objects;
			lInflater = LayoutInflater.from(activity);
			selectedPeople = new ArrayList();
			checkedStates = new HashMap<String, Boolean>();
			this.listView=listView;
		}

		@Override
		public int getCount() {
			if (contacts != null)
				return contacts.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			// Rebuilds the selection by adding each contact whose genderCode matches a key mapped
			// to true; for example, {"3":false,"5":true} adds only the contact with genderCode 5.
			for (String userCid : checkedStates.keySet()) {
				// Values are unboxed, so they must be non-null; loadAtPeople stores only true or
				// false, and its keys come from String.valueOf of ints, so Integer.valueOf parses
				// them.
				if (checkedStates.get(userCid)) {
					for (int i = 0; i < contacts.size(); i++) {
						if (((UserProfileBean) contacts.get(i)).genderCode == Integer
								.valueOf(userCid)) {
							selectedPeople.add(contacts.get(i));
						}
					}
				}
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UserProfileBean mode = (UserProfileBean) contacts.get(position);
			final int userId = mode.genderCode;

			// A recycled row takes its ViewHolder from the tag instead of looking up its views
			// again.
			if (convertView == null) {
				convertView = lInflater
						.inflate(R.layout.member_item_at_person, null);
				viewHolder = new ViewHolder();

				viewHolder.avatar = (CircleImageView) convertView
						.findViewById(R.id.contact_icon);
				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.member_name);
				viewHolder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkbox);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			CircleImageLoader.getInstance(activity).bind(userId, false, viewHolder.avatar);
			viewHolder.nameView.setText(mode.cityName);

			// Rows are recycled, so the checkbox is always set: from the map when the id is
			// present, otherwise unchecked.
			if (checkedStates.containsKey(String.valueOf(userId))) {
				viewHolder.checkBox.setChecked(checkedStates.get(String
						.valueOf(userId)));
			} else {
				viewHolder.checkBox.setChecked(false);
			}

			// A new listener is set on every bind so that it carries this row's current position.
			viewHolder.checkBox.setOnClickListener(new AtPersonCheckListener(this,position));

			return convertView;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary_at_person);

		activity = this;

		backButton = (ImageView) findViewById(R.id.closeButton);
		confirmButton = (ImageView) findViewById(R.id.empty_diary_icon);
		titleView = (TextView) findViewById(R.id.diary_title);
		listView = (ListView) findViewById(R.id.lv_user);

		SideBar sideBar = (SideBar) findViewById(R.id.sidebar);
		TextView dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		imageLoader = CircleImageLoader.getInstance(activity);
		// The login id must be numeric, or Integer.valueOf throws.
		userId = Integer.valueOf(ChanceApplication.getLoginId());
		// The starting intent must carry extras with a srcList of AtMode, because loadAtPeople
		// calls size on it.
		atModes = getIntent().getExtras().getParcelableArrayList("srcList");
		// The adapter starts on the still-empty people list, which LoadAtPeopleTask fills later.
		adapter = new PersonAdapter(this, people, listView);
		listView.setAdapter(adapter);
		sourceType = getIntent().getIntExtra(AppConstants.typeKey, 0);

		titleView.setText(R.string.notify_someone);

		backButton.setOnClickListener(new DiaryCloseListener(this));
		confirmButton.setOnClickListener(new AtPersonConfirmListener(this));
		sideBar.setOnTouchingLetterChangedListener(new AtPersonSideBarListener(this));

		CommonUtils.executeTask(new LoadAtPeopleTask(activity));
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	final class LoadAtPeopleTask extends AsyncTask {
		private DiaryAtPersonActivity owner;
		private DiaryAtPersonActivity activity;
		private ArrayList loaded;

		public LoadAtPeopleTask(DiaryAtPersonActivity act) {
			owner = DiaryAtPersonActivity.this;
			activity = act;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			loadingDialog = AddFriendAdapter.ViewHolder.createDialog(activity,owner.getResources().getString(R.string.loading_comments));
			loadingDialog.setCanceledOnTouchOutside(true);
			loadingDialog.show();

		}

		@Override
		protected Object doInBackground(Object[] params) {
			return loadAtPeople();
		}

		@Override
		protected void onPostExecute(Object result) {
			Map<String,Boolean> operationStats = (Map<String, Boolean>) result;
			if (operationStats == null) {
				CustomToast.makeToast(activity,R.string.msg_server_exception, Toast.LENGTH_SHORT);
			} else {
				// The list built in the background is moved into people under the same lock that
				// guarded its creation.
				synchronized (lock) {
					getPeople(owner).clear();
					getPeople(owner).addAll(loaded);
				}
				// The map replaces the adapter's checkedStates as a whole, and the notify that
				// follows rebuilds selectedPeople from it.
				owner.adapter.checkedStates = operationStats;
				owner.adapter.notifyDataSetChanged();
			}
			
			// Dismissed whether or not a result came back.
			owner.loadingDialog.dismiss();
			
		}

		/**
		 * Runs off the UI thread. Builds and sorts a copy of the friends list, which onPostExecute
		 * puts into the shared list on the UI thread. Then it
		 * maps every friend id to false and sets true for the ids listed in atModes.
		 */
		private HashMap loadAtPeople() {
			ArrayList<UserProfileBean> datas = FriendListParser.Parser
					.parse(FriendStore.loadNeighbors(activity,
					ChanceApplication.getLoginId()));
	
			synchronized (lock) {
				// Copies the parsed list so that the sort works on this task's own list.
				loaded = new ArrayList(datas);
	
			}
			//对好友集合进行初始化
			PinyinComparator cmp = PinyinComparator.getInstance(owner.getApplicationContext());

			cmp.assignSortLetters(loaded);
			Collections.sort(loaded, cmp);
			
			HashMap<String,Boolean> result=new HashMap<String,Boolean>();
			// Every friend starts unchecked.
			for(int i = 0;i<loaded.size();i++){
				result.put(String.valueOf(((UserProfileBean) loaded.get(i)).genderCode), false);
			}
			// For example, friends 3 and 5 with srcList ids 5 and 9 give {3:false, 5:true}; id 9
			// is not a friend and is dropped.
			for (int i=0;i<owner.atModes.size();i++){
				if(result.get(String.valueOf(owner.atModes.get(i).getAtCID()))!=null){
					//只标记好友列表中存在的联系人
					result.put(String.valueOf(owner.atModes.get(i).getAtCID()), true); 
				}
				
			}
			
			return result;

		}

	}

	/**
	 * Row view cache, stored as each row's tag.
	 */
	static final class ViewHolder {
		CircleImageView avatar;
		TextView nameView;
		CheckBox checkBox;

	}

	/**
	 * Returns the activity's own people list, not a copy.
	 */
	public static ArrayList getPeople(DiaryAtPersonActivity activity) {
		return activity.people;
	}

	/**
	 * Returns the field that onCreate sets, so the result is null before onCreate.
	 */
	public static DiaryAtPersonActivity getActivity(DiaryAtPersonActivity activity) {
		return activity.activity;
	}

}
