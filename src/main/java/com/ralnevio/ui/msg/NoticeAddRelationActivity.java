/*
 * Shows the logged-in user's add-relation notices in a list. onCreate wires the title bar and back
 * button and builds the adapter over an empty list. It then marks messages read through MessageDao
 * with code 1000 and starts RelationLoadTask. That task queries messages with code 1001 on a
 * worker thread and hands the result to the adapter on the UI thread. onResume clears notification
 * id 1 each time the screen comes to the front.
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

import unnamed.AddRelationLongClickListener;
import unnamed.CommonUtils;
import unnamed.MessageDao;
import unnamed.MessageSendCallback;
import unnamed.NoticeAddRelationAdapter;
import unnamed.SyncRecord;

public class NoticeAddRelationActivity extends ChanceBaseActivity implements View.OnClickListener {
	public NoticeAddRelationActivity self;
	private ListView listView;
	/**
	 * Holds a single resource string built in onCreate.
	 */
	public String[] titles;
	private ImageView backButton;
	private ImageView rightIcon;
	private TextView title;
	private NoticeAddRelationAdapter adapter;
    /**
     * Starts empty so the adapter has a list before the load ends; a non-empty result replaces it
     * rather than adding to it.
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
		title.setText(R.string.notice_top_title_add_relation);
		rightIcon.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(this);
		self = this;
		adapter = new NoticeAddRelationAdapter(self, listView, relations);
        titles = new String[] { getResources().getString(R.string.popwin_unlock_relation) };
		// Runs on the main thread before the query starts, for the login id from
		// ChanceApplication.
		MessageDao.markMessagesRead(self, ChanceApplication.getLoginId(), 1000, 0);
		listView.setAdapter(adapter);
		CommonUtils.executeTask(new RelationLoadTask(self));
		listView.setOnItemLongClickListener(new AddRelationLongClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels this app's notification with id 1; because this runs on every resume, it also
        // clears one posted while another screen was in front.
        notificationManager.cancel(1);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
	}

	final class RelationLoadTask extends AsyncTask {
        private NoticeAddRelationActivity activity;

        public RelationLoadTask(NoticeAddRelationActivity activity) {
            this.activity = activity;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final Object doInBackground(Object[] params) {
            // Runs on a worker thread; the list it returns, or null, goes to onPostExecute on the
            // UI thread.
            return MessageSendCallback.queryMessages(activity, ChanceApplication.getLoginId(), 1001);
        }

        @Override
        protected final void onPostExecute(Object result) {
            ArrayList<SyncRecord> addRelationNotices = (ArrayList<SyncRecord>) result;
            super.onPostExecute(addRelationNotices);
            // If the result is null or empty, the adapter keeps its previous items, so an empty
            // query leaves the list unchanged.
            if (addRelationNotices != null && addRelationNotices.size() != 0) {
                relations = addRelationNotices;
                // Points the adapter's items field at the new list; notifyDataSetChanged then
                // redraws the ListView from it.
                getAdapter(NoticeAddRelationActivity.this).items = relations;
                getAdapter(NoticeAddRelationActivity.this).notifyDataSetChanged();
            }
        }
    }

	public static NoticeAddRelationActivity getSelf(NoticeAddRelationActivity instance) {
		return instance.self;
	}

	public static NoticeAddRelationAdapter getAdapter(NoticeAddRelationActivity instance) {
		return instance.adapter;
	}

}
