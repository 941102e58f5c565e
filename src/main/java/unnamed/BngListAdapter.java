/*
 * An Android list adapter that shows cached entries, each holding a BngMode, and lets the user act
 * on them. The items list holds String keys, and each row looks its entry up in BngMessageCache.
 * getItemViewType picks one of two row layouts, depending on whether the entry has a picture.
 * getView fills the row and attaches click listeners to it. The static helpers build confirm
 * dialogs whose OK listeners receive the adapter, the entry and the dialog. The three AsyncTask
 * inner classes (notify, delete, report) call the account-info service on a worker thread behind a
 * cancellable progress dialog, then report the result with a toast or by refreshing the list.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.platform.mode.BngOpRtMode;
import com.ralnevio.ui.chat.ImagePagerActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.views.MeasureListView;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

public final class BngListAdapter extends BaseAdapter {
	Activity activity;
	int kind;
	/**
	 * Set in the constructor: a two-label array for delete and report, and a report-only array.
	 */
	String[] menuLabels;
	String[] reportLabels;
	private MeasureListView listView;

	/**
	 * 弹出帮助确认框
	 */
	static void showHelpConfirmDialog(BngListAdapter adapter, Activity activity, BngMode mode) {
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.message.setText("确定帮助此人？");
		// Both buttons get listeners built from this adapter and the dialog; only the OK listener
		// also receives the entry, so the action can target it.
		dialog.cancelButton.setOnClickListener(new DismissClickListener14(adapter, dialog));
		dialog.okButton.setOnClickListener(new BngCmtClickListener(adapter, mode, dialog));
	}

	/**
	 * 打开大图浏览
	 */
	static void openBigPicture(BngListAdapter adapter, String url) {
		// A one-element list, together with position 0 below, makes the pager open on this single
		// image.
		ArrayList urls = new ArrayList();
		urls.add(url);
		Intent intent = new Intent(adapter.activity, ImagePagerActivity.class);
		intent.putExtra("hasBig", AppConstants.bangbangDir);
		intent.putExtra("urls", urls);
		intent.putExtra("position", 0);
		// The image-type extra is always the fixed value 163.
		intent.putExtra(AppConstants.imgTypeKey, 163);
		adapter.activity.startActivity(intent);
	}

	/**
	 * 弹出举报确认框
	 */
	static void showReportConfirmDialog(BngListAdapter adapter, Activity activity, BngMode mode) {
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.message.setText("确定举报该帮帮？");
		dialog.cancelButton.setOnClickListener(new DismissClickListener14(adapter, dialog));
		dialog.okButton.setOnClickListener(new BngAddClickListener(adapter, mode, dialog));
	}

	/**
	 * 弹出删除确认框
	 */
	static void showDeleteConfirmDialog(BngListAdapter adapter, Activity activity, BngMode mode) {
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.message.setText("确定删除该条帮帮？");
		dialog.cancelButton.setOnClickListener(new DialogDismissListener2(adapter, dialog));
		dialog.okButton.setOnClickListener(new ConfirmDialogListener(adapter, mode, dialog));
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values returned by getItemViewType: 0 for a row with a picture and 1
		// for one without.
		return 2;
	}

	public BngListAdapter(Activity activity, ArrayList items,
			MeasureListView listView, int kind) {
		super();
		this.activity = activity;
		this.items = items;
		this.listView = listView;
		this.kind = kind;
		menuLabels = new String[] { "删除", "举报" };
		reportLabels = new String[] { "举报" };
	}

	/**
	 * Field initializers run before the constructor body, so this empty list is replaced by the
	 * constructor argument, which may be null; getCount guards for that.
	 */
	private ArrayList items = new ArrayList();

	public static final class BngItemHolder {
		private BngListAdapter outer; // 获得外部类对象引用

		BngItemHolder(BngListAdapter outer) {
			this.outer = outer;
		}

		public BngItemHolder() {
		}

		public ImageView picView;
		public CircleImageView avatarView;
		public ImageView hpIconView;
		public ImageView cmtIconView;
		public TextView nameView;
		public TextView timeView;
		public TextView contentView;
		public TextView hpCountView;
		public TextView cmtCountView;
		public LinearLayout hpLayout;
		public LinearLayout cmtLayout;

		/**
		 * Upsert keyed on field1: if any row already has this buddyId, field2 and field3 are
		 * updated; otherwise a new row is inserted. field3 gets the current time in milliseconds
		 * either way.
		 */
		public static void saveRecord(Context mContext, int buddyId,
				String path) {
			Cursor c = mContext.getContentResolver().query(
					DiaryCommentUris.uri15, null,
					"field1" + "=" + buddyId, null, null);
			boolean result = false;
			// A null cursor is treated like an empty result, so the method falls through to
			// insert.
			if (c != null && c.getCount() > 0) {
				result = true;
			}
			if (c != null) {
				// The cursor is closed before the write, so no cursor stays open during the update
				// or insert.
				c.close();
			}
			if (result) {
				ContentValues values1 = new ContentValues();
				values1.put("field1", buddyId);
				values1.put("field2", path);
				values1.put("field3",
						System.currentTimeMillis());
				mContext.getContentResolver().update(DiaryCommentUris.uri15,
						values1, "field1" + "=" + buddyId,
						null);
			} else {
				ContentValues values2 = new ContentValues();
				values2.put("field1", buddyId);
				values2.put("field2", path);
				values2.put("field3",
						System.currentTimeMillis());
				mContext.getContentResolver().insert(DiaryCommentUris.uri15,
						values2);
			}
		}
	}

	@Override
	public int getCount() {

		// A null list shows zero rows instead of throwing.
		return items == null ? 0 : items.size();

	}

	@Override
	public Object getItem(int position) {

		return items.get(position);

	}

	/**
	 * Item视图类型
	 */
	@Override
	public int getItemViewType(int position) {
		// Each item is a cache key; its entry's mode decides the layout. For example, a null
		// picture URL gives type 1.
		BngMode mode = BngMessageCache.getInstance()
				.getConversation((String) items.get(position)).mode;
		return mode.getBng_pic() != null ? 0 : 1;
	}

	@Override
	public long getItemId(int position) {

		return position;

	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		BngItemHolder holder = null;
		if (convertView == null) {
			// ListView only hands back a recycled view of the same type, so a holder taken from
			// the tag always matches the inflated layout.
			holder = new BngItemHolder();
			if (getItemViewType(position) == 0) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.bng_item_with_img_layout, parent, false);
				// picView exists only in the picture layout; in type-1 rows it stays null and is
				// read only inside the type-0 branch below.
				holder.picView = (ImageView) convertView
						.findViewById(R.id.iv_bng_pic);
			} else if (getItemViewType(position) == 1) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.bng_item_without_img_layout, parent, false);

			}
			// These ids are looked up in both layouts.
			holder.avatarView = (CircleImageView) convertView
					.findViewById(R.id.iv_bng_header);
			holder.hpIconView = (ImageView) convertView
					.findViewById(R.id.iv_bng_like_icon);
			holder.cmtIconView = (ImageView) convertView
					.findViewById(R.id.iv_bng_comment_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_bng_name);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_bng_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_bng_cnt);
			holder.hpCountView = (TextView) convertView
					.findViewById(R.id.tv_bng_like_cnt);
			holder.cmtCountView = (TextView) convertView
					.findViewById(R.id.tv_bng_comment_cnt);
			holder.hpLayout = (LinearLayout) convertView
					.findViewById(R.id.bng_like);
			holder.cmtLayout = (LinearLayout) convertView
					.findViewById(R.id.bng_comment);
			convertView.setTag(holder);
		} else {
			holder = (BngItemHolder) convertView.getTag();
		}
		if (items != null) {
			BngMode bng = BngMessageCache.getInstance()
					.getConversation((String) items.get(position)).mode;
			int buddyId = bng.getBng_CID();
			String name = bng.getBng_Name();
			String content = bng.getBng_cnt();
			String picUrl = bng.getBng_pic();
			long sTime = bng.getBng_sTime();
			long dTime = bng.getBng_dTime();
			int hpCnt = bng.getBng_hpNum();
			int cmtCnt = bng.getBng_cmtNum();
			// The relative time text comes from both timestamps, dTime and sTime.
			String timeTxt = CommonUtils.getTimeAgo(activity, dTime, sTime);
			if (getItemViewType(position) == 0) {
				// A failed image load is only printed; the rest of the row still binds.
				try {
					ChanceApplication.getEncryptor().loadChatImage(picUrl).fit().centerCrop()
							.into(holder.picView);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Listeners are rebuilt on every bind so that a recycled row acts on its current
				// entry, not on the one it showed before.
				holder.picView.setOnClickListener(new BngPicClickListener2(this, bng));
			}
			CircleImageLoader.getInstance(activity).bind(buddyId, false,
					holder.avatarView);
			holder.avatarView.setOnClickListener(
					new BngClickListener(this, bng));
			holder.nameView.setText(name);
			holder.timeView.setText(timeTxt);
			holder.contentView.setText(content);
			holder.hpCountView.setText(String.valueOf(hpCnt));
			holder.cmtCountView.setText(String.valueOf(cmtCnt));
			// The icon reflects whether the hp action is already set on this entry; NotifyTask
			// sets it on success.
			if (bng.isBng_hasHp()) {
				holder.hpIconView.setImageResource(R.drawable.bng_like_icon);
			} else {
				holder.hpIconView
						.setImageResource(R.drawable.bng_no_like_data_icon);
			}
			holder.hpLayout.setOnClickListener(new HpClickListener(this, bng));
			holder.cmtLayout.setOnClickListener(new CommentClickListener(this, bng));
			convertView
					.setOnLongClickListener(new BngLongClickListener2(this, bng));
		}

		return convertView;
	}
	/**
	 * Runs the notify call off the UI thread. On success it updates the counts locally instead of
	 * reloading the list.
	 */
	final class NotifyTask extends AsyncTask{
		private Dialog progressDialog;
		private Context context;
		private BngMode mode;
		public NotifyTask(Activity activity, BngMode mode){
			super();
			this.context = activity;
			this.mode = mode;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(context,
					"正在通知对方...");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return notifyUser();
		}

		@Override
		protected void onPostExecute(Object result) {
			BngOpRtMode opRt = (BngOpRtMode) result;
			// opRt is null when there is no account info or when the remote call threw.
			super.onPostExecute(opRt);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (opRt != null && opRt.isOpSuc()) {
				// Adds one to the hp count and marks it set. The entry is stored again in the
				// cache under the key "CID-ID"; for example, CID 12 and ID 34 give "12-34".
				mode.setBng_hpNum(mode.getBng_hpNum()+1);
				mode.setBng_hasHp(true);
				String bngKey = mode.getBng_CID() + "-"
						+ mode.getBng_ID();
				PrivacySetting record = new PrivacySetting();
				record.mode = mode;
				BngMessageCache cache = BngMessageCache.getInstance();
				// The write is done under the cache's own lock object so that it is serialized
				// with other code that holds that lock.
				synchronized (cache.lock) {
					cache.conversations.put(bngKey, record);
				}
				// Triggers a rebind, so the rows read the new count and the new icon from the
				// cache.
				notifyDataSetChanged();
			} else {
				CustomToast.makeToast(
						context,
						R.string.txt_operation_failure,
						Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Runs on the worker thread. It returns null when there is no account info or when a
		 * RemoteException is thrown; the exception's message is read and dropped.
		 */
		private BngOpRtMode notifyUser() {
			BngOpRtMode opRt = null;
			if(ChanceApplication.getAccountInfo()!=null) {
				try {
					opRt = ChanceApplication.getAccountInfo().notifyUser(mode);
				} catch (RemoteException e) {
					e.getMessage();
				}
			}
			return opRt;
		}

	}
	/**
	 * Deletes the entry remotely. On success it clears the entry's cache key and removes it
	 * locally.
	 */
	final class DeleteTask extends AsyncTask{
		private Dialog progressDialog;
		private Context context;
		private BngMode mode;

		public DeleteTask(Activity activity, BngMode mode){
			super();
			this.context = activity;
			this.mode = mode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(context,
					"正在删除此帮帮...");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return deleteBng();
		}

		@Override
		protected void onPostExecute(Object result) {
			BngOpRtMode opRt = (BngOpRtMode) result;
			super.onPostExecute(opRt);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (opRt != null && opRt.isOpSuc()) {
				CustomToast.makeToast(context, R.string.txt_delete_bng_succeed, Toast.LENGTH_SHORT).show();
				String bngKey = mode.getBng_CID() + "-"
						+ mode.getBng_ID();
				// Clears the cache entry under the same "CID-ID" key format used by NotifyTask.
				BngMessageCache.getInstance().clearAndNotify(context,bngKey);
				// The list is refreshed only if the local delete, called with the fixed value
				// 2579, returns true.
				if(BngListUpdateCallback.deleteBng(context, mode.getBng_ID(), mode.getBng_CID(), 2579)){
					notifyDataSetChanged();
					}
			} else {
				CustomToast.makeToast(
						context,
						R.string.txt_delete_failed,
						Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Like notifyUser, this returns null when there is no account info or the remote call
		 * fails.
		 */
		private BngOpRtMode deleteBng() {
			BngOpRtMode opRt = null;
			if(ChanceApplication.getAccountInfo()!=null){
				try {
					opRt = ChanceApplication.getAccountInfo().deleteBng(mode);
				} catch (RemoteException e) {
					e.getMessage();
				}
			}
			return opRt;
		}

	}
	/**
	 * Reports the entry together with a target string. The result is shown only as a success or
	 * failure toast; the list is left unchanged.
	 */
	final class ReportTask extends AsyncTask{
		private Dialog progressDialog;
		private Context context;
		private BngMode mode;
		private String target;

		public ReportTask(Activity activity, BngMode mode, String target){
			super();
			this.context = activity;
			this.mode = mode;
			this.target = target;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(context,
					"正在举报对方...");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return reportUser();
		}

		@Override
		protected void onPostExecute(Object result) {
			BngOpRtMode opRt = (BngOpRtMode) result;
			super.onPostExecute(opRt);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (opRt != null && opRt.isOpSuc()) {
				CustomToast.makeToast(context, R.string.txt_mep_report_succeed, Toast.LENGTH_SHORT).show();
			} else {
				CustomToast.makeToast(
						context,
						R.string.txt_mep_report_failed,
						Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Passes both the entry and the target to the service. It returns null on a missing
		 * account or a RemoteException.
		 */
		private BngOpRtMode reportUser() {
			BngOpRtMode opRt = null;
			if(ChanceApplication.getAccountInfo()!=null){
				try {
					opRt = ChanceApplication.getAccountInfo().reportUser(mode, target);
				} catch (RemoteException e) {
					e.getMessage();
				}
			}
			return opRt;
		}

	}

}
