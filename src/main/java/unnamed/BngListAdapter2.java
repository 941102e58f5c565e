/*
 * Feeds a list of Bng entries to a MeasureListView: items holds String keys, and each row looks up
 * its BngMode in the shared BngMessageCache instance and reads every shown value from it. Rows use
 * one of two layouts depending on whether the entry has a picture, and each clickable part gets a
 * listener carrying this adapter and the row's BngMode. The inner tasks delete or stop an entry
 * through the account service off the main thread. They then update the cache and database and
 * call notifyDataSetChanged on this adapter, so the rows are rebuilt from the cache.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.platform.mode.BngOpRtMode;
import com.ralnevio.ui.chat.ImagePagerActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.views.MeasureListView;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

public final class BngListAdapter2 extends BaseAdapter {
	/**
	 * String keys into BngMessageCache, in display order; the constructor may replace this with
	 * null, which getCount turns into an empty list.
	 */
	private ArrayList items = new ArrayList();
	private MeasureListView listView;
	FragmentActivity activity;

	public BngListAdapter2(FragmentActivity activity, ArrayList items, MeasureListView listView) {
		this.activity = activity;
		this.items = items;
		this.listView = listView;
	}

	// 显示帮帮已发布时长的确认对话框
	static void showBngConfirmDialog(BngListAdapter2 adapter, BngMode mode) {
		ConfirmDialog dialog = new ConfirmDialog(adapter.activity);
		// Elapsed time since the entry started; e.g. a start 45 minutes ago gives 2,700,000 ms for
		// formatCountdown to format.
		String elapsed = CommonUtils.formatCountdown(adapter.activity,
				System.currentTimeMillis() - mode.getBng_sTime());
		// The message is the bng_open_for text, the elapsed time, a comma, then the bng_end_it_now
		// text.
		dialog.messageView.setText(adapter.activity.getResources().getString(R.string.bng_open_for) + elapsed + ","
				+ adapter.activity.getResources().getString(R.string.bng_end_it_now));
		// Both listeners get the dialog so they can close it; the confirm listener also gets the
		// mode it acts on.
		dialog.confirmButton.setOnClickListener(new BngModeClickListener(adapter, mode, dialog));
		dialog.cancelButton.setOnClickListener(new BngConfirmCancelListener(adapter, dialog));
	}

	// 打开大图浏览
	static void showPicture(BngListAdapter2 adapter, String url) {
		// The image pager takes a list of urls and a start position, so the single url is wrapped
		// in a list and shown at index 0.
		ArrayList urls = new ArrayList();
		urls.add(url);
		Intent intent = new Intent(adapter.activity, ImagePagerActivity.class);
		intent.putExtra("hasBig", AppConstants.bangbangDir);
		intent.putExtra("urls", urls);
		intent.putExtra("position", 0);
		intent.putExtra(AppConstants.imgTypeKey, 163);
		adapter.activity.startActivity(intent);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the String cache key, not the BngMode.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values getItemViewType returns, so the list recycles a row only into
		// a row of the same layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		BngMode re = BngMessageCache.getInstance().getConversation((String) items.get(position)).mode;
		// Type 0 (picture layout) when the entry has a picture url, otherwise type 1.
		return re.getBng_pic() != null ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The type decides the layout below and whether the picture is loaded; because recycling
		// keeps types apart, a reused view's holder was built for the same type.
		int type = getItemViewType(position);
		if (convertView == null) {
			holder = new ViewHolder();
			if (type == 0)
			{
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.rebate_show_item, parent, false);
				// Only the picture layout has this view; for type 1 holder.picture stays null and
				// is only touched under type 0.
				holder.picture = (ImageView) convertView
						.findViewById(R.id.rebateShowSignPic);

			} else if (type == 1)
			{
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.bng_item_bylist, parent, false);
			}
			// The remaining ids are looked up in whichever layout was inflated, so both layouts
			// need them.
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.rebateShowPhoto);
			holder.actionIcon = (ImageView) convertView
					.findViewById(R.id.rebateShowSignAction);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.rebateShowIcon);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.badge);
			holder.name = (TextView) convertView
					.findViewById(R.id.rebateShowName);
			holder.time = (TextView) convertView
					.findViewById(R.id.rebateShowTime);// 显示时间
			holder.content = (TextView) convertView
					.findViewById(R.id.rebateShowContent);
			holder.praiseCount = (TextView) convertView
					.findViewById(R.id.praiseCount);
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.helpedCount);
			holder.praiseLayout = (LinearLayout) convertView
					.findViewById(R.id.praiseIcon);
			holder.commentLayout = (LinearLayout) convertView
					.findViewById(R.id.icon_comment);

			// The holder rides on the view so a recycled view skips the findViewById calls.
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		if (items != null) {
			BngMessageCache bnglCache;
			BngMode bngConversation;
			int id;
			String nickName;
			String bng_cnt;
			String bng_pic;
			long bng_sTime;
			long bng_eTime;
			long bng_dTime;
			int bng_actv;
			int bng_hpNum;
			int bng_cmtNum;
			String availableTime;

			bnglCache = BngMessageCache.getInstance();

			// Looked up again on every bind, so the row shows the cache's current state, including
			// changes made by the tasks below.
			bngConversation = bnglCache.getConversation((String) items.get(position)).mode;

			id = bngConversation.getBng_CID();
			nickName = bngConversation.getBng_Name();
			bng_cnt = bngConversation.getBng_cnt();
			bng_pic = bngConversation.getBng_pic();
			bng_sTime = bngConversation.getBng_sTime();
			bng_eTime = bngConversation.getBng_eTime();
			bng_dTime = bngConversation.getBng_dTime();
			bng_actv = bngConversation.getBng_actv();

			bng_hpNum = bngConversation.getBng_hpNum();
			bng_cmtNum = bngConversation.getBng_cmtNum();

			// Time text that CommonUtils.getTimeAgo builds from bng_dTime and bng_sTime.
			availableTime = CommonUtils.getTimeAgo(activity, bng_dTime, bng_sTime);
			
			if (type == 0) {
				// A failed image load is printed and skipped; the rest of the row is still filled.
				try {
					ChanceApplication.getEncryptor().loadChatImage(bng_pic)
							.fit().centerCrop().into(holder.picture);
				} catch (Exception e) {
					e.printStackTrace();
				}

				holder.picture.setOnClickListener(new BngImageClickListener(this, bngConversation));
				
			}

			// 用户头像
			CircleImageLoader.getInstance(activity).bind(id, false, holder.avatar);
			// The avatar is bound by user id; clicks on it go to BngItemClickListener with this
			// row's mode.
			holder.avatar.setOnClickListener(new BngItemClickListener(this, bngConversation));
			
			holder.name.setText(nickName);

			holder.time.setText(availableTime);// 显示时间

			holder.content.setText(bng_cnt);

			holder.praiseCount.setText(String.valueOf(bng_hpNum));

			holder.commentCount.setText(String.valueOf(bng_cmtNum));


			// The open state needs both an end time still in the future and bng_actv equal to 1;
			// anything else, such as the 2 set by StopBngTask, takes the gray branch.
			if (bng_eTime > System.currentTimeMillis() && bng_actv == 1) {
				holder.actionIcon.setImageResource(R.drawable.rebate_show_item_sign_toopen);

				holder.actionIcon.setOnClickListener(new BngOpenListener(this, bngConversation));
			} else {
				// Cleared because a recycled view would otherwise keep the previous row's
				// listener.
				holder.actionIcon.setOnClickListener(null);
				holder.actionIcon
						.setImageResource(R.drawable.rebate_show_item_sign_toopen_gray);
			}
			
			// 大于90分钟置灰
			if (System.currentTimeMillis() - bng_sTime > 5400000l) {
				// 5400000 ms is 90 minutes; e.g. a start 100 minutes ago is 6,000,000 ms, over the
				// limit. This runs after the check above, so it overrides that icon. It also marks
				// the cached mode with bng_actv 2, so later binds take the gray branch above.
				holder.actionIcon.setImageResource(R.drawable.rebate_show_item_sign_toopen_gray);
				bngConversation.setBng_actv(2);
			}

			// 点赞
			holder.praiseLayout.setOnClickListener(new BngPicClickListener(this, bngConversation));

			// 评论
			holder.commentLayout.setOnClickListener(new BngHelpedClickListener(this, bngConversation));

			// 监听item的长按事件
			convertView.setOnLongClickListener(new BngLongClickListener(this, bngConversation));
			
		}
		
		return convertView;
	}

	/**
	 * Per-row view cache stored as the row's tag; picture is set only for the picture layout.
	 */
	public final class ViewHolder {

		public CircleImageView avatar;
		public ImageView iconView;
		public ImageView actionIcon;
		public TextView name;
		public TextView time;
		public TextView content;
		public TextView praiseCount;
		public ImageView picture;
		public TextView commentCount;
		public LinearLayout praiseLayout;
		public LinearLayout commentLayout;
		public ImageView badgeView;

		/**
		 * The low byte of versionCode is maJorVer and the next byte is minorVer; the result is
		 * "minor.major", or just the major number when minor is 0. Example: versionCode 0x0203
		 * gives maJorVer 3 and minorVer 2, so "2.3"; versionCode 5 gives "5". Both status branches
		 * build the same string.
		 */
		public static String formatVersion(CouponItem item) {
			String version = null;
			int maJorVer = item.versionCode & 0xff;
			int minorVer = (item.versionCode >> 8) & 0xff;
			switch (item.status) {
			case 0:
				if (minorVer != 0) {
					version = new StringBuilder().append(minorVer).append(".")
							.append(maJorVer).toString();
				} else {
					version = String.valueOf(maJorVer);
				}
				break;
			default:
				if (minorVer != 0) {
					version = new StringBuilder().append(minorVer).append(".")
							.append(maJorVer).toString();
				} else {
					version = String.valueOf(maJorVer);
				}
				break;
			}
			return version;
		}
	}

	/**
	 * 删除帮帮的异步任务。
	 */
	final class DeleteBngTask extends AsyncTask {
		/**
		 * context also feeds the cache and database calls after the delete; owner is the enclosing
		 * adapter refreshed on success.
		 */
		private Context context;
		private Dialog dialog;
		private BngMode mode;
		private BngListAdapter2 owner;

		public DeleteBngTask(FragmentActivity activity,
				BngMode mode) {
			super();
			this.owner = BngListAdapter2.this;
			this.context = activity;
			this.mode = mode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A cancelable progress dialog shows while the request runs; onPostExecute closes it
			// only if it is still showing.
			dialog = AddFriendAdapter.ViewHolder.createDialog(context, "\u6b63\u5728\u5220\u9664\u6b64\u5e2e\u5e2e...");
			dialog.setCancelable(true);
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object[] params) {

			// Runs off the main thread; the result, possibly null, reaches onPostExecute.
			return requestDelete();
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			BngOpRtMode rt = (BngOpRtMode) result;

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			// A null result, from no account service or a RemoteException, is handled the same as
			// a failed operation.
			if (rt != null && rt.isOpSuc()) {

				CustomToast.makeToast(context, R.string.bng_delete_text7,
						0)
						.show();

				// The cache key is bng_CID, a dash, then bng_ID; e.g. CID 12 and ID 345 give
				// "12-345".
				String id = mode.getBng_CID() + "-" + mode.getBng_ID();

				// 更新帮帮缓存
				BngMessageCache bnglCache = BngMessageCache.getInstance();
				bnglCache.clearAndNotify(context, id);

				// 更新数据库
				if (BngListUpdateCallback.deleteBng(context, mode.getBng_ID(), mode.getBng_CID(), 2578))
                {
					// The list is redrawn only when the database delete returns true; the cache
					// was already changed either way.
					owner.notifyDataSetChanged();// 刷新我的帮帮
				}
			} else
			{
				CustomToast.makeToast(context, R.string.bng_delete_failed,
						0).show();
			}
		}

		/**
		 * 请求删除此帮帮。
		 * 
		 * @return 操作结果，未连接服务时为null
		 */
		private BngOpRtMode requestDelete() {
			BngOpRtMode rt = null;

			// Without an account service the request is not sent and null is returned.
			if (ChanceApplication.getAccountInfo() != null) {
				try {
					rt = ChanceApplication.getAccountInfo().deleteBng(mode); 

				} catch (RemoteException e) {
					// The message is read and discarded; rt stays null, so the caller shows the
					// failure toast.
					e.getMessage();
				}
			}

			return rt;
		}
	}

	/**
	 * 终止帮帮的异步任务。
	 */
	final class StopBngTask extends AsyncTask {
		private Context context;
		private Dialog dialog;
		private BngMode mode;
		private BngListAdapter2 owner;

		public StopBngTask(FragmentActivity activity,
				BngMode mode) {
			super();
			this.owner = BngListAdapter2.this;
			this.context = activity;
			this.mode = mode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = AddFriendAdapter.ViewHolder.createDialog(context,
					"\u6b63\u5728\u7ec8\u6b62\u6b64\u5e2e\u5e2e...");
			dialog.setCancelable(true);
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object[] params) {

			return requestStop();
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			BngOpRtMode rt = (BngOpRtMode) result;

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			if (rt != null && rt.isOpSuc()) {

				CustomToast.makeToast(context,
						R.string.bng_delete_text9,
						0).show();

				// bng_actv 2 makes getView show the gray icon with no open listener for this
				// entry.
				mode.setBng_actv(2);

				// Same CID-ID key as DeleteBngTask, so the stopped entry replaces the existing
				// cache entry.
				String id = mode.getBng_CID() + "-" + mode.getBng_ID();
				PrivacySetting privacy = new PrivacySetting();
				// The cache map stores PrivacySetting values, and getView reads the BngMode back
				// through their mode field.
				privacy.mode = mode;

				// 更新帮帮缓存
				BngMessageCache bnglCache = BngMessageCache.getInstance();
				// The shared conversations map is written only while holding the cache's lock.
				synchronized (bnglCache.lock) {
					bnglCache.conversations.put(id, privacy);
				}


				// 更新数据库
				BngListUpdateCallback.insertBng(context, privacy, 2578);
				// Runs after both the cache and the database updates, so the redrawn rows read the
				// stopped state.
				owner.notifyDataSetChanged();// 刷新我的帮帮
			} else
			{
				CustomToast.makeToast(context, R.string.bng_end_failed,
						0).show();
			}
		}

		/**
		 * 请求终止此帮帮。
		 * 
		 * @return 操作结果，未连接服务时为null
		 */
		private BngOpRtMode requestStop() {
			BngOpRtMode rt = null;

			// Same rules as requestDelete: no account service or a RemoteException yields null.
			if (ChanceApplication.getAccountInfo() != null) {
				try {
					rt = ChanceApplication.getAccountInfo().stopBng(mode);

				} catch (RemoteException e) {
					e.getMessage();
				}
			}

			return rt;
		}
	}
}
