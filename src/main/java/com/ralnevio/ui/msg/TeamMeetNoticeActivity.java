/*
 * Shows the notices stored for the logged-in id as a list. onCreate and onNewIntent bind the
 * views, attach listener objects that each receive this activity, and give the adapter a fresh
 * empty list. Every onResume registers the shared static handler if none exists, cancels a
 * status-bar notification and starts LoadNoticesTask. That task queries the content provider off
 * the UI thread and refills the adapter's list on the UI thread. The static accessors let the task
 * and the listener classes reach this activity's private fields through an instance.
 */
package com.ralnevio.ui.msg;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListChoiceDialog;
import unnamed.TeamMeetNoticeAdapter;
import unnamed.MeetNoticeItem;
import unnamed.TeamMeetItemLongClickListener;
import unnamed.TeamMeetScrollTopClickListener;
import unnamed.TeamMeetBackClickListener;
import unnamed.TeamMeetNoopItemClickListener;
import unnamed.TeamMeetHandler;
import unnamed.TeamMeetDeleteItemListener;
import unnamed.TeamMeetClearAllClickListener;
import unnamed.TeamMeetCancelClickListener;
import unnamed.ConfirmDialog;
import unnamed.MessageDao;
import unnamed.CommonUtils;
import unnamed.DiaryCommentUris;

public class TeamMeetNoticeActivity extends ChanceBaseActivity
{
  /**
   * Created in onResume only while null and reset to null in onDestroy, so the next resumed
   * activity builds a new handler bound to itself.
   */
  public static TeamMeetHandler activeInstance;
  private TeamMeetNoticeAdapter adapter = null;
  private ImageView backButton;
  private TeamMeetNoticeActivity activity;
  private ImageView rightButton;
  private ListView listView;
  /**
   * This same list object is given to the adapter; onPostExecute clears and refills it in place,
   * so the adapter keeps showing it.
   */
  private ArrayList notices;
  private RelativeLayout rootLayout;
  private TextView titleView;
  /**
   * Holds the login id, not a value from the intent; it is the filter value of the notice query
   * and is passed to the MessageDao call.
   */
  private int meetId;
  private String[] labels;
  /**
   * Starts true and is rewritten by each completed load to whether that load found any rows.
   */
  private boolean hasData = true;

  /**
   * Static accessors take the owning instance explicitly, so code outside this class body can read
   * these private fields.
   */
  public static ListView getListView(TeamMeetNoticeActivity owner)
  {
    return owner.listView;
  }

  public static TeamMeetNoticeActivity getActivity(TeamMeetNoticeActivity owner)
  {
    return owner.activity;
  }

  public static int getMeetId(TeamMeetNoticeActivity owner)
  {
    return owner.meetId;
  }

