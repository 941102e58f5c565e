/*
 * Shows one diary chosen by the personCID and diaryCID intent extras. DiaryLoadTask fetches it
 * behind a loading dialog. On success it stores a DiaryItem in DiaryCache under the key
 * "cid-diaryId" and makes that key the only entry of selectedIds. The adapter is then rebuilt from
 * a snapshot of those keys. A broadcast naming that key removes it from the list. Failure codes
 * show a toast and close the screen. The receiver is registered in onCreate, and onDestroy
 * unregisters it and cancels the task.
 */
package com.ralnevio.ui.freshnews;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.ComplexDiaryAndCommentMode;
import com.ralnevio.platform.mode.DiaryAndCommentMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.views.MeasureListView;

import java.util.ArrayList;

import unnamed.DiaryItem;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.DiaryCache;
import unnamed.DiaryMenuAdapter;
import unnamed.ListSnapshot;
import unnamed.LengthPrefixCodec;
import unnamed.LoadingDialogs;
import unnamed.PersonDiaryHandler;
import unnamed.PhotoSelectionListener;

public class PersonDiaryActivity extends ChanceBaseActivity implements View.OnClickListener
{

	public PersonDiaryActivity self;
	private DiaryMenuAdapter adapter;
	private MeasureListView listView;
	private int personCid;
	private int diaryCid;

	private String tag2 = "PersonDiaryActivity";
	public Dialog loadingDialog = null;
	/**
	 * Cache keys of the diaries listed; after a successful load it holds exactly that diary's key.
	 */
	private ArrayList<String> selectedIds = new ArrayList<String>();
	private LayoutInflater inflater;

	private PersonDiaryHandler listener = new PersonDiaryHandler(PersonDiaryActivity.this);

	private TextView titleView;

	private ImageView backButton;

	private ImageView menuButton;

	private DiaryRemovedReceiver receiver = new DiaryRemovedReceiver();

	private DiaryLoadTask loadTask = null;

