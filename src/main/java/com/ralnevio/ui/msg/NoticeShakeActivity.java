/*
 * Shows the notices behind the screen's Chinese header comment, using code 1007 both to mark
 * messages read and to query them. onCreate builds the title bar and a RelationListAdapter over an
 * empty list. It marks the messages read on the main thread, then starts ShakeLoadTask, which
 * loads on a worker thread and swaps any non-empty result into the adapter on the UI thread.
 * onResume clears notification id 1. Long presses on rows go to a ShakeLongClickListener that is
 * given this activity.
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
import unnamed.MessageDao;
import unnamed.MessageSendCallback;
import unnamed.SyncRecord;
import unnamed.RelationListAdapter;
import unnamed.ShakeLongClickListener;

/**
 * 荡漾通知
 */
public class NoticeShakeActivity extends ChanceBaseActivity implements View.OnClickListener {
    public NoticeShakeActivity self;
    private ListView listView;
    public String[] titles;
    private ImageView backButton;
    private ImageView rightIcon;
    private TextView title;
    private RelationListAdapter adapter;
    /**
     * The initial empty backing list; a non-empty load result replaces the reference instead of
     * filling this list.
     */
    private ArrayList<SyncRecord> relations = new ArrayList<SyncRecord>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_listview);
        title = (TextView) findViewById(R.id.textView_title);
        backButton = (ImageView) this.findViewById(R.id.imageView_back);
        rightIcon = (ImageView) findViewById(R.id.imageView_icon);
        listView = (ListView) findViewById(R.id.general_list);
        title.setText(R.string.notice_top_title_shake);
        rightIcon.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(this);
        self = this;
        adapter = new RelationListAdapter(self, listView, relations);
        titles = new String[] { getResources().getString(R.string.popwin_unlock_relation) };
        // Marked read on the main thread before the load task starts, for the current login id.
        MessageDao.markMessagesRead(self, ChanceApplication.getLoginId(), 1007, 0);
        listView.setAdapter(adapter);
        CommonUtils.executeTask(new ShakeLoadTask(self));
        listView.setOnItemLongClickListener(new ShakeLongClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs on each resume, so the notification with id 1 is cleared even after returning from
        // another screen.
        notificationManager.cancel(1);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    final class ShakeLoadTask extends AsyncTask {
        private NoticeShakeActivity activity;

        public ShakeLoadTask(NoticeShakeActivity activity) {
            this.activity = activity;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final Object doInBackground(Object[] params) {
            // Worker-thread query with the same code 1007 used for read-marking in onCreate.
            return MessageSendCallback.queryMessages(activity, ChanceApplication.getLoginId(), 1007);
        }

        @Override
        protected final void onPostExecute(Object result) {
            ArrayList<SyncRecord> markMeetNotices = (ArrayList<SyncRecord>) result;
            super.onPostExecute(markMeetNotices);
            // Null and empty results both leave the adapter untouched; only a list with at least
            // one entry replaces the rows.
            if (markMeetNotices != null && markMeetNotices.size() != 0) {
                relations = markMeetNotices;
                // The adapter's items field is set before notifyDataSetChanged so the redraw reads
                // the new list.
                getAdapter(NoticeShakeActivity.this).items = relations;
                getAdapter(NoticeShakeActivity.this).notifyDataSetChanged();
            }
        }
    }

    /**
     * Static accessor returning the instance's self field.
     */
    public static NoticeShakeActivity getSelf(NoticeShakeActivity instance) {
        return instance.self;
    }

    public static RelationListAdapter getAdapter(NoticeShakeActivity instance) {
        return instance.adapter;
    }

}
