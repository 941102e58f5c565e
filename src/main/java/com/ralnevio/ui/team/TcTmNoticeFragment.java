/*
 * Shows the logged-in user's stored team notices in a list and lets the user accept or ignore each
 * one. LoadTask reads the messages off the main thread, refills the shared items list under lock
 * and hands that same list to NoticeAdapter, which draws each row. Accept and ignore go through
 * ApplyTask, which picks one of five request methods from the notice's status. On success it marks
 * the matching rows, refreshes the adapter and writes the outcome back through MessageStore2. The
 * static stopped flag and activeHandler expose this fragment's lifecycle state and handler to code
 * outside it.
 */
package com.ralnevio.ui.team;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.ApyForCrtTmCnlMode;
import com.ralnevio.platform.mode.ApyForOrBeInvtJnTmMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.Fragment;
import unnamed.CircleImageLoader;
import unnamed.CustomToast;
import unnamed.LoadingDialogs;
import unnamed.MessageStore2;
import unnamed.NeighborInfoDao;
import unnamed.NoticeItem;
import unnamed.ShowTipRunnable;
import unnamed.SpanTouchListener3;
import unnamed.TeamInfoLinkSpan;
import unnamed.TmNoticeActionClickListener;
import unnamed.TmNoticeCloseClickListener;
import unnamed.TmNoticeHandler;
import unnamed.TmNoticeLongClickListener;
import unnamed.TmNoticeOpenClickListener;

/**
 * Its click handling covers the header back button, which finishes the host activity; every other
 * view id is ignored.
 */
public class TcTmNoticeFragment extends Fragment implements View.OnClickListener {
	private FragmentActivity activity;
	private int opCid;
	private String opName;
	private ListView listView;
	private NoticeAdapter adapter;
	private final String tag = "TcTmNoticeFragment";
	private TextView titleView;
	private ImageView backButton;
	private ImageView rightIcon;
	private View rootView = null;
	public String[] titles;

	/**
	 * Raw list shared by LoadTask, ApplyTask and NoticeAdapter; LoadTask's refill and ApplyTask's
	 * row edits take place inside synchronized (lock) blocks.
	 */
	private ArrayList items = new ArrayList();

	/**
	 * Loads the notice list in the background; the static getTaskActivity accessor exposes the
	 * activity passed in to code outside the task.
	 */
	public final class LoadTask extends AsyncTask {
		private FragmentActivity activity;
		private TcTmNoticeFragment fragment;
		private ArrayList list;

		public static FragmentActivity getTaskActivity(LoadTask task) {
			return task.activity;
		}

		public LoadTask(final FragmentActivity activity) {
			super();
			this.fragment = TcTmNoticeFragment.this;
			this.activity = activity;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			// Runs off the main thread; the result is both kept in the list field and passed to
			// onPostExecute.
			this.list = MessageStore2.loadMessages(this.activity, ChanceApplication.getLoginId());
			return list;
		}

		@Override
		protected final void onPostExecute(Object object) {
			final List list = (List) object;
			// Clearing and refilling inside the lock keeps the refill from interleaving with
			// ApplyTask's row updates, which use the same lock.
			synchronized (fragment.lock) {
				if (fragment.items != null)
					fragment.items.clear();
				if (list != null) {
					fragment.items.addAll(list);
					// The adapter is given the very same list object, so later edits to items
					// appear on the next notifyDataSetChanged.
					getAdapter(fragment).items = fragment.items;
					getAdapter(fragment).notifyDataSetChanged();
				}
			}
			// After every load, a new thread runs ShowTipRunnable with this task.
			new Thread(new ShowTipRunnable(this)).start();
		}
	}

	/**
	 * Monitor shared by LoadTask and ApplyTask for changes to items and the adapter refresh that
	 * follows them.
	 */
	private Object lock = new Object();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getActivity();
		setHasOptionsMenu(true);
		// opCid and opName identify the current user; applyToTeam sends them as the operator.
		opCid = ChanceApplication.getLoginId();
		opName = NeighborInfoDao.getNickName(activity, opCid);
		// handler is a field initializer, so it is already set here; onDestroy clears
		// activeHandler again.
		activeHandler = handler;
		titles = new String[] {
				this.getResources().getString(R.string.MPM_NBH_TongZhi) }; 
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls and reused rather than inflated
		// again.
		if (this.rootView == null) {
			this.rootView = inflater.inflate(
					R.layout.nt_luyahhehehehe_huhuhuhuhuhu, container, false);
		}
		// A reused rootView can still be attached to its previous container, and adding a view
		// that already has a parent throws IllegalStateException, so it is detached first.
		final ViewGroup parent = (ViewGroup) this.rootView.getParent();
		if (parent != null) {
			parent.removeView(this.rootView);
		}

