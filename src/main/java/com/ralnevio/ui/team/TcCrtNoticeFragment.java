/*
 * Shows notices about topics created in teams, read from a local content provider. Each resume
 * starts LoadNoticeTask, which queries DiaryCommentUris.uri32 for rows whose field1 equals the
 * login id and builds TmCnlMode objects in the reverse of the cursor's order. On the main thread
 * it then replaces dataList's contents and refreshes NoticeAdapter, which renders each entry with
 * a composed title, a relative time, the owner's avatar and the first topic picture. The static
 * isForeground flag is cleared when the view is created or the fragment resumes, and set again on
 * pause.
 */
package com.ralnevio.ui.team;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionClickListener;
import android.support.v4.app.Fragment;
import unnamed.CircleImageLoader;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.DataException;
import unnamed.DeleteNoticeClickListener;
import unnamed.DiaryCommentUris;
import unnamed.DismissClickListener7;
import unnamed.LengthPrefixCodec;
import unnamed.NoticeFragmentHandler;
import unnamed.NoticeItemClickListener2;
import unnamed.NoticeItemLongClickListener2;
import unnamed.PicassoManager;
import unnamed.ShowMessageRunnable;

/**
 * 小组话题通知
 */
public class TcCrtNoticeFragment extends Fragment
{
	/**
	 * Static, so every instance shares it: it starts true, becomes false in onCreateView and
	 * onResume, and becomes true again in onPause.
	 */
	public static boolean isForeground = true;
	
	public FragmentActivity activity;
	private View rootView = null;
	private ListView listView;
	public String[] titles;

	private NoticeAdapter adapter = null;
	private ArrayList dataList = new ArrayList();
	private Object lock = new Object();
	private boolean hasMore = true;
	private int loginId;
	
	/**
	 * Created in onResume, bound to this fragment, only when it is null, and cleared in onDestroy,
	 * so at most one instance exists at a time.
	 */
	public static NoticeFragmentHandler sFetcher;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.activity = getActivity();

		this.loginId = ChanceApplication.getLoginId();

		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		// The view is inflated once and reused; it is detached from any previous parent because a
		// view can belong to only one parent.
		if (this.rootView == null)
			this.rootView = inflater.inflate(
					R.layout.team_crt_notice_layout, container, false);
		ViewGroup parent = (ViewGroup) this.rootView.getParent();
		if (parent != null)
			parent.removeView(this.rootView);
		
		TcCrtNoticeFragment.isForeground = false;
		
