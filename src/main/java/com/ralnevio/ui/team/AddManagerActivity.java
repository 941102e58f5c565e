/*
 * Lets the user tick team members to make managers and submits the choice. onCreate reads the team
 * from the "_team_info" extra and, when an account is logged in, starts LoadMembersTask. That task
 * fetches the members, drops the first one with role 1 and starts LoadCandidatesTask.
 * LoadCandidatesTask removes members whose id appears in the candidate list, builds an
 * all-unchecked map keyed by member id and refills selectedList, the list MemberAdapter displays.
 * SaveManagersTask submits the chosen managers and, on success, removes them from selectedList.
 */
package com.ralnevio.ui.team;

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

import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.platform.mode.TmOpRtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AddManagerSubmitClickListener;
import unnamed.CircleImageLoader;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.DialogUtils;
import unnamed.FinishManagerActivityClickListener;
import unnamed.ManagerCheckBoxClickListener;
import unnamed.NeighborInfoDao;

public class AddManagerActivity extends ChanceBaseActivity {
	private final int managerRole = 3;
	private static String TAG = "AddManagerActivity";
	private ArrayList selectedList = new ArrayList();
	private TextView titleView;
	private ArrayList teamMembers;
	private AddManagerActivity activity;
	private ImageView backButton, saveButton;
	private ListView listView;
	private int managerLimit = 100;
	private MemberAdapter adapter = null;
	/**
	 * Set to true in SaveManagersTask's background step and to false at the end of its
	 * onPostExecute once a result has come back; isSaving exposes it.
	 */
	private boolean saving = false;
	private TmMode teamMode = null;
	private String teamName;
	private int userId;
	/**
	 * Size of the candidate list from the last candidate load that succeeded; it stays 0 until one
	 * arrives.
	 */
	private int memberTotal = 0;
	private int teamId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		this.setContentView(R.layout.add_manager);

		userId = ChanceApplication.getLoginId();
		teamName = NeighborInfoDao.getNickName(this, userId);

		// getExtras() must not be null here; when the extra holds no team, teamId stays 0.
		teamMode = (TmMode) this.getIntent().getExtras().getParcelable("_team_info");
		if (teamMode != null)
			teamId = teamMode.getTmID();

		this.saving = false;
		titleView = (TextView) this.findViewById(R.id.tv_manager_title_txt);
		titleView.setText("设置管理员");
		listView = (ListView) this.findViewById(R.id.list_add_manager);
		// The adapter is given selectedList itself, so the tasks below change what is shown by
		// editing that list and notifying.
		this.adapter = new MemberAdapter(activity, selectedList, listView);
		listView.setAdapter(this.adapter);

		// Go by the ids: the view with the save id submits, and the view with the cancel id closes
		// the screen.
		backButton = (ImageView) findViewById(R.id.iv_manager_save_btn);
		backButton.setOnClickListener(new AddManagerSubmitClickListener(this));
		saveButton = (ImageView) findViewById(R.id.iv_manager_cancel_btn);
		saveButton.setOnClickListener(new FinishManagerActivityClickListener(this));

