/*
 * Shows a paged memory history between the logged-in user and a target user whose id and nickname
 * come from the intent. onCreate builds a header with both avatars and a title line, installs a
 * MeetMemoryAdapter over the shared items list, attaches the scroll, avatar and back listeners,
 * and starts MemoryRefreshTask. MemoryRefreshTask shows a loading dialog, fetches index 0 and
 * replaces items. MemoryPageTask fetches a given index and appends to items. Both tasks set loaded
 * when they finish. MemoryPageTask also updates hasMore, which is exposed with loaded as public
 * flags.
 */
package com.ralnevio.ui.msg;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.R;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CircleImageLoader;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.LoadingDialogs;
import unnamed.MeetMemoryAdapter;
import unnamed.TargetMemoryCloseListener;
import unnamed.TargetMemoryOpAltListener;
import unnamed.TargetMemoryOpListener;
import unnamed.TargetMemoryScrollListener;

public class TargetMemoryActivity extends ChanceBaseActivity {
	private TargetMemoryActivity self;
	private ImageView backButton;
	private ListView listView;
	private TextView nicknameText;
	private ImageView rightIcon;
	private TextView titleText;
	MeetMemoryAdapter adapter;

	private int currentUserId;
	private int targetUserId;
	private int loginUserId;
	private String nickname;
	private View footerView;
	private String displayName;
	private Dialog progressDialog;
	/**
	 * Starts true and is changed only by MemoryPageTask: false after an empty page, true after a
	 * non-empty one, and unchanged after a failed load.
	 */
	public boolean hasMore = true;
	/**
	 * Raw list shared with the adapter; refresh clears and refills it in place and paging appends,
	 * so the adapter keeps pointing at the same object.
	 */
	private ArrayList items = new ArrayList();
	private MemoryPageTask pageTask = null;
	/**
	 * Set to true when either task finishes, whether or not the load succeeded.
	 */
	public boolean loaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_detail);
        self = this;
        // Falls back to 0 when the intent has no "ID" extra.
        targetUserId = getIntent().getIntExtra("ID", 0);
        currentUserId = ChanceApplication.getLoginId();
        nickname = getIntent().getStringExtra("nickname");
        loginUserId = ChanceApplication.getLoginId();
        backButton = (ImageView)findViewById(R.id.imageView_back);
        rightIcon = (ImageView) findViewById(R.id.imageView_icon);
        titleText = (TextView) findViewById(R.id.textView_title);
        footerView = LayoutInflater.from(self).inflate(R.layout.layout_list_footer_loading_more, null);
        // Title line text: the nickname followed by two resource strings, with no separators
        // added.
        displayName = nickname+getResources().getString(R.string.popwin_memory_title_part1)+getResources().getString(R.string.popwin_memory_title_part2);
        View headerView = LayoutInflater.from(self).inflate(R.layout.layout_popwin_memory_header, null);
        CircleImageView userAvatar = (CircleImageView) headerView.findViewById(R.id.user_avatar_thum_selective);
        CircleImageView targetUserAvatar = (CircleImageView) headerView.findViewById(R.id.user_avatar_thum);
        nicknameText = (TextView)headerView.findViewById(R.id.textView_nickanem);
        rightIcon.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.top_title_memory_histroy);
        nicknameText.setText(displayName);
        listView = (ListView)findViewById(R.id.listView_content);
        // The header is added before setAdapter, which older platform versions require for
        // addHeaderView.
        listView.addHeaderView(headerView);
		adapter = new MeetMemoryAdapter(this, items, listView);
		listView.setAdapter(adapter);
		// The first avatar shows the logged-in user and the second shows the target, matching the
		// two ids read above.
		CircleImageLoader.getInstance(self).bind(currentUserId, false, userAvatar);
		CircleImageLoader.getInstance(self).bind(targetUserId, false, targetUserAvatar);
		userAvatar.setOnClickListener(new TargetMemoryOpListener(this));
		targetUserAvatar.setOnClickListener(new TargetMemoryOpAltListener(this));
		listView.setOnScrollListener(new TargetMemoryScrollListener(this));
		backButton.setOnClickListener(new TargetMemoryCloseListener(this));
		CommonUtils.executeTask(new MemoryRefreshTask());
	}

	final class MemoryRefreshTask extends AsyncTask {

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			progressDialog = LoadingDialogs.DialogFactory.createLoadingDialog(getSelf(TargetMemoryActivity.this), getResources().getString(R.string.popwin_memory_loading_prompt));
			// The dialog can be dismissed by a touch outside it; onPostExecute still calls dismiss
			// when the load ends.
			progressDialog.setCanceledOnTouchOutside(true);
			progressDialog.show();
		}

		@Override
		protected final Object doInBackground(Object[] params) {
            return loadFirstPage();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected final void onPostExecute(Object result) {
            List refresh = (List) result;
            super.onPostExecute(refresh);
			progressDialog.dismiss();
			// Null means either no account info or a RemoteException in loadFirstPage.
			if (refresh == null) {
				CustomToast.makeToast(getSelf(TargetMemoryActivity.this), R.string.popwin_memory_load_fail_prompt, Toast.LENGTH_SHORT).show();
			} else {
				// An empty first page also shows the failure toast but then falls through and
				// clears the list, so earlier rows disappear.
				if (refresh.size() == 0) {
					CustomToast.makeToast(getSelf(TargetMemoryActivity.this), R.string.popwin_memory_load_fail_prompt, Toast.LENGTH_SHORT).show();
				}
				if (adapter != null) {
					// Clearing and refilling in place keeps the adapter's reference valid; for
					// example, 20 old rows and a 3-row result leave 3 rows.
					getItems(TargetMemoryActivity.this).clear();
					getItems(TargetMemoryActivity.this).addAll(refresh);
					adapter.items = getItems(TargetMemoryActivity.this);
					adapter.notifyDataSetChanged();
				}
			}
			loaded = true;
		}

		private ArrayList loadFirstPage() {
			if (ChanceApplication.getAccountInfo() == null) {
                return null;
            }
			ArrayList refresh = null;
			try {
				// Asks for the target's memories with 20 and index 0, the same 20 that
				// MemoryPageTask passes.
				refresh = ChanceApplication.getAccountInfo().getMemories(getTargetUserId(TargetMemoryActivity.this), 20, 0);
			} catch (RemoteException e) {
				// The exception is only printed; refresh stays null, so the UI shows the failure
				// toast.
				e.printStackTrace();
			}
			return refresh;
		}
	}

	public final class MemoryPageTask extends AsyncTask {
		/**
		 * Passed straight to getMemories as its third argument; the constructor's caller chooses
		 * it.
		 */
		private int pageIndex;

		public MemoryPageTask(int pageIndex) {
			this.pageIndex = pageIndex;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected final Object doInBackground(Object[] params) {
            return loadPage();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected final void onPostExecute(Object result) {
            ArrayList refresh = (ArrayList) result;
            super.onPostExecute(refresh);
			// A failed load shows a toast and leaves both items and hasMore unchanged.
			if (refresh == null) {
				CustomToast.makeToast(getSelf(TargetMemoryActivity.this), R.string.popwin_memory_load_fail_prompt, Toast.LENGTH_SHORT).show();
			} else if (refresh.size() == 0) {
				hasMore = false;
			} else {
				hasMore = true;
				if (adapter != null) {
					// Appends to the shared list; for example, 20 rows plus a 5-row page gives 25,
					// and a later empty page sets hasMore to false without changing the rows.
					getItems(TargetMemoryActivity.this).addAll(refresh);
					adapter.items = getItems(TargetMemoryActivity.this);
					adapter.notifyDataSetChanged();
				}
			}
			adapter.notifyDataSetChanged();
			loaded = true;
		}

		private ArrayList loadPage() {
			ArrayList refresh = null;
			try {
				// There is no null check on account info here; a null value throws, the broad
				// catch prints it, and the method returns null, which shows the failure toast.
				refresh = ChanceApplication.getAccountInfo().getMemories(getTargetUserId(TargetMemoryActivity.this), 20, pageIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return refresh;
		}
	}

	/**
	 * Stores the task on the instance and returns the same task, so a caller can save it and use
	 * it in one expression.
	 */
	public static MemoryPageTask setPageTask(TargetMemoryActivity instance, MemoryPageTask pageTask) {
		instance.pageTask = pageTask;
		return pageTask;
	}

	public static TargetMemoryActivity getSelf(TargetMemoryActivity instance) {
		return instance.self;
	}

	public static int getLoginUserId(TargetMemoryActivity instance) {
		return instance.loginUserId;
	}

	public static int getTargetUserId(TargetMemoryActivity instance) {
		return instance.targetUserId;
	}

	/**
	 * Returns the live list that the adapter also uses, not a copy.
	 */
	public static ArrayList getItems(TargetMemoryActivity instance) {
		return instance.items;
	}

	public static MemoryPageTask getPageTask(TargetMemoryActivity instance) {
		return instance.pageTask;
	}

}
