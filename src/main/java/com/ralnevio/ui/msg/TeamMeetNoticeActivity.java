package com.ralnevio.ui.msg;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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

/**
 * Lists the notices for the meet id taken from ChanceApplication when the activity is created. The
 * list is reloaded on every onResume by LoadNoticesTask.
 */
public class TeamMeetNoticeActivity extends ChanceBaseActivity
{
  /**
   * Shared across the process. onResume sets it only when it is null, and onDestroy resets it to
   * null, so only one handler is held at a time.
   */
  public static TeamMeetHandler activeInstance;
  private TeamMeetNoticeAdapter adapter = null;
  private ImageView backButton;
  private TeamMeetNoticeActivity activity;
  private ImageView rightButton;
  private ListView listView;
  private ArrayList notices;
  private RelativeLayout rootLayout;
  private TextView titleView;
  private int meetId;
  private String[] labels;
  private boolean hasData = true;

  /**
   * These static accessors let the listener, handler and task classes reach the private state of a
   * given instance.
   */
  public static ListView getListView(TeamMeetNoticeActivity paramTeamMeetNoticeActivity)
  {
    return paramTeamMeetNoticeActivity.listView;
  }

  public static TeamMeetNoticeActivity getActivity(TeamMeetNoticeActivity paramTeamMeetNoticeActivity)
  {
    return paramTeamMeetNoticeActivity.activity;
  }

  public static int getMeetId(TeamMeetNoticeActivity paramTeamMeetNoticeActivity)
  {
    return paramTeamMeetNoticeActivity.meetId;
  }