		// Members load only when account info exists and a login is active; otherwise the list
		// stays empty.
		if (ChanceApplication.getAccountInfo() != null && ChanceApplication.isLoggedIn())
			CommonUtils.executeTask(new LoadMembersTask(this));
	}

	/**
	 * Check states live in checkedStates keyed by member id, not in the row views. selectedItems
	 * is a separate list that is cleared after a successful save.
	 */
	public final class MemberAdapter extends BaseAdapter {
		public AddManagerActivity activity = AddManagerActivity.this;
		private Context context = null;

		private ArrayList members;
		public ArrayList selectedItems = null;
		public Map<Integer, Boolean> checkedStates;

		private ViewHolder holder;
		private LayoutInflater inflater;
		private ListView listView;

		public MemberAdapter(Context context, List<TmMemMode> list, ListView lv) {
			this.context = context;
			this.members = (ArrayList) list;
			inflater = LayoutInflater.from(this.context);
			this.selectedItems = new ArrayList();
			checkedStates = new HashMap<Integer, Boolean>();
			listView = lv;
		}

		public int getCount() {
			if (members != null)
				return members.size();
			else
				return 0;
		}

		/**
		 * Returns null for every position, so row data has to come from the backing list by
		 * position.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			TmMemMode tm = (TmMemMode) members.get(position);
			final int memberId = tm.getmCId();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.team_list_item, null);
				holder = new ViewHolder();
				holder.avatar = (CircleImageView) convertView.findViewById(R.id.img_avatar);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_mem_name);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_add_manager);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CircleImageLoader.getInstance(context).bind(memberId, false, holder.avatar);

			holder.nameView.setText(tm.getmName());
			// Ids missing from the map are set unchecked, so a recycled row does not keep the
			// previous row's tick.
			if (checkedStates.containsKey(memberId))
				holder.checkBox.setChecked(checkedStates.get(memberId));
			else
				holder.checkBox.setChecked(false);
			// A new listener is attached on every bind, so a click reports this row's position
			// rather than the one the recycled view showed before.
			holder.checkBox.setOnClickListener(new ManagerCheckBoxClickListener(this, position));
			return convertView;
		}
	}

	static final class ViewHolder {
		CircleImageView avatar;
		TextView nameView;
		CheckBox checkBox;
	}

	// 载入成员
	final class LoadMembersTask extends AsyncTask {
		private Dialog progressDialog;
		private AddManagerActivity activity;

		public LoadMembersTask(AddManagerActivity activity) {
			super();
			this.activity = activity;
			progressDialog = DialogUtils.Loading.createDialog(activity, "正在加载...");
			progressDialog.setCanceledOnTouchOutside(true);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null && !activity.isFinishing()) {
				progressDialog.show();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			return loadMembers();
		}

		private Boolean loadMembers() {
			boolean suc = false;
			try {
				// Runs on the worker thread. An exception or a null member list gives false, which
				// onPostExecute turns into a network-error toast.
				teamMembers = (ChanceApplication.getAccountInfo().getTeamMembers(teamId));
				if (teamMembers != null) {
					for (int i = 0; i < teamMembers.size(); i++) {
						// Only the first member with role 1 is removed; for example, roles 2, 1,
						// 3, 1 leave 2, 3, 1.
						if (((TmMemMode) teamMembers.get(i)).getmRole() == 1) {// 排除角色为1的成员
							teamMembers.remove(i);
							break;
						}
					}
					// The candidate load starts only after teamMembers is filled, because
					// LoadCandidatesTask copies that list.
					CommonUtils.executeTask(new LoadCandidatesTask());
					suc = true;
				}
			} catch (Exception e) {
				suc = false;
			}
			return suc;
		}

		@Override
		protected void onPostExecute(Object result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!Boolean.TRUE.equals(result)) {
				CustomToast.makeToast(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 载入成员
	final class LoadCandidatesTask extends AsyncTask {
		private ArrayList rows;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			return loadCandidates();
		}

		private HashMap loadCandidates() {
			List candidates = null;
			Map itemCheckedMap = null;
			try {
				candidates = ChanceApplication.getAccountInfo().getCandidates(teamId);
			} catch (Exception e) {
				candidates = null;
			}
			// Works on a copy so teamMembers keeps every fetched member, and each candidate id
			// removes its first matching row. For example, members with ids 1, 2, 3 and one
			// candidate with id 2 give rows 1 and 3, memberTotal 1 and the map {1=false, 3=false}.
			rows = new ArrayList(teamMembers);
			if (candidates != null) {
				memberTotal = candidates.size();
				for (int i = 0; i < candidates.size(); i++) {
					for (int j = 0; j < rows.size(); j++) {
						if (((TmMemMode) rows.get(j)).getmCId() == ((TmMemMode) candidates.get(i)).getmCId()) {
							rows.remove(j);
							break;
						}
					}
				}
				itemCheckedMap = new HashMap();
				for (int i = 0; i < rows.size(); i++)
					itemCheckedMap.put(((TmMemMode) rows.get(i)).getmCId(), false);
				return (HashMap) itemCheckedMap;
			} else {
				// A failed candidate fetch returns null, which leaves selectedList unchanged and
				// shows the network-error toast.
				return null;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			HashMap map = (HashMap) result;
			if (map == null) {
				CustomToast.makeToast(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
				return;
			}
			// Refills the adapter's own list in place instead of replacing it, then swaps in the
			// fresh map with every entry false.
			selectedList.clear();
			selectedList.addAll(rows);
			adapter.checkedStates = map;
			adapter.notifyDataSetChanged();
		}
	}

	// 保存管理员设置
	public final class SaveManagersTask extends AsyncTask {
		private Context context;
		private Dialog progressDialog;
		private TmMode teamMode = null;
		private ArrayList managers = null;

		/**
		 * list holds the members to submit; the progress dialog shows the submitting text and the
		 * user can cancel it.
		 */
		public SaveManagersTask(Context context, TmMode teamMode, List<TmMemMode> list) {
			super();
			this.context = context;
			this.progressDialog = DialogUtils.Loading.createDialog(this.context, this.context.getResources().getString(R.string.submitting));
			progressDialog.setCancelable(true);
			this.managers = (ArrayList) list;
			this.teamMode = teamMode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null && !isFinishing()) {
				progressDialog.show();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			return saveManagers();
		}

		private TmOpRtMode saveManagers() {
			saving = true;
			TmOpRtMode result = null;
			try {
				// An exception becomes a null result, which onPostExecute reports as a network
				// error.
				result = ChanceApplication.getAccountInfo().updateManagers(teamMode, managers);
			} catch (Exception e) {
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			TmOpRtMode rt = (TmOpRtMode) result;
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			if (rt == null) {
				CustomToast.makeToast(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
				return;
			}
			// On success the adapter's selectedItems are cleared, and every row in selectedList
			// whose member id matches a submitted manager is removed, so the new managers drop out
			// of the list.
			if (rt.isOperSuc()) {
				if (adapter != null) {
					MemberAdapter adapter = (MemberAdapter) AddManagerActivity.this.adapter;
					if (adapter.selectedItems != null)
						adapter.selectedItems.clear();
				}
				CustomToast.makeToast(activity, "设置成功", Toast.LENGTH_SHORT).show();
				for (int i = 0; i < managers.size(); i++) {
					for (int j = 0; j < selectedList.size(); j++) {
						if (((TmMemMode) managers.get(i)).getmCId() == ((TmMemMode) selectedList.get(j)).getmCId()) {
							selectedList.remove(j);
						}
					}
				}
				adapter.notifyDataSetChanged();
			} else {
				// Error code 1 gets the limit-reached message; any other failure gets the generic
				// failure text.
				if (rt.getErrorCode() == 1) {
					CustomToast.makeToast(activity, "管理员人数已经达到上限", Toast.LENGTH_SHORT).show();
				} else {
					CustomToast.makeToast(activity, getResources().getString(R.string.set_manager_fail), Toast.LENGTH_SHORT).show();
				}
			}
			saving = false;
		}
	}

	/**
	 * Static accessors give code outside this class the private state of a given instance.
	 */
	public static int getMemberTotal(AddManagerActivity addManagerActivity) {
		return addManagerActivity.memberTotal;
	}

	public static ArrayList<TmMemMode> getSelectedList(AddManagerActivity addManagerActivity) {
		return addManagerActivity.selectedList;
	}

	public static String getTag() {
		return TAG;
	}

	public static boolean isSaving(AddManagerActivity addManagerActivity) {
		return addManagerActivity.saving;
	}

	public static TmMode getTeamMode(AddManagerActivity addManagerActivity) {
		return addManagerActivity.teamMode;
	}

	public static MemberAdapter getAdapter(AddManagerActivity addManagerActivity) {
		return addManagerActivity.adapter;
	}

	public static AddManagerActivity getActivity(AddManagerActivity addManagerActivity) {
		return addManagerActivity.activity;
	}

	public static int getManagerLimit(AddManagerActivity addManagerActivity) {
		return addManagerActivity.managerLimit;
	}

	public static int getTeamId(AddManagerActivity addManagerActivity) {
		return addManagerActivity.teamId;
	}
}