  public static TeamMeetNoticeAdapter getAdapter(TeamMeetNoticeActivity owner)
  {
    return owner.adapter;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_team_meet_notice);
    this.activity = this;
    // Read before initViews and before any load, because every LoadNoticesTask reads this id.
    this.meetId = ChanceApplication.getLoginId();
    initViews();
    try
    {
      // The menu-key flag is looked up by name since not every SDK exposes it
      Window window = getWindow();
      Class<WindowManager.LayoutParams> layoutParamsClass = WindowManager.LayoutParams.class;
      String[] fieldNames = { "FLAG_NEEDS_MENU_KEY" };
      // getInt(null) works because the field is static; when it does not exist, the
      // NoSuchFieldException below is swallowed and the window keeps its default flags.
      int menuKeyFlag = layoutParamsClass.getField(fieldNames[0]).getInt(null);
      window.addFlags(menuKeyFlag);
      return;
    }
    catch (NoSuchFieldException e)
    {
    }
    catch (IllegalAccessException e)
    {
    }
  }

  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // initViews replaces the list and adapter with empty ones, and the onResume that follows a new
    // intent reloads the rows.
    initViews();
  }

  private void initViews()
  {
    this.backButton = ((ImageView)findViewById(R.id.head_back_button));
    this.rightButton = ((ImageView)findViewById(R.id.head_right_button));
    this.titleView = ((TextView)findViewById(R.id.head_title_text));
    this.listView = ((ListView)findViewById(R.id.team_meet_notice_list));
    this.rootLayout = ((RelativeLayout)findViewById(R.id.team_meet_notice_root));
    // INVISIBLE keeps the button's space in the title bar without showing it.
    this.rightButton.setVisibility(View.INVISIBLE);
    // There is a single option, so the dialog built in showDeleteDialog only ever offers choice index
    // 0.
    this.labels = new String[] { getResources().getString(R.string.team_meet_notice_title) };
    this.titleView.setText("\u7ec4\u76f8\u9047\u901a\u77e5");
    this.listView.setOnItemLongClickListener(new TeamMeetItemLongClickListener(this));
    this.rootLayout.setOnClickListener(new TeamMeetScrollTopClickListener(this));
    this.backButton.setOnClickListener(new TeamMeetBackClickListener(this));
    this.listView.setOnItemClickListener(new TeamMeetNoopItemClickListener(this));
    // A new list on each call drops earlier rows; the adapter is built after it so that it wraps
    // this list.
    this.notices = new ArrayList();
    this.adapter = new TeamMeetNoticeAdapter(this.activity, this.listView, this.notices);
    this.listView.setAdapter(this.adapter);
  }

  public void onDestroy()
  {
    super.onDestroy();
    activeInstance = null;
  }

  public final class LoadNoticesTask extends AsyncTask<Object, Void, Object>
  {
    private TeamMeetNoticeActivity activity;
    private int meetId;

    public LoadNoticesTask(TeamMeetNoticeActivity owner, int id)
    {
      this.activity = owner;
      this.meetId = id;
    }

    protected final void onPreExecute()
    {
      super.onPreExecute();
    }

    protected final Object doInBackground(Object[] params)
    {
      // Runs on the worker thread ahead of the query, using the enclosing activity and its id
      // rather than the task's own fields.
      MessageDao.markMessagesRead(TeamMeetNoticeActivity.getActivity(TeamMeetNoticeActivity.this), TeamMeetNoticeActivity.getMeetId(TeamMeetNoticeActivity.this), 1011, 0);
      Context ctx = TeamMeetNoticeActivity.getActivity(TeamMeetNoticeActivity.this);
      int id = TeamMeetNoticeActivity.getMeetId(TeamMeetNoticeActivity.this);
      ArrayList items = new ArrayList();
      // Builds a literal selection, for example id 42 gives "field1=42"; because id is an int, no
      // quoting is needed.
      String selection = new StringBuilder().append("field1").append("=").append(id).toString();
      // Notices for this id, newest first
      Cursor cursor = ctx.getContentResolver().query(DiaryCommentUris.uri31, null, selection, null, "field6 desc");
      // A null or empty cursor skips the loop, so an empty list is returned and onPostExecute sets
      // hasData to false.
      if ((cursor != null) && (cursor.moveToFirst()) && (cursor.getCount() > 0))
      {
        while (!cursor.isAfterLast())
        {
          MeetNoticeItem item = new MeetNoticeItem();
          // Each column is looked up by name on every row and copied into the matching field of
          // the item.
          item.type = cursor.getInt(cursor.getColumnIndex("field0"));
          item.title = cursor.getString(cursor.getColumnIndex("field2"));
          item.content = cursor.getString(cursor.getColumnIndex("field3"));
          item.state = cursor.getInt(cursor.getColumnIndex("field4"));
          item.timeText = cursor.getString(cursor.getColumnIndex("field5"));
          item.recordId = cursor.getLong(cursor.getColumnIndex("field6"));
          item.address = cursor.getString(cursor.getColumnIndex("field7"));
          items.add(item);
          cursor.moveToNext();
        }
      }
      // The cursor is closed whether or not any rows were read.
      if (cursor != null)
      {
        cursor.close();
      }
      return items;
    }

    protected final void onPostExecute(Object result)
    {
      // Runs on the UI thread, so changing the adapter's list and notifying it is done here and
      // not in doInBackground.
      List loaded = (List)result;
      TeamMeetNoticeActivity.this.notices.clear();
      TeamMeetNoticeActivity.this.notices.addAll(loaded);
      // For example, three loaded rows set hasData to true and zero rows set it to false.
      if ((loaded != null) && (loaded.size() > 0))
      {
        TeamMeetNoticeActivity.this.hasData = true;
      }
      else
      {
        TeamMeetNoticeActivity.this.hasData = false;
      }
      TeamMeetNoticeActivity.getAdapter(TeamMeetNoticeActivity.this).notifyDataSetChanged();
      super.onPostExecute(loaded);
    }
  }

  /**
   * Builds the option dialog for the given list position. The item listener receives both the
   * position and the dialog it belongs to.
   */
  public final void showDeleteDialog(int position)
  {
    ListChoiceDialog dialog = new ListChoiceDialog(this.activity, this.labels);
    dialog.listView.setOnItemClickListener(new TeamMeetDeleteItemListener(this, position, dialog));
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Adds item id 2 in group 0 with order 5; onOptionsItemSelected matches on that id.
    menu.add(0, 2, 5, R.string.team_meet_clear_all);
    return super.onCreateOptionsMenu(menu);
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
    case 2:
      ConfirmDialog dialog = new ConfirmDialog(this.activity);
      dialog.messageView.setText(R.string.team_meet_clear_all_confirm);
      // The confirm and cancel listeners each receive this activity and the dialog they belong to.
      dialog.confirmButton.setOnClickListener(new TeamMeetClearAllClickListener(this, dialog));
      dialog.cancelButton.setOnClickListener(new TeamMeetCancelClickListener(this, dialog));
      break;
    default:
      break;
    }
    // The superclass is called for every item, including id 2.
    return super.onOptionsItemSelected(item);
  }

  public void onResume()
  {
    super.onResume();
    // Keeps an existing handler rather than replacing it on each resume.
    if (activeInstance == null)
    {
      activeInstance = new TeamMeetHandler(this);
    }
    NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
    // Cancels this app's notification with id 5 each time the screen comes to the front.
    notificationManager.cancel(5);
    // Reloads on every resume, so returning to the screen shows the current rows.
    CommonUtils.executeTask(new LoadNoticesTask(this.activity, this.meetId));
  }
}