		return this.rootView;
	}
	
	@Override  
    public void onPause() 
	{  
		super.onPause();  
        TcCrtNoticeFragment.isForeground = true;  
    } 

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		this.listView = ((ListView) view
				.findViewById(R.id.team_crt_notice_list));
		
		this.titles = new String[] { getResources().getString(R.string.tab_notice_title) };
		this.adapter = new NoticeAdapter(this.activity, this.listView, dataList);
		this.listView.setAdapter(this.adapter);

		this.listView.setOnItemClickListener(new NoticeItemClickListener2(this));
		this.listView.setOnItemLongClickListener(new NoticeItemLongClickListener2(this));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		sFetcher = null;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		TcCrtNoticeFragment.isForeground = false;
		
		if (sFetcher == null)
			sFetcher = new NoticeFragmentHandler(this);
		
		// Every resume re-reads all matching rows and replaces the list.
		CommonUtils.executeTask(new LoadNoticeTask(this.activity));
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		menu.add(0, 2, 5, R.string.delete_notice);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) 
		{
		case 2:
			ConfirmDialog dialog = new ConfirmDialog(activity);
			dialog.titleView.setText(R.string.clear_notice_dialog_title);
			// The confirm and cancel listeners both receive this fragment and the dialog.
			dialog.confirmButton.setOnClickListener(new DeleteNoticeClickListener(this, dialog));
			dialog.cancelButton.setOnClickListener(new DismissClickListener7(this, dialog));
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public final class LoadNoticeTask extends AsyncTask
	{
		public TcCrtNoticeFragment outer = TcCrtNoticeFragment.this;
		private FragmentActivity activity;
		private ArrayList results;

		@Override
		protected final void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected final ArrayList doInBackground(Object[] arrayOfObject)
		{
			int id = TcCrtNoticeFragment.getLoginId(TcCrtNoticeFragment.this);
			Context context = this.activity;
			ArrayList list = new ArrayList();
			// The selection is built by concatenation; for example, login id 42 gives "field1=42".
			// A null projection returns every column.
			String selection = "field1=" + id;
			Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri32, null, selection, null, null);
			// The count check guarantees that moveToLast lands on a row; a null or empty cursor
			// yields an empty list.
			if (cursor != null && cursor.getCount() > 0)
			{
				// 倒序读取
				cursor.moveToLast();
				// Walking from the last row backwards reverses the order, so cursor rows A, B, C
				// become list entries C, B, A.
				do
				{
					TmCnlMode mode = new TmCnlMode();
					mode.setTmID(cursor.getInt(cursor.getColumnIndex("field2")));
					mode.setTcID(cursor.getInt(cursor.getColumnIndex("field3")));
					mode.setTcName(cursor.getString(cursor.getColumnIndex("field4")));
					mode.setOwnCID(cursor.getInt(cursor.getColumnIndex("field5")));
					mode.setOwnName(cursor.getString(cursor.getColumnIndex("field6")));
					// The column is read as a string and parsed; a non-numeric value throws
					// NumberFormatException, and the task fails before the cursor is closed.
					mode.setTcCrtTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("field7"))));
					mode.setTcDesc(cursor.getString(cursor.getColumnIndex("field8")));
					mode.setTcstatus(cursor.getInt(cursor.getColumnIndex("field9")));
					mode.setTcPics(LengthPrefixCodec.parseSegments(cursor.getString(cursor.getColumnIndex("field10"))));
					mode.setmRole(cursor.getInt(cursor.getColumnIndex("field11")));
					mode.setMaxNum(cursor.getInt(cursor.getColumnIndex("field12")));
					mode.setCurNum(cursor.getInt(cursor.getColumnIndex("field13")));
					mode.setCmtNum(cursor.getInt(cursor.getColumnIndex("field14")));
					mode.setPraiseNum(cursor.getInt(cursor.getColumnIndex("field15")));
					mode.setRctMem(LengthPrefixCodec.parseSegments(cursor.getString(cursor.getColumnIndex("field16"))));
					// Only the exact value 1 counts as true; any other value, including 0, gives
					// false.
					if (cursor.getInt(cursor.getColumnIndex("field17")) == 1)
					{
						mode.setHasPraise(true);
					}
					else
					{
						mode.setHasPraise(false);
					}
					mode.setTmName(cursor.getString(cursor.getColumnIndex("field18")));
					if (cursor.getInt(cursor.getColumnIndex("field19")) == 1)
					{
						mode.setHasSticky(true);
					}
					else
					{
						mode.setHasSticky(false);
					}
					list.add(mode);
				} while (cursor.moveToPrevious());
			}
			if (cursor != null)
				cursor.close();
			this.results = list;
			return this.results;
		}

		@Override
		protected final void onPostExecute(Object result)
		{
			List list = (List) result;

			// Clear-then-addAll keeps the same list object that the adapter already refers to.
			if (TcCrtNoticeFragment.getDataList(TcCrtNoticeFragment.this) != null)
			{
				TcCrtNoticeFragment.getDataList(TcCrtNoticeFragment.this).clear();
			}
			TcCrtNoticeFragment.getDataList(TcCrtNoticeFragment.this).addAll(list);
			
			TcCrtNoticeFragment.getAdapter(TcCrtNoticeFragment.this).items = TcCrtNoticeFragment.getDataList(TcCrtNoticeFragment.this);
			TcCrtNoticeFragment.getAdapter(TcCrtNoticeFragment.this).notifyDataSetChanged();
			// ShowMessageRunnable starts on a new thread only after the adapter has been notified,
			// and it receives this task.
			new Thread(new ShowMessageRunnable(this)).start();
		}

		public LoadNoticeTask(FragmentActivity activity)
		{
			this.activity = activity;
		}
	}
	
	/**
	 * Renders TmCnlMode entries from items, which is the fragment's dataList instance.
	 */
	public final class NoticeAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		public ArrayList items;
		private ListView listView;
		/**
		 * One holder field is reused across getView calls; each call overwrites it with the holder
		 * of the row being bound.
		 */
		private NoticeAdapter.ViewHolder holder = null;
		public FragmentActivity activity;
		
		public NoticeAdapter(Context context, ListView listView, List<TmCnlMode> items)
		{
			this.activity = (FragmentActivity) context;
			this.items = (ArrayList) items;
			this.listView = listView;
			this.inflater = LayoutInflater.from(context);
		}
		
		@Override
		public final int getCount()
		{
			// A null list shows zero rows.
			return this.items == null ? 0 : this.items.size();
		}

		@Override
		public final Object getItem(int position)
		{
			return null;
		}

		@Override
		public final long getItemId(int position)
		{
			// A row's id is simply its position.
			return position;
		}
		
		@Override
		public final View getView(int position, View convertView, ViewGroup viewGroup)
		{
			// A new row is inflated and its child views are looked up once; a recycled row takes
			// its holder from its tag.
			if (convertView == null)
			{
				convertView = this.inflater.inflate(R.layout.team_crt_notice_item,
						null);

				this.holder = new NoticeAdapter.ViewHolder();

				this.holder.nameText = ((TextView) convertView.findViewById(R.id.notice_message));
				this.holder.avatar = ((CircleImageView) convertView.findViewById(R.id.notice_avatar));
				this.holder.picture = ((ImageView) convertView.findViewById(R.id.notice_pic));
				this.holder.timeText = ((TextView) convertView.findViewById(R.id.notice_time));
				this.holder.titleText = ((TextView) convertView.findViewById(R.id.notice_title));
				
				convertView.setTag(this.holder);
			}
			else
			{
				this.holder = ((NoticeAdapter.ViewHolder) convertView.getTag());
			}
			
			final TmCnlMode item = (TmCnlMode) this.items.get(position);
			
			if (item != null)
			{
				// The title concatenates the owner name, fixed text, two resource strings around
				// the team name, and a trailing fixed text.
				StringBuilder builder = new StringBuilder(  
						item.getOwnName()).append(" \u5728").append(this.activity.getResources().getString(R.string.user_in_team)). 
						append(item.getTmName()).append(this.activity.getResources().getString(R.string.does_it_hold_a_group)).
				   		append("\u5c0f\u7ec4\u4e2d\u521b\u5efa"); 

				this.holder.titleText.setText(builder.toString());
				
				// The topic name and the getTimeAgo result for the creation time, measured against
				// the current clock, joined by two spaces.
				String time = item.getTcName() + "  " + CommonUtils.getTimeAgo(this.activity, System.currentTimeMillis(), item.getTcCrtTime());
				this.holder.timeText.setText(time);
			
				// 加载头像
				int id = item.getOwnCID();
				// The avatar is loaded by the owner id, and tapping it fires an
				// ActionClickListener that receives the adapter and that id.
				CircleImageLoader.getInstance(this.activity).bind(id, false, this.holder.avatar);
				this.holder.avatar.setOnClickListener(new ActionClickListener(this, id));
			}
			
			// Clearing first stops a recycled row from keeping the previous entry's picture when
			// this entry has none.
			this.holder.picture.setImageDrawable(null);
			// Only the first picture is shown, and only when the list is non-empty and that
			// element is non-null.
			if (item.getTcPics() != null && item.getTcPics().size() != 0)
			{
				if (item.getTcPics().get(0) != null)
				{
					String url = item.getTcPics().get(0);

					PicassoManager picassoManager;
					try {
						// Any RuntimeException from getting the manager or starting the load is
						// printed, and the picture stays empty.
						picassoManager = ChanceApplication.getEncryptor();
						picassoManager.loadImage("chanceImgBucket", url, picassoManager.thumbSize).fit().centerInside()
						.into(this.holder.picture);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}

			return convertView;
		}
		
		/**
		 * Caches a row's child views so that findViewById runs only when the row is inflated.
		 */
		public final class ViewHolder
		{
			private TcCrtNoticeFragment.NoticeAdapter outer = TcCrtNoticeFragment.NoticeAdapter.this;
			
			public ImageView picture;
			public TextView timeText;
			public CircleImageView avatar;
			public TextView nameText;
			public TextView titleText;
		}	
	}

	public static NoticeAdapter getAdapter(TcCrtNoticeFragment fragment)
	{
		return fragment.adapter;
	}

	public static ArrayList<TmCnlMode> getDataList(TcCrtNoticeFragment fragment)
	{
		return fragment.dataList;
	}

	public static FragmentActivity getHostActivity(TcCrtNoticeFragment fragment)
	{
		return fragment.activity;
	}

	public static ListView getListView(TcCrtNoticeFragment fragment)
	{
		return fragment.listView;
	}

	public static int getLoginId(TcCrtNoticeFragment fragment)
	{
		return fragment.loginId;
	}
	
	public static Object getLock(TcCrtNoticeFragment fragment)
	{
		return fragment.lock;
	}
}