		return this.rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.backButton = (ImageView) view
				.findViewById(R.id.balc_imgbtn_header_left);
		this.backButton.setOnClickListener(this);

		this.rightIcon = (ImageView) view
				.findViewById(R.id.balc_imgbtn_header_right);
		// INVISIBLE rather than GONE keeps the icon's layout space in the header.
		this.rightIcon.setVisibility(View.INVISIBLE);

		this.titleView = (TextView) view
				.findViewById(R.id.balc_imgbtn_header_title);
		titleView.setText("\u5c0f\u7ec4\u901a\u77e5");

		this.listView = (ListView) view
				.findViewById(R.id.xiaozufukat_lsvlistviewshuxing);
		// The adapter starts with no items, so getCount returns 0 until LoadTask assigns the list.
		this.adapter = new NoticeAdapter(this.listView);
		this.listView.setAdapter(this.adapter);

	}

	@Override
	public void onResume() {
		super.onResume();
		// stopped stays false from onResume until onStop.
		stopped = false;
		// Puts this fragment's handler back if activeHandler was cleared.
		if (activeHandler == null)
			activeHandler = handler;
		if (handler != null) {
			// Each resume posts what = 1 to this fragment's handler; its meaning is decided inside
			// TmNoticeHandler.
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onStop() {
		super.onStop();
		stopped = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activeHandler = null;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.balc_imgbtn_header_left: {
			this.getActivity().finish();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Static, so all instances share these two fields and the latest lifecycle call from any
	 * instance sets their value.
	 */
	public static boolean stopped = true;
	public static TmNoticeHandler activeHandler = null;
	public static FragmentActivity getActivityFrom(TcTmNoticeFragment fragment) {
		return fragment.activity;
	}

	private TmNoticeHandler handler = new TmNoticeHandler(this);
	/**
	 * Sends one accept or ignore reply for a single notice, showing a cancelable loading dialog
	 * while the request runs.
	 */
	public final class ApplyTask extends AsyncTask {
		private NoticeItem item;
		private boolean accept;
		private Dialog progressDialog = null;

		public ApplyTask(NoticeItem item, boolean accept) {
			progressDialog = LoadingDialogs.DialogFactory.createLoadingDialog(
					getActivityFrom(TcTmNoticeFragment.this), TcTmNoticeFragment.this.getResources().getString(R.string.pull_to_refresh_refreshing_label));
			progressDialog.setCancelable(true);
			this.item = item;
			this.accept = accept;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown only while the activity is not finishing, because showing a
			// dialog on a finishing activity can fail with a window token error.
			if (progressDialog != null
					&& (!TcTmNoticeFragment.this.getActivity().isFinishing()))
				progressDialog.show();
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return executeRequest();
		}

		@Override
		protected final void onPostExecute(Object object) {
			// Never null: executeRequest starts from false and returns a Boolean on every path.
			final Boolean result = (Boolean) object;
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!result) {
				CustomToast.makeToast(TcTmNoticeFragment.getActivityFrom(
						TcTmNoticeFragment.this),
						TcTmNoticeFragment.getActivityFrom(TcTmNoticeFragment.this).getResources().getString(
								R.string.request_failure), Toast.LENGTH_SHORT)
						.show();
			} else {
				// Rows are matched by tmId, so every row sharing the acted-on notice's tmId is
				// updated. With two notices of tmId 7, both switch to the state label.
				for (int i = 0; i < items.size(); i++) {
					if (((NoticeItem) items.get(i)).tmId == item.tmId) {
						synchronized (lock) {
							((NoticeItem) items.get(i)).isOwner = true;
							((NoticeItem) items.get(i)).isRead = accept;
							getAdapter(TcTmNoticeFragment.this).items = items;
							getAdapter(TcTmNoticeFragment.this).notifyDataSetChanged();
						}
						// The outcome is stored once per matching row, using that row's url.
						MessageStore2.updateMessage(TcTmNoticeFragment.getActivityFrom(TcTmNoticeFragment.this), TcTmNoticeFragment.getOpCid(TcTmNoticeFragment.this), item.tmId,
								accept, ((NoticeItem) items.get(i)).url);
					}
				}
			}
		}

		// Sends the reply that matches the notice type.
		private Boolean executeRequest() {
			// Status 1 maps to respondApply, 2 to respondInvite, 3 to createChannel, 4 to
			// applyToTeam and 5 to inviteMember. Any other status, such as 6 or 8, leaves result
			// false, so onPostExecute shows the failure toast.
			Boolean result = false;
			try {
				if (item.status == 1) {
					if (respondApply(item, accept))
						result = true;
				} else if (item.status == 3){
					if (createChannel(item, accept))
						result = true;
				} else if (item.status == 2){
					if (respondInvite(item, accept))
						result = true;
				} else if (item.status == 4){
					if (applyToTeam(item, accept))
						result = true;
				} else if (item.status == 5){
					if (inviteMember(item, accept))
						result = true;
				}
			} catch (Exception e) {
				// Any exception from a request method is reported as a failed request.
				result = false;
				e.getMessage();
			}
			return result;
		}

	}

	public static int getOpCid(TcTmNoticeFragment fragment) {
		return fragment.opCid;
	}

	/**
	 * Used for status 5: an invitation flagged beInvt true. It maps type to team id, content to
	 * team name, createTime and title to the operator, and tmRole and tcName to the invitee. It
	 * returns false when no user is logged in, account info is null, or the call throws.
	 */
	public static boolean inviteMember(NoticeItem noticeInfo, boolean accept) {
		if (ChanceApplication.isLoggedIn()
				&& ChanceApplication.getAccountInfo() != null) {
			ApyForOrBeInvtJnTmMode mode = new ApyForOrBeInvtJnTmMode();
			mode.setBeInvt(true);
			mode.setTmID(noticeInfo.type);
			mode.setTmName(noticeInfo.content);
			mode.setOpCID(noticeInfo.createTime);
			mode.setOpName(noticeInfo.title);
			mode.setInvtCID(noticeInfo.tmRole);
			mode.setInvtName(noticeInfo.tcName);
			try {
				boolean success = ChanceApplication.getAccountInfo().handleTeamInvitation(mode, accept);
				return success;
			} catch (Exception e) {
				e.getMessage();
			}
		}
		return false;
		
	}

	/**
	 * Not static because it sends this fragment's opCid and opName as the operator; the notice's
	 * createTime and title become the invitee. The call is sent with beInvt false.
	 */
	public final boolean applyToTeam(NoticeItem noticeInfo, boolean accept) {
		if (ChanceApplication.isLoggedIn()
				&& ChanceApplication.getAccountInfo() != null) {
			ApyForOrBeInvtJnTmMode mode = new ApyForOrBeInvtJnTmMode();
			mode.setBeInvt(false);
			mode.setTmID(noticeInfo.type);
			mode.setTmName(noticeInfo.content);
			mode.setOpCID(opCid);
			mode.setOpName(opName);
			mode.setInvtCID(noticeInfo.createTime);
			mode.setInvtName(noticeInfo.title);
			try {
				boolean success = ChanceApplication.getAccountInfo().handleTeamInvitation(mode, accept);
				return success;
			} catch (Exception e) {
				e.getMessage();
			}
		}
		return false;
	}

	/**
	 * Same field mapping as inviteMember, minus the invitee fields, but answered through
	 * handleJoinTeamRequest with beInvt true.
	 */
	public static boolean respondInvite(NoticeItem noticeInfo, boolean accept) {
		if (ChanceApplication.isLoggedIn()
				&& ChanceApplication.getAccountInfo() != null) {
			ApyForOrBeInvtJnTmMode mode = new ApyForOrBeInvtJnTmMode();
			mode.setBeInvt(true);
			mode.setTmID(noticeInfo.type);
			mode.setTmName(noticeInfo.content);
			mode.setOpCID(noticeInfo.createTime);
			mode.setOpName(noticeInfo.title);
			try {
				boolean success = ChanceApplication.getAccountInfo().handleJoinTeamRequest(mode, accept);
				return success;
			} catch (Exception e) {
				e.getMessage();
			}
		}
		return false;
	}

	/**
	 * Builds a channel-creation reply: avatarUrl is passed as the channel description and images
	 * as its pictures. The value read back from getTcName is not used.
	 */
	public static boolean createChannel(NoticeItem noticeInfo, boolean accept) {
		if (ChanceApplication.isLoggedIn()
				&& ChanceApplication.getAccountInfo() != null) {
			ApyForCrtTmCnlMode mode = new ApyForCrtTmCnlMode();
			mode.setOpCID(noticeInfo.createTime);
			mode.setOpName(noticeInfo.title);
			mode.setTmID(noticeInfo.type);
			mode.setTcName(noticeInfo.senderName);
			mode.setTmName(noticeInfo.content);
			mode.setTcDesc(noticeInfo.avatarUrl);
			mode.setTcPics(noticeInfo.images);
			try {
				boolean success = ChanceApplication.getAccountInfo().handleCreateTeamChannel(mode, accept);
				mode.getTcName();
				return success;
			} catch (Exception e) {
				e.getMessage();
			}
		}
		return false;
	}

	/**
	 * Identical to respondInvite except that beInvt is false.
	 */
	public static boolean respondApply(NoticeItem noticeInfo, boolean accept) {
		if (ChanceApplication.isLoggedIn()
				&& ChanceApplication.getAccountInfo() != null) {
			ApyForOrBeInvtJnTmMode mode = new ApyForOrBeInvtJnTmMode();
			mode.setBeInvt(false);
			mode.setTmID(noticeInfo.type);
			mode.setTmName(noticeInfo.content);
			mode.setOpCID(noticeInfo.createTime);
			mode.setOpName(noticeInfo.title);
			try {
				boolean success = ChanceApplication.getAccountInfo().handleJoinTeamRequest(mode, accept);
				return success;
			} catch (Exception e) {
				e.getMessage();
			}
		}
		return false;
	}

	public static TcTmNoticeFragment.NoticeAdapter getAdapter(TcTmNoticeFragment fragment) {
		return fragment.adapter;
	}

	/**
	 * Renders each notice row and wires its avatar, content link and accept, ignore and long-press
	 * listeners.
	 */
	public final class NoticeAdapter extends BaseAdapter {
		private final String tag = "AuthAdapter";
		public TcTmNoticeFragment outer = TcTmNoticeFragment.this;
		/**
		 * Null until LoadTask assigns the fragment's list; while it is null, getCount returns 0
		 * and getView skips all row binding.
		 */
		public List<NoticeItem> items = null;
		private LayoutInflater inflater = null;
		private ListView listView;

		public static List<NoticeItem> getItems(NoticeAdapter adapter) {
			return adapter.items;
		}

		public NoticeAdapter(ListView listView) {
			this.listView = listView;
			this.inflater = LayoutInflater
					.from(getActivityFrom(TcTmNoticeFragment.this));
		}

		@Override
		public final int getCount() {
			if (items == null) {
				return 0;
			}
			return items.size();
		}

		@Override
		public final Object getItem(final int position) {
			return null;
		}

		@Override
		public final long getItemId(final int position) {
			return 0;
		}

		@Override
		public final View getView(final int position, final View view,
				final ViewGroup parent) {
			final ViewHolder holder;
			View convertView = view;
			// A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = this.inflater
						.inflate(R.layout.listitem_huhuhuhuhuhu, null);
				holder = new ViewHolder();
				holder.typeView = (TextView) convertView
						.findViewById(R.id.nb_typeView);
				holder.acceptView = (TextView) convertView
						.findViewById(R.id.nb_acceptView);
				holder.ignoreView = (TextView) convertView
						.findViewById(R.id.nb_ignoreView);
				holder.stateView = (TextView) convertView
						.findViewById(R.id.nb_stateView);
				holder.avatar = (CircleImageView) convertView
						.findViewById(R.id.nb_avatar);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.nb_contentView);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.nb_nameView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (items != null) {
				holder.nameView.setText(items.get(position).title);
				
				String contents = items.get(position).content;
				// The label defaults to the item's url. Statuses 1, 2, 4, 5, 6 and 8 replace it
				// with fixed text plus the channel string. Statuses 1 and 5 share one text, and 2
				// and 4 share another. Status 3 and any other value keep the url.
				String typs = items.get(position).url;
				int type = items.get(position).status;
				if (type == 1) {
					typs = "\u7533\u8bf7\u52a0\u5165\u5c0f\u7ec4" + getActivityFrom(TcTmNoticeFragment.this).getResources().getString(R.string.channel);
				} else if (type == 2) {
					typs = "\u9080\u8bf7\u52a0\u5165\u5c0f\u7ec4" + getActivityFrom(TcTmNoticeFragment.this).getResources().getString(R.string.channel);
				} else if (type == 4) {
					typs = "\u9080\u8bf7\u52a0\u5165\u5c0f\u7ec4" + getActivityFrom(TcTmNoticeFragment.this).getResources().getString(R.string.channel);
				} else if (type == 5) {
					typs = "\u7533\u8bf7\u52a0\u5165\u5c0f\u7ec4" + getActivityFrom(TcTmNoticeFragment.this).getResources().getString(R.string.channel);
				} else if (type == 6) {
					typs = "\u52a0\u5165\u5c0f\u7ec4" + getActivityFrom(TcTmNoticeFragment.this).getResources().getString(R.string.channel);
				} else if (type == 8) {
					typs = "\u89e3\u6563\u4e86\u5c0f\u7ec4" + getActivityFrom(TcTmNoticeFragment.this).getResources().getString(R.string.channel);
				}

				holder.typeView.setText(typs);

				SpannableString spanString2 = new SpannableString(contents);
				
				// One TeamInfoLinkSpan, keyed by the item's type, covers the whole content text,
				// from 0 to its length.
				spanString2.setSpan(new TeamInfoLinkSpan(TcTmNoticeFragment.getActivityFrom(TcTmNoticeFragment.this), items.get(
						position).type), 0, contents.length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				
				holder.contentView.setText(spanString2);
				holder.contentView.setOnTouchListener(new SpanTouchListener3(this));
					// createTime is used as the cid for both the avatar image and the avatar click
					// action.
					int cid = items.get(position).createTime;
					CircleImageLoader.getInstance(getActivityFrom(TcTmNoticeFragment.this))
							.bind(cid, false,
									holder.avatar);
					holder.avatar.setOnClickListener(new TmNoticeActionClickListener(this, cid));

				// A selected row hides all three controls; otherwise isOwner chooses between the
				// accept and ignore buttons and the state label.
				if (items.get(position).selected) {
					holder.acceptView.setVisibility(View.GONE);
					holder.ignoreView.setVisibility(View.GONE);
					holder.stateView.setVisibility(View.GONE);
				} else {
					if (!items.get(position).isOwner) {
						holder.acceptView.setVisibility(View.VISIBLE);
						holder.ignoreView.setVisibility(View.VISIBLE);
						holder.stateView.setVisibility(View.GONE);
						
						// New listeners are created on every bind, so a recycled row always acts
						// on its current position.
						holder.acceptView.setOnClickListener(new TmNoticeOpenClickListener(this, position));
						holder.ignoreView.setOnClickListener(new TmNoticeCloseClickListener(this, position));
					} else {
						holder.acceptView.setVisibility(View.GONE);
						holder.ignoreView.setVisibility(View.GONE);
						holder.stateView.setVisibility(View.VISIBLE);
						// The label starts as one fixed text, is replaced when isRead is true, and
						// is replaced again for status 4.
						String is = "\u5df2\u5ffd\u7565";
						if (items.get(position).isRead) {
							is = "\u5df2\u540c\u610f";
							if (items.get(position).status == 4) {
								is = "\u7b49\u5f85\u5ba1\u6838";
							}
						}
						holder.stateView.setText(is);
					}
				}
			}

			// Attached on every bind, even when items is null.
			convertView.setOnLongClickListener(new TmNoticeLongClickListener(this, position));
			
			return convertView;
		}

		/**
		 * Caches one row's child views so that rebinding a recycled row does not look them up
		 * again.
		 */
		public final class ViewHolder {
			public CircleImageView avatar;
			public TextView nameView;
			public TextView contentView;
			public TextView typeView;
			public TextView acceptView;
			public TextView ignoreView;
			public TextView stateView;
			
			private NoticeAdapter outerAdapter = NoticeAdapter.this;
		}

	}
}
