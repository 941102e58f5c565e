/*
 * Lists the logged-in user's teams, with a checkbox on each row showing whether the team's icon is
 * visible, and saves changes one team at a time. LoadTeamListTask fetches the team list in the
 * background and hands the shared teamList to LogoTeamAdapter. Each row's checkbox gets a
 * VisibleLogoClickListener built from the adapter, the row holder and the position.
 * SetLogoVisibleTask, an inner task that uses this activity's fields, sends one team's visibility
 * to the account service and on success flips that team's hide flag in teamList before redrawing.
 */
package com.ralnevio.ui.team;

import android.app.Dialog;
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

import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.platform.mode.TmOpRtMode;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.LoadingDialogs;
import unnamed.PicassoImageLoader;
import unnamed.VisibleLogoClickListener;

/**
 * @FileName:SetVisibleLogoActivity.java
 * @description:设置可见徽章
 */
public class SetVisibleLogoActivity extends ChanceBaseActivity implements
		View.OnClickListener {
	private ImageView backButton;
	private ListView teamListView;
	private LogoTeamAdapter teamAdapter;
	private SetVisibleLogoActivity activity;

	private final String TAG = "SetVisibleLogoActivity";

	/**
	 * Set from the login id in onCreate; the team list is loaded for this user.
	 */
	private int userTeamId;

	// 小组列表
	private ArrayList teamList = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_set_visible_logo);
		activity = this;

		userTeamId = ChanceApplication.getLoginId();

		backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		teamListView = (ListView) findViewById(R.id.team_lv);
		teamAdapter = new LogoTeamAdapter(activity, teamListView);
		teamListView.setAdapter(teamAdapter);

		// No account info means nothing is loaded; no network shows a toast and returns with the
		// list empty.
		if (ChanceApplication.getAccountInfo() != null) {
			if (!ClientService.isNetworkConnected()) {
				CustomToast.makeToast(activity, R.string.network_exception,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 加载小组列表
			CommonUtils.executeTask(new LoadTeamListTask(activity));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backButton) {
			finish();
		}
	}

	final class LoadTeamListTask extends AsyncTask {
		private SetVisibleLogoActivity hostActivity;
		private Dialog progressDialog;

		public LoadTeamListTask(SetVisibleLogoActivity activity) {
			hostActivity = activity;
			getResources();
			progressDialog = LoadingDialogs.DialogFactory.createDialog(
					hostActivity, "\u6b63\u5728\u52a0\u8f7d...");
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
		protected final Object doInBackground(Object... params) {
			return loadTeams();
		}

		@Override
		protected final void onPostExecute(Object result) {
			List teams = (List) result;

			// A null result keeps the previous list; the dialog is dismissed either way.
			if (teams != null) {
				if (activity.teamList != null) {
					activity.teamList.clear();
				}
				activity.teamList.addAll(teams);
				// The adapter shares teamList itself, and SetLogoVisibleTask later edits items in
				// that same list.
				activity.teamAdapter.items = activity.teamList;
				activity.teamAdapter.notifyDataSetChanged();
			}

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		/**
		 * Passes the service list through; a null list or any exception gives null, and the
		 * exception is not logged.
		 */
		private ArrayList loadTeams() {
			try {
				ArrayList tmList = ChanceApplication.getAccountInfo().getTeamList(
						activity.userTeamId);
				if (tmList != null) {
					return tmList;
				} else {
					return null;
				}
			} catch (Exception e) {
				e.getMessage();
			}
			return null;
		}
	}

	/**
	 * Static nested class, so it holds no hidden reference to the outer activity; the activity is
	 * passed in instead. Rows are read from items, which the tasks assign directly.
	 */
	public static final class LogoTeamAdapter extends BaseAdapter {
		private final String TAG = "MyTeamAdapter";
		/** 填充器 */
		private LayoutInflater inflater;
		/** 上下文Activity */
		public SetVisibleLogoActivity activity;
		private ListView listView;

		ArrayList items = null;

		public static ArrayList getItems(LogoTeamAdapter adapter) {
			return adapter.items;
		}

		public LogoTeamAdapter(SetVisibleLogoActivity activity,
				ListView listView) {
			this.listView = listView;
			this.activity = activity;
			inflater = LayoutInflater.from(activity);
		}

		@Override
		public final int getCount() {// 获得数据项数目
			// Returns zero until a load succeeds, since items starts null.
			return items == null ? 0 : items.size();
		}

		@Override
		public final Object getItem(int position) {// 获得item项
			// getItem and getItemId return fixed values; getView reads rows from items by position
			// instead.
			return null;
		}

		@Override
		public final long getItemId(int position) {// 获得item项id
			return 0;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			LogoViewHolder holder;
			// View-holder reuse: child views are looked up once per inflated row and kept in the
			// row's tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_logo_list, null);
				holder = new LogoViewHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.team_name);
				holder.logoIcon = (ImageView) convertView
						.findViewById(R.id.team_logo);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.logo_checkbox);
				convertView.setTag(holder);
			} else {
				holder = (LogoViewHolder) convertView.getTag();
			}
			if (items != null) {
				holder.logoIcon.setTag(((TmMode) items.get(position)).getTmID());
				holder.nameText.setText(((TmMode) items.get(position))
						.getTmName());
				int tmId = ((TmMode) items.get(position)).getTmID();
				
				// The box is checked when the icon is not hidden, so isHasHideTmIcon true renders
				// the box unchecked.
				if(((TmMode) items.get(position)).isHasHideTmIcon()){
					holder.checkBox.setChecked(false);
				}else{
					holder.checkBox.setChecked(true);
				}
				
				String url = ((TmMode) items.get(position)).getTmIcon();
				
				PicassoImageLoader.getInstance(activity).bind(tmId, false, holder.logoIcon);
			
				// A new listener is set on every bind, so a recycled checkbox acts for its current
				// position, not the one it was first inflated for.
				holder.checkBox.setOnClickListener(new VisibleLogoClickListener(
						this, holder, position));
			}
			return convertView;
		}

		public final class LogoViewHolder {
			public CheckBox checkBox;
			public ImageView logoIcon;
			public TextView nameText;
		}
	}

	/**
	 * Non-static inner class that uses the activity's activity, teamList and teamAdapter fields,
	 * so it must be created from a SetVisibleLogoActivity instance.
	 */
	public final class SetLogoVisibleTask extends AsyncTask {

		private boolean visible;
		private int teamId;
		private Dialog progressDialog;

		/**
		 * isVisible true asks for the icon to be shown; on success the team's hide flag is stored
		 * as the negation of this value.
		 */
		public SetLogoVisibleTask(int teamId, boolean isVisible) {
			this.teamId = teamId;
			this.visible = isVisible;
			progressDialog = LoadingDialogs.DialogFactory.createDialog(
					activity, getResources().getString(R.string.saving));
			// Back can dismiss the saving dialog.
			progressDialog.setCancelable(true);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null && !activity.isFinishing()) {
				progressDialog.show();
			}
		}

		@Override
		protected final Object doInBackground(Object... params) {
			return updateLogoVisibility();
		}

		@Override
		protected final void onPostExecute(Object result) {
			// A null result from a failed or thrown call falls through to the failure branch
			// below.
			TmOpRtMode opRtMode = (TmOpRtMode) result;
			super.onPostExecute(opRtMode);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// 错误码6: 可见徽章数量已达上限
			if (opRtMode != null && opRtMode.getErrorCode() == 6) {
				getResources();
				CustomToast
						.makeToast(activity, "\u53ef\u89c1\u5c0f\u7ec4\u5fbd\u7ae0\u6700\u591a3\u4e2a", Toast.LENGTH_SHORT)
						.show();
				// Returns without touching teamList; the refresh restores the checkbox state.
				teamAdapter.notifyDataSetChanged();
				return;
			}
			// Only the first team with a matching id is changed. For example, visible false for
			// team 7 sets its hide flag to true, and its box renders unchecked after the redraw.
			if (opRtMode != null && opRtMode.isOperSuc()) {
				for (int i = 0; i < teamList.size(); i++) {
					if (((TmMode) teamList.get(i)).getTmID() == teamId) {
						((TmMode) teamList.get(i)).setHasHideTmIcon(!visible);

						break;
					}
				}
				teamAdapter.items = teamList;
				teamAdapter.notifyDataSetChanged();

				getResources();
				CustomToast.makeToast(activity, "\u8bbe\u7f6e\u6210\u529f", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Redrawing from the unchanged items sets the box the user just toggled back to
				// the stored state.
				teamAdapter.notifyDataSetChanged();
				CustomToast.makeToast(activity,
						getResources().getString(R.string.have_set_failure),
						Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Sends a TmMode that carries only the team id; any exception is swallowed and the method
		 * returns null.
		 */
		private TmOpRtMode updateLogoVisibility() {
			TmOpRtMode opRtMode = null;
			TmMode tm = new TmMode();
			tm.setTmID(teamId);
			try {
				opRtMode = ChanceApplication.getAccountInfo().setTmIconVisible(tm, visible);
			} catch (Exception e) {
				e.getMessage();
			}
			return opRtMode;
		}

	}
}