  public static TeamMeetNoticeAdapter getAdapter(TeamMeetNoticeActivity paramTeamMeetNoticeActivity)
  {
    return paramTeamMeetNoticeActivity.adapter;
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130968670);
    this.activity = this;
    // The meet id is read only here. onNewIntent does not refresh it, so a new intent keeps
    // showing the earlier id's notices.
    this.meetId = ChanceApplication.getLoginId();
    initViews();
    try
    {
      // The menu-key flag is looked up by name since not every SDK exposes it
      Window localWindow = getWindow();
      Class<WindowManager.LayoutParams> localLayoutParams = WindowManager.LayoutParams.class;
      String[] arrayOfString = { "FLAG_NEEDS_MENU_KEY" };
      // getInt(null) works because the flag is a static field. If the lookup fails, the exception
      // is swallowed and the window keeps its default flags.
      int i = localLayoutParams.getField(arrayOfString[0]).getInt(null);
      localWindow.addFlags(i);
      return;
    }
    catch (NoSuchFieldException localNoSuchFieldException)
    {
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
    }
  }

  protected void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
    // This rebuilds the views and replaces the notice list and adapter with empty ones. The
    // contents come back when onResume runs the load task again.
    initViews();
  }

  private void initViews()
  {
    this.backButton = ((ImageView)findViewById(2131624375));
    this.rightButton = ((ImageView)findViewById(2131625102));
    this.titleView = ((TextView)findViewById(2131625103));
    this.listView = ((ListView)findViewById(2131624333));
    this.rootLayout = ((RelativeLayout)findViewById(2131624330));
    // 4 is View.INVISIBLE, which keeps the button's space in the title bar without showing it.
    this.rightButton.setVisibility(4);
    Resources localResources1 = getResources();
    int i = 2131165311;
    String str1 = localResources1.getString(i);
    // There is a single option, so the dialog built in showDeleteDialog only ever offers choice index
    // 0.
    this.labels = new String[] { str1 };
    String str3 = "\u7ec4\u76f8\u9047\u901a\u77e5";
    this.titleView.setText(str3);
    AdapterView.OnItemLongClickListener localOnItemLongClickListener = new TeamMeetItemLongClickListener(this);
    this.listView.setOnItemLongClickListener(localOnItemLongClickListener);
    View.OnClickListener localOnClickListener1 = new TeamMeetScrollTopClickListener(this);
    this.rootLayout.setOnClickListener(localOnClickListener1);
    View.OnClickListener localOnClickListener2 = new TeamMeetBackClickListener(this);
    this.backButton.setOnClickListener(localOnClickListener2);
    AdapterView.OnItemClickListener localOnItemClickListener = new TeamMeetNoopItemClickListener(this);
    this.listView.setOnItemClickListener(localOnItemClickListener);
    // This list object is the one the adapter holds. onPostExecute refills it in place, so it must
    // not be swapped for another list without also rebuilding the adapter.
    ArrayList localArrayList = new ArrayList();
    this.notices = localArrayList;
    TeamMeetNoticeAdapter localTeamMeetNoticeAdapter = new TeamMeetNoticeAdapter(this.activity, this.listView, this.notices);
    this.adapter = localTeamMeetNoticeAdapter;
    TeamMeetNoticeAdapter localTeamMeetNoticeAdapter2 = this.adapter;
    this.listView.setAdapter(localTeamMeetNoticeAdapter2);
  }

  public void onDestroy()
  {
    super.onDestroy();
    activeInstance = null;
  }

  /**
   * Marks messages read, then loads the notices off the UI thread. doInBackground takes the
   * context and id from the enclosing activity.
   */
  public final class LoadNoticesTask extends AsyncTask<Object, Void, Object>
  {
    private TeamMeetNoticeActivity activity;
    private int meetId;

    public LoadNoticesTask(TeamMeetNoticeActivity paramTeamMeetNoticeActivity, int paramInt)
    {
      this.activity = paramTeamMeetNoticeActivity;
      this.meetId = paramInt;
    }

    protected final void onPreExecute()
    {
      super.onPreExecute();
    }

    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      TeamMeetNoticeActivity localTeamMeetNoticeActivity = TeamMeetNoticeActivity.getActivity(TeamMeetNoticeActivity.this);
      int i = TeamMeetNoticeActivity.getMeetId(TeamMeetNoticeActivity.this);
      // Marking read happens before the query, so it also runs when no notices exist.
      MessageDao.markMessagesRead(localTeamMeetNoticeActivity, i, 1011, 0);
      Context localContext = TeamMeetNoticeActivity.getActivity(TeamMeetNoticeActivity.this);
      int j = TeamMeetNoticeActivity.getMeetId(TeamMeetNoticeActivity.this);
      ArrayList localArrayList1 = new ArrayList();
      // The id is an int, so no quoting is needed. For example, id 42 gives "field1=42".
      String str2 = new StringBuilder().append("field1").append("=").append(j).toString();
      // Notices for this id, newest first
      Cursor localCursor = localContext.getContentResolver().query(DiaryCommentUris.uri31, null, str2, null, "field6 desc");
      // A null cursor or an empty result leaves the list empty, never null, so onPostExecute
      // always receives a list.
      if ((localCursor != null) && (localCursor.moveToFirst()) && (localCursor.getCount() > 0))
      {
        while (!localCursor.isAfterLast())
        {
          MeetNoticeItem localMeetNoticeItem = new MeetNoticeItem();
          int k = localCursor.getColumnIndex("field0");
          int m = localCursor.getInt(k);
          localMeetNoticeItem.type = m;
          int n = localCursor.getColumnIndex("field2");
          String str3 = localCursor.getString(n);
          localMeetNoticeItem.title = str3;
          int i1 = localCursor.getColumnIndex("field3");
          String str4 = localCursor.getString(i1);
          localMeetNoticeItem.content = str4;
          int i2 = localCursor.getColumnIndex("field4");
          int i3 = localCursor.getInt(i2);
          localMeetNoticeItem.state = i3;
          int i4 = localCursor.getColumnIndex("field5");
          String str5 = localCursor.getString(i4);
          localMeetNoticeItem.timeText = str5;
          int i5 = localCursor.getColumnIndex("field6");
          long l = localCursor.getLong(i5);
          localMeetNoticeItem.recordId = l;
          int i6 = localCursor.getColumnIndex("field7");
          String str6 = localCursor.getString(i6);
          localMeetNoticeItem.address = str6;
          localArrayList1.add(localMeetNoticeItem);
          localCursor.moveToNext();
        }
      }
      // The cursor is closed whether or not rows were read. Only a null cursor is skipped.
      if (localCursor != null)
      {
        localCursor.close();
      }
      return localArrayList1;
    }

    protected final void onPostExecute(Object paramObject)
    {
      List localList = (List)paramObject;
      // Refilling the shared list keeps the adapter's reference valid. This runs on the UI thread,
      // which is required before notifyDataSetChanged.
      TeamMeetNoticeActivity.this.notices.clear();
      ArrayList localArrayList1 = TeamMeetNoticeActivity.this.notices;
      localArrayList1.addAll(localList);
      // hasData records whether at least one notice was loaded on the last refresh.
      if ((localList != null) && (localList.size() > 0))
      {
        TeamMeetNoticeActivity localTeamMeetNoticeActivity1 = TeamMeetNoticeActivity.this;
        Boolean localBoolean1 = Boolean.valueOf(true);
        localTeamMeetNoticeActivity1.hasData = localBoolean1.booleanValue();
      }
      else
      {
        TeamMeetNoticeActivity localTeamMeetNoticeActivity2 = TeamMeetNoticeActivity.this;
        Boolean localBoolean2 = Boolean.valueOf(false);
        localTeamMeetNoticeActivity2.hasData = localBoolean2.booleanValue();
      }
      TeamMeetNoticeAdapter localTeamMeetNoticeAdapter = TeamMeetNoticeActivity.getAdapter(TeamMeetNoticeActivity.this);
      localTeamMeetNoticeAdapter.notifyDataSetChanged();
      super.onPostExecute(localList);
    }
  }

  /**
   * Builds the option dialog for list position paramInt. The item listener receives both the
   * position and the dialog it belongs to.
   */
  public final void showDeleteDialog(int paramInt)
  {
    TeamMeetNoticeActivity localTeamMeetNoticeActivity1 = this.activity;
    String[] arrayOfString1 = this.labels;
    ListChoiceDialog localListChoiceDialog = new ListChoiceDialog(localTeamMeetNoticeActivity1, arrayOfString1);
    AdapterView.OnItemClickListener localOnItemClickListener = new TeamMeetDeleteItemListener(this, paramInt, localListChoiceDialog);
    localListChoiceDialog.listView.setOnItemClickListener(localOnItemClickListener);
  }

  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    // Item id 2 must match the case handled in onOptionsItemSelected. The arguments are group 0
    // and order 5.
    paramMenu.add(0, 2, 5, 2131165530);
    return super.onCreateOptionsMenu(paramMenu);
  }

  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    switch (paramMenuItem.getItemId())
    {
    // Clearing asks for confirmation first. Both buttons get listeners bound to this same dialog.
    case 2:
      TeamMeetNoticeActivity localTeamMeetNoticeActivity1 = this.activity;
      ConfirmDialog localConfirmDialog = new ConfirmDialog(localTeamMeetNoticeActivity1);
      localConfirmDialog.messageView.setText(2131165531);
      View.OnClickListener localOnClickListener1 = new TeamMeetClearAllClickListener(this, localConfirmDialog);
      localConfirmDialog.confirmButton.setOnClickListener(localOnClickListener1);
      View.OnClickListener localOnClickListener2 = new TeamMeetCancelClickListener(this, localConfirmDialog);
      localConfirmDialog.cancelButton.setOnClickListener(localOnClickListener2);
      break;
    default:
      break;
    }
    return super.onOptionsItemSelected(paramMenuItem);
  }

  public void onResume()
  {
    super.onResume();
    if (activeInstance == null)
    {
      TeamMeetHandler localTeamMeetHandler = new TeamMeetHandler(this);
      activeInstance = localTeamMeetHandler;
    }
    Object localObject = getSystemService("notification");
    NotificationManager localNotificationManager = (NotificationManager)localObject;
    // Cancels the status-bar notification with id 5 once the list is on screen.
    localNotificationManager.cancel(5);
    TeamMeetNoticeActivity localTeamMeetNoticeActivity1 = this.activity;
    int j = this.meetId;
    // This runs on every resume, so notices that arrive while away are listed and marked read.
    LoadNoticesTask localLoadNoticesTask = new LoadNoticesTask(localTeamMeetNoticeActivity1, j);
    CommonUtils.executeTask(localLoadNoticesTask);
  }
}
