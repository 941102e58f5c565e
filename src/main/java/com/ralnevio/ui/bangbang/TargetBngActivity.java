/*
 * Shows a single targeted bang-bang item, chosen by the cid and id passed in the launching intent.
 * onCreate binds the adapter to identifyList, starts LoadBngTask and registers IdentifyReceiver.
 * LoadBngTask fetches the item from the service on a worker thread, caches it in BngMessageCache
 * under a "cid-id" key and hands the key list back to the main thread. IdentifyReceiver drops a
 * key from the list when a hide broadcast arrives. Both the task result and the receiver change
 * identifyList on the main thread, and the adapter is redrawn after each change.
 */
package com.ralnevio.ui.bangbang;

import unnamed.AddFriendAdapter;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.views.MeasureListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackClickListener;
import unnamed.BngListAdapter;
import unnamed.BngMessageCache;
import unnamed.CciService;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.PrivacySetting;

/**
 * 定向帮帮页，显示定向帮帮的列表
 */
public class TargetBngActivity extends ChanceBaseActivity {

	private ImageView backView;
	private ImageView hideView;
	private TextView titleView;
	private MeasureListView listView;

	private BngListAdapter adapter;

	/**
	 * Holds the "cid-id" keys shown by the adapter. The adapter is built around this same list
	 * object, so the list is changed in place with clear, addAll and remove rather than replaced.
	 */
	private ArrayList identifyList = new ArrayList();

	private int bangBangCid;// 定向的id
	private int bangBangId;

	private IdentifyReceiver receiver = new IdentifyReceiver();

	private TargetBngActivity thisActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_target_bng);

		thisActivity = TargetBngActivity.this;
		
		Bundle extras = getIntent().getExtras();
		// Both values are read with getInt, so a missing key yields 0 rather than an error.
		bangBangCid = extras.getInt("bangBangCID");
		bangBangId=extras.getInt("bangBangID");

		titleView = (TextView) findViewById(R.id.meta_title);
		backView = (ImageView) findViewById(R.id.btn_capture_return);
		hideView = (ImageView) findViewById(R.id.meta_right_button);
		listView = (MeasureListView) findViewById(R.id.mylistview);

		backView.setOnClickListener(new BackClickListener(thisActivity));
		hideView.setVisibility(View.INVISIBLE);
		titleView.setText("帮帮");

		adapter = new BngListAdapter(thisActivity, identifyList, listView, 1);
		listView.setAdapter(adapter);

		CommonUtils.executeTask(new LoadBngTask(thisActivity, bangBangId,bangBangCid));

		// 设置隐藏了本帮帮的广播
		IntentFilter filter = new IntentFilter(
				"com.ralnevio.ui.bangbang.recv");
		// This is paired with unregisterReceiver in onDestroy. Because it is registered after the
		// adapter is assigned, onReceive can call adapter.notifyDataSetChanged.
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows from the current identifyList each time the page returns to the
		// foreground.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 接收隐藏帮帮的广播，从列表中移除对应的帮帮
	 */
	final class IdentifyReceiver extends BroadcastReceiver {

		public final void onReceive(Context n, Intent i) {
			Bundle bundle = i.getExtras();
			bundle.getInt("type");
			String identify = bundle.getString("identify");

			// The loop breaks after the first match, so removing at x never shifts an index the
			// loop still uses. A key that is not in the list leaves the list unchanged.
			int len = identifyList.size();

			for (int x = 0; x < len; x++) {

				String local = (String) identifyList.get(x);

				if (local.equals(identify)) {

					identifyList.remove(x);
					adapter.notifyDataSetChanged();// 更新UI，注意只能在主线程中刷新界面
					break;
				}
			}
		}
	}

	/**
	 * Shows a cancelable progress dialog and loads on a worker thread. Back on the main thread, it
	 * either fills identifyList or closes the page with a toast.
	 */
	final class LoadBngTask extends AsyncTask {

		private Dialog progressDialog;
		private TargetBngActivity activity;

		private int bangBangId;
		private int bangBangCid;

		public LoadBngTask(TargetBngActivity activity, int bangBangId,
				int bangBangCid) {
			super();
			this.activity = activity;
			this.bangBangId = bangBangId;
			this.bangBangCid = bangBangCid;
		}

		@Override
		protected Object doInBackground(Object... opts) {
			return loadBngList();
		}

		@Override
		protected void onPostExecute(Object result) {
			List resultList = (List) result;
			super.onPostExecute(resultList);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// A null result means the remote call threw, so the page stays open with an empty list
			// and no message.
			if (resultList == null) {
				return;
			}
			// The list holds at most one key. It is empty when the service is null or no mode came
			// back, and null when the remote call failed.
			if (resultList != null && resultList.size() > 0) {
				//在此处判断此条帮帮是否存在，不存在就提示该帮帮已删除
				if((BngMessageCache.getInstance().getConversation(
						(String) resultList.get(0))).mode.getBng_CID()==-1
						&&(BngMessageCache.getInstance().getConversation(
								(String) resultList.get(0))).mode.getBng_ID()==-1){
					// When both ids of the cached mode are -1, the item counts as deleted, so the
					// page shows a notice and closes instead of listing it.
					CustomToast.makeToast(activity, R.string.bng_is_deleted, Toast.LENGTH_SHORT)
					.show();
					TargetBngActivity.this.finish();
				}else{
					if (adapter != null) {
						// Replaces the contents rather than appending, so the list holds only the
						// freshly loaded key.
						identifyList.clear();
						identifyList.addAll(resultList);
						adapter.notifyDataSetChanged();
					}					
				}
			}else{
				CustomToast.makeToast(activity, R.string.bng_not_exists, Toast.LENGTH_SHORT)
				.show();
				TargetBngActivity.this.finish();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(activity,
					"正在加载...");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		/**
		 * Runs off the main thread and returns zero or one key, or null if the remote call fails. The conversation is cached under
		 * that key before returning, which is what lets onPostExecute look it up.
		 */
		private ArrayList loadBngList() {

			ArrayList list = new ArrayList();
			CciService service = ChanceApplication.getAccountInfo();// 获取服务
			if (service != null) {
				try {
					BngMode bngMode=service.getBngModeByPair(bangBangCid, bangBangId);
					if(bngMode!=null){
						PrivacySetting setting = new PrivacySetting();
						setting.mode = bngMode;
						// For example, cid 12 and id 34 give the key "12-34". onPostExecute looks
						// the conversation up by this key, and the hide broadcast's "identify"
						// extra is compared against it.
						String identify = bngMode.getBng_CID() + "-"
								+ bngMode.getBng_ID();// 主键，形式为cid-bID
						list.add(identify);
						BngMessageCache chatMessageCache = BngMessageCache
								.getInstance();
						// The write to the shared cache map is done under the cache's lock because
						// this code runs off the main thread.
						synchronized (chatMessageCache.lock) {
							chatMessageCache.conversations.put(identify, setting);
						}
					}
				} catch (RemoteException e) {
					e.getMessage();
					return null;
				}
			}
			return list;
		}
	}
}
