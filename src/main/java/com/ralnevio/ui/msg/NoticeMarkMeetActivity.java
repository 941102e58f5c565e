/*
 * Lists mark-meet notices for the logged-in user, built the same way as the other notice screens
 * but with a RelationListAdapter. onCreate sets up the title bar, installs the adapter over an
 * empty list and starts MarkMeetLoadTask. On a worker thread, that task first marks messages with
 * code 1006 as read and then queries the same code. onPostExecute swaps a non-empty result into
 * the adapter. onResume clears notification id 1.
 */
package com.ralnevio.ui.msg;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.R;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.MarkMeetLongClickListener;
import unnamed.MessageDao;
import unnamed.MessageSendCallback;
import unnamed.SyncRecord;
import unnamed.RelationListAdapter;

public class NoticeMarkMeetActivity extends ChanceBaseActivity implements View.OnClickListener {
	public NoticeMarkMeetActivity self;
	private ListView listView;
	public String[] titles;
	private ImageView backButton;
	private ImageView rightIcon;
	private TextView title;
	private RelationListAdapter adapter;
    /**
     * The adapter starts with this empty list and shows it until a non-empty result replaces it.
     */
    private ArrayList<SyncRecord> relations = new ArrayList<SyncRecord>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_listview);
		title = (TextView) findViewById(R.id.textView_title);
		backButton = (ImageView)this.findViewById(R.id.imageView_back);
		rightIcon = (ImageView) findViewById(R.id.imageView_icon);
		listView = (ListView) findViewById(R.id.general_list);
		title.setText(R.string.notice_top_title_mark_meet);
		rightIcon.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(this);
		self = this;
		adapter = new RelationListAdapter(self, listView, relations);
        // A one-element array taken from resources.
        titles = new String[] { getResources().getString(R.string.popwin_unlock_relation) };
		listView.setAdapter(adapter);
		CommonUtils.executeTask(new MarkMeetLoadTask(self));
		listView.setOnItemLongClickListener(new MarkMeetLongClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels this app's notification with id 1 on every resume.
        notificationManager.cancel(1);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
	}

	final class MarkMeetLoadTask extends AsyncTask {
        private NoticeMarkMeetActivity activity;

        public MarkMeetLoadTask(NoticeMarkMeetActivity activity) {
            this.activity = activity;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final Object doInBackground(Object[] params) {
            // Unlike the other notice screens, the read-marking runs here on the worker thread,
            // just before the query; because both use code 1006, the rows loaded are the same ones
            // just marked.
            MessageDao.markMessagesRead(getSelf(NoticeMarkMeetActivity.this), ChanceApplication.getLoginId(),
                    1006, 0);
            return MessageSendCallback.queryMessages(activity, ChanceApplication.getLoginId(), 1006);
        }

        @Override
        protected final void onPostExecute(Object result) {
            ArrayList<SyncRecord> markMeetNotices = (ArrayList<SyncRecord>) result;
            super.onPostExecute(markMeetNotices);
			// A null or empty result is ignored, so the list keeps whatever it showed before.
			if(markMeetNotices != null && markMeetNotices.size() != 0){
	            relations = markMeetNotices;
	            // Replaces the adapter's items with the loaded list; without notifyDataSetChanged
	            // the ListView would keep drawing the old rows.
	            getAdapter(NoticeMarkMeetActivity.this).items = relations;
	            getAdapter(NoticeMarkMeetActivity.this).notifyDataSetChanged();
			}
        }
    }

	public static NoticeMarkMeetActivity getSelf(NoticeMarkMeetActivity instance) {
		return instance.self;
	}

	public static RelationListAdapter getAdapter(NoticeMarkMeetActivity instance) {
		return instance.adapter;
	}

}