	final class DiaryRemovedReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent) 
		{
			Bundle bundle = intent.getExtras();
			if (bundle == null)
			{
				return;
			}
			bundle.getInt("type");
			String guid = bundle.getString("identify");
			// Removes only the first key equal to the "identify" extra; break stops the loop at
			// once, so the shifted indexes are never read.
			for (int i = 0; i < selectedIds.size(); i++) 
			{
				if (selectedIds.get(i).equals(guid)) 
				{
					selectedIds.remove(i);
					adapter.setDiaries(ListSnapshot.Builder.of(selectedIds));
					break;
				}
			}
		}
	}
	
	public static DiaryMenuAdapter getDiaryAdapter(PersonDiaryActivity activity)
	{
		return activity.adapter;
	}
	
	/**
	 * Builds the list rows again from the shown diary's key, after the cached diary changed.
	 */
	public static void onDiaryListChanged(PersonDiaryActivity activity)
	{
		activity.adapter.setDiaries(ListSnapshot.Builder.of(activity.selectedIds));
	}

	public static String getTag(PersonDiaryActivity activity)
	{
		return activity.tag2;
	}

	final class DiaryLoadTask extends AsyncTask
	{
		private Dialog dialog = null;
		private PersonDiaryActivity activity;
		private int diaryId;
		private int cid;

		@Override
		protected final Object doInBackground(Object[] params)
		{
			return loadDiary();
		}

		@Override
		protected final void onPostExecute(Object result)
		{
			ComplexDiaryAndCommentMode mode = (ComplexDiaryAndCommentMode) result;
			// The loading dialog is dismissed before any outcome is handled.
			if (dialog != null && dialog.isShowing())
			{
				dialog.dismiss();
			}
			// A null result (the load threw) and code -1 are both reported as a failed request.
			if (mode == null || mode.getErrorCode() == -1) 
			{
				CustomToast.makeToast(activity, R.string.request_fail, Toast.LENGTH_SHORT).show();
				finish();
			} 
			else if (mode.getErrorCode() == 1) 
			{
				DiaryAndCommentMode diaryAndCommentMode = mode.getDiaryAndCommentMode();
				new DiaryItem();
				DiaryItem item = new DiaryItem();
				item.cachedDiary = diaryAndCommentMode;
				// The diary's packed picture and par-id fields are split into lists by
				// LengthPrefixCodec.
				item.pictures = LengthPrefixCodec.parseSegments(diaryAndCommentMode.getDiary().getC_Diary_DiaryPicURL());
				item.parIds = LengthPrefixCodec.parseSegments(diaryAndCommentMode.getDiary().getC_Diary_DiaryParID());
				item.praised = PhotoSelectionListener.isRecorded(activity, ChanceApplication.getLoginId(), diaryAndCommentMode.getDiary().getC_Diary_DiaryID(), diaryAndCommentMode.getDiary().getC_Diary_CID());
				// E.g. cid 12 and diaryId 345 give "12-345"; the same string is both the list key
				// and the cache key.
				String key =cid + "-" + diaryId;
				if (selectedIds != null) 
				{
					selectedIds.clear();
					selectedIds.add(key);
				}
				
				// The cache is written while holding DiaryCache's lock.
				synchronized (DiaryCache.getInstance().lock) 
				{
					DiaryCache.cache.put(key, item);
				}
				// Rebuilds the rows from the new single-key snapshot.
				if (PersonDiaryActivity.getDiaryAdapter(PersonDiaryActivity.this) != null)
				{
					PersonDiaryActivity.getDiaryAdapter(PersonDiaryActivity.this).setDiaries(ListSnapshot.Builder.of(selectedIds));
				}
			}
			else if (mode.getErrorCode() == 2)
			{
				// Code 2 shows the password-diary message; code 3 shows the report message. Each
				// closes the screen; any other code only dismisses the dialog.
				CustomToast.makeToast(activity, R.string.view_diary_is_belong_password, Toast.LENGTH_SHORT).show();
				finish();
			}
			else if (mode.getErrorCode() == 3)
			{
				CustomToast.makeToast(activity, R.string.report_diary_resultmin3, Toast.LENGTH_SHORT).show();
				finish();
			}
		}

		public DiaryLoadTask(PersonDiaryActivity activity, int cid, int diaryId)
		{
			this.activity = activity;
			this.cid = cid;
			this.diaryId = diaryId;
		}

		@Override
		protected final void onPreExecute()
		{
			super.onPreExecute();
			dialog = LoadingDialogs.DialogFactory.createDialog(activity, activity.getResources().getString(R.string.loading));
			dialog.setCancelable(true);
			dialog.show();
		}

		private ComplexDiaryAndCommentMode loadDiary()
		{
			ComplexDiaryAndCommentMode mode = null;
			try
			{
				// The third argument is true when checkNeighborCid returns 1; any exception leaves
				// mode null.
				mode = ChanceApplication.getAccountInfo().loadDiary(cid, diaryId,  CommonUtils.checkNeighborCid(cid) == 1);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return mode;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mye_fragment_more_diaray);
		personCid = getIntent().getIntExtra("personCID", 0);
		diaryCid = getIntent().getIntExtra("diaryCID", 0);
		self = this;
		inflater = LayoutInflater.from(this);

		titleView = (TextView) findViewById(R.id.title_txt_in_simple_layout);
		backButton = (ImageView) findViewById(R.id.back_image_in_simple_layout);
		menuButton = (ImageView) findViewById(R.id.image_setting);
		listView = (MeasureListView) findViewById(R.id.lv_read_diary);

		backButton.setOnClickListener(this);
		menuButton.setVisibility(View.INVISIBLE);
		titleView .setText(R.string.diary_main);

		loadingDialog = LoadingDialogs.DialogFactory.createDialog(self, self.getResources().getString(R.string.loading_diaries));
		adapter = new DiaryMenuAdapter(self, ListSnapshot.Builder.of(selectedIds), listView, listener);
		listView.setAdapter(adapter);
		IntentFilter filter = new IntentFilter("com.ralnevio.ui.diary.recv");
		// From Android 13 on, the receiver is registered as not exported, so only broadcasts sent
		// within this app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			registerReceiver(receiver, filter);
		}


		// personCID becomes the task's cid and diaryCID its diaryId, which together form the cache
		// key.
		loadTask = new DiaryLoadTask(self, personCid, diaryCid);
		CommonUtils.executeTask(loadTask);
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		// Redraws the rows from the adapter's current data each time the screen comes back to the
		// foreground.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(receiver);
		CommonUtils.cancelTask(loadTask);
	}

	@Override
	public void onClick(View v) 
	{
		if (v == backButton)
		{
			this.finish();
		}
	}

}
