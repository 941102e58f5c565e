/*
 * Shows one team's settings screen for the logged-in user and pushes each toggle to the account
 * service in the background. onCreate reads the team id from the launching intent and seeds the
 * no-disturb box from a local content-provider row. When an account is logged in, it then starts
 * two loader tasks: one fills the shield and no-disturb boxes from the server setting, the other
 * loads the team and shows owner-only or member-only entries. Each checkbox click starts a task
 * that shows a progress dialog, calls the account service off the main thread and then sets the
 * box from the outcome. Dissolve and quit tasks clear local team data and return to the team list
 * on success.
 */
package com.ralnevio.ui.team;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.R;
import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.platform.mode.TmOpRtMode;
import com.ralnevio.platform.mode.TmSetMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.HashMap;

import unnamed.AddFriendAdapter;
import unnamed.AtPersonSideBarListener;
import unnamed.ChatUploadSender;
import unnamed.NoticeStore;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.DiaryCommentUris;
import unnamed.MessageStore2;
import unnamed.NeighborInfoDao;
import unnamed.SettingDialogCancelListener;
import unnamed.SettingDialogDismissListener;
import unnamed.TeamMessageDao;
import unnamed.TeamQuitConfirmListener;
import unnamed.TeamUpdateConfirmListener;

/**
 * The activity is its own click listener, so every clickable view registered in onCreate is routed
 * through onClick by view id.
 */
public class SettingTeamActivity extends ChanceBaseActivity implements
  OnClickListener {
  /**
   * Points at this same instance; the inner tasks reach widgets and fields through it, for example
   * activity.hideTeamBox.
   */
  private SettingTeamActivity activity;
  private final String TAG = SettingTeamActivity.class.getSimpleName();
  /**
   * Filled by LoadTeamTask and replaced by the edit screen's result. Invite, edit and dissolve do
   * nothing while it is still null.
   */
  private TmMode teamMode = null;
  private int teamId;
  private ImageView backButton;
  private LinearLayout memberLayout;
  private RelativeLayout manageLayout, logoLayout, inviteLayout, leaveLayout, dissolveLayout, editLayout;
  private CheckBox noDisturbBox, shieldMsgBox, hideIconBox, hideTeamBox, closeSquareBox;
  private int userId;
  private String userCid;
  /**
   * Written by LoadTeamSetModeTask on its worker thread and read in its onPostExecute only after a
   * non-null result has been reported.
   */
  private TmSetMode teamSetMode;
  /**
   * Starting value for the no-disturb box, taken from local storage before any server data
   * arrives.
   */
  private boolean noDisturb;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting_team);
    activity = this;
    // The login id is read before the login check further down, so userId and userCid are set even
    // when the loaders are skipped.
    userId = ChanceApplication.getLoginId();
    userCid = NeighborInfoDao.getNickName(activity, userId);
    Bundle bundle = getIntent().getExtras();
    // The extras bundle must exist and carry "_team_id_key"; getInt gives 0 if the key is missing.
    teamId = bundle.getInt("_team_id_key");
    HashMap<String, Integer> fieldMap = new HashMap<>();
    // Both values are ints, so the concatenated selection holds only digits, for example "field1=7
    // and field2=42".
    String selection = "field1=" + userId + " and field2=" + teamId;
    Cursor cursor = activity.getContentResolver().query(DiaryCommentUris.uri33, null, selection, null, null);
    if (cursor != null && cursor.getCount() > 0) {
      cursor.moveToFirst();
      // The map key is the row's field2 text, and a later row with the same key overwrites an
      // earlier one, so the last matching row decides the value.
      for (int index = 0; index < cursor.getCount(); index++) {
        fieldMap.put(cursor.getString(cursor.getColumnIndex("field2")),
            cursor.getInt(cursor.getColumnIndex("field4")));
        cursor.moveToNext();
      }
    }
    // The cursor is closed whether or not it returned rows; an empty result leaves the map empty
    // and the flag off.
    if (cursor != null) {
      cursor.close();
    }
    // The flag is on only when this team has a stored row whose field4 is 1. A missing row or any
    // other value leaves it off. Keys are the field2 text, so team 42 is looked up as "42".
    noDisturb = fieldMap.get(String.valueOf(teamId)) != null
        && fieldMap.get(String.valueOf(teamId)) == 1 ? true : false;
    backButton = (ImageView)findViewById(R.id.back_button);
    backButton.setOnClickListener(this);

    memberLayout = (LinearLayout)findViewById(R.id.team_member_entry);
    manageLayout = (RelativeLayout)findViewById(R.id.team_manage_entry);
    logoLayout = (RelativeLayout)findViewById(R.id.setting_logo_visible);
    inviteLayout = (RelativeLayout)findViewById(R.id.invite_member_entry);
    editLayout = (RelativeLayout)findViewById(R.id.edit_team_entry);
    leaveLayout = (RelativeLayout)findViewById(R.id.leave_team);
    dissolveLayout = (RelativeLayout)findViewById(R.id.dissolve_team);
    inviteLayout.setOnClickListener(this);
    editLayout.setOnClickListener(this);
    leaveLayout.setOnClickListener(this);
    dissolveLayout.setOnClickListener(this);
    logoLayout.setOnClickListener(this);

    noDisturbBox = (CheckBox)findViewById(R.id.msg_disturb_checkbox);
    // This only reflects the local value; LoadTeamSetModeTask may overwrite the box once the
    // server setting loads.
    if (!noDisturb) {
      noDisturbBox.setChecked(false);
    } else {
      noDisturbBox.setChecked(true);
    }
    shieldMsgBox = (CheckBox)findViewById(R.id.msg_shield_checkbox);
    hideIconBox = (CheckBox)findViewById(R.id.hide_icon);
    hideTeamBox = (CheckBox)findViewById(R.id.hide_team);
    closeSquareBox = (CheckBox)findViewById(R.id.close_square);
    noDisturbBox.setOnClickListener(this);
    shieldMsgBox.setOnClickListener(this);
    hideIconBox.setOnClickListener(this);
    hideTeamBox.setOnClickListener(this);
    closeSquareBox.setOnClickListener(this);
    // With no account info or no login, the screen keeps its layout defaults and the local
    // no-disturb value, and no server data is requested.
    if (ChanceApplication.getAccountInfo() == null || !ChanceApplication.isLoggedIn()) {
      return;
    }
    // These two loaders run independently. The first sets the shield and no-disturb boxes, the
    // second sets role-based visibility and the hide boxes.
    CommonUtils.executeTask(new LoadTeamSetModeTask(teamId, userId, userCid));
    CommonUtils.executeTask(new LoadTeamTask(activity));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The branch is chosen by resultCode, not requestCode. An edit screen that returns code 10
    // with "_team_info_key" replaces teamMode, so later invite and dissolve actions use the edited
    // team.
    switch (resultCode) {
      case 10:
        if (data != null) {
          if (data.getExtras() != null) {
            if (data.getExtras().get("_team_info_key") != null) {
              teamMode = (TmMode) data.getExtras().get("_team_info_key");
            }
          }
        }
      default:
        break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_button:
        finish();
        break;
      case R.id.msg_disturb_checkbox:
        // By the time onClick runs, the box has already toggled, so isChecked() is the state the
        // user is asking for; the task puts the box back if the request fails.
        if (noDisturbBox.isChecked()) {
          setNoDisturb(teamId, true);
        } else {
          setNoDisturb(teamId, false);
        }
        break;
      case R.id.msg_shield_checkbox:
        if (shieldMsgBox.isChecked()) {
          setShieldMsg(teamId, true);
        } else {
          setShieldMsg(teamId, false);
        }
        break;
      case R.id.hide_icon:
        if (ChanceApplication.getAccountInfo() == null || !ChanceApplication.isLoggedIn()) {
          CustomToast.makeToast(activity, getResources().getString(R.string.login_first), Toast.LENGTH_SHORT).show();
          return;
        }
        // The flag is reversed here: a checked box sends isShow=false. HideIconTask then maps
        // isShow=false back to a checked box.
        if (hideIconBox.isChecked()) {
          CommonUtils.executeTask(new HideIconTask(teamId, false));
        } else {
          CommonUtils.executeTask(new HideIconTask(teamId, true));
        }
        break;
      case R.id.hide_team:
        if (ChanceApplication.getAccountInfo() == null || !ChanceApplication.isLoggedIn()) {
          CustomToast.makeToast(activity, getResources().getString(R.string.login_first), Toast.LENGTH_SHORT).show();
          return;
        }
        // Unlike hide-icon, the flag is passed straight through: a checked box sends isShow=true.
        if (hideTeamBox.isChecked()) {
          CommonUtils.executeTask(new HideTeamTask(teamId, true));
        } else {
          CommonUtils.executeTask(new HideTeamTask(teamId, false));
        }
        break;
      case R.id.setting_logo_visible:
        Intent i = new Intent(this, SetVisibleLogoActivity.class);
        startActivity(i);
        break;
      case R.id.invite_member_entry:
        // Without a loaded team there is nothing to send, so a tap before LoadTeamTask succeeds is
        // ignored.
        if (teamMode != null) {
          Intent intent = new Intent(this, InviteMemberActivity.class);
          Bundle bundle = new Bundle();
          bundle.putParcelable("_team_info", teamMode);
          intent.putExtras(bundle);
          startActivity(intent);
        }
        break;
      case R.id.edit_team_entry:
        if (teamMode == null) {
          return;
        }
        Intent intentEdit = new Intent(this, EditTeamActivity.class);
        Bundle bundleEdit = new Bundle();
        bundleEdit.putParcelable("_team_info_key", teamMode);
        intentEdit.putExtras(bundleEdit);
        // Request code 10 pairs with the result code 10 that onActivityResult accepts.
        startActivityForResult(intentEdit, 10);
        break;
      case R.id.leave_team:
        if (ChanceApplication.getAccountInfo() == null || !ChanceApplication.isLoggedIn()) {
          CustomToast.makeToast(activity, getResources().getString(R.string.login_first), Toast.LENGTH_SHORT).show();
          return;
        }
        final View view = View.inflate(this, R.layout.alert_dialog, null);
        TextView messageText = (TextView)view.findViewById(R.id.message_text);
        TextView quitButton = (TextView)view.findViewById(R.id.quit_button);
        TextView cancelButton = (TextView)view.findViewById(R.id.cancel_button);
        messageText.setText("你确定要离开该小组吗?");
        // The dialog is shown first and its content is set afterwards. AlertDialog builds its own
        // layout on first show, which would replace a view set earlier.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setContentView(view);
        alertDialog.setCanceledOnTouchOutside(true);
        // The quit listener is given this activity, so it can reach team and user data through the
        // static getters below.
        quitButton.setOnClickListener(new TeamQuitConfirmListener(this, alertDialog));
        cancelButton.setOnClickListener(new SettingDialogDismissListener(this, alertDialog));
        break;
      case R.id.dissolve_team:
        // Dissolving needs the loaded team, both for the owner id passed in DissolveTeamTask and
        // because only owners see this entry.
        if (teamMode == null) {
          return;
        }
        final View dissolveView = View.inflate(this, R.layout.alert_dialog, null);
        TextView messageTextView = (TextView)dissolveView.findViewById(R.id.message_text);
        TextView updateButton = (TextView)dissolveView.findViewById(R.id.quit_button);
        TextView cancelButtonView = (TextView)dissolveView.findViewById(R.id.cancel_button);
        messageTextView.setText("你确定要解散该小组吗?");
        AlertDialog outDialog = new AlertDialog.Builder(this).create();
        outDialog.show();
        outDialog.setContentView(dissolveView);
        outDialog.setCanceledOnTouchOutside(true);
        // Same dialog layout as leaving the team, with a different prompt and listeners that
        // handle the dissolve confirm and cancel.
        updateButton.setOnClickListener(new TeamUpdateConfirmListener(this, outDialog));
        cancelButtonView.setOnClickListener(new SettingDialogCancelListener(this, outDialog));
        break;
      default:
        break;
    }
  }

  /**
   * The login is checked before any task is created, so no progress dialog appears when the user
   * is logged out.
   */
  private void setShieldMsg(int id, boolean isShield) {
    if (ChanceApplication.getAccountInfo() == null || !ChanceApplication.isLoggedIn()) {
      CustomToast.makeToast(activity, getResources().getString(R.string.login_first), Toast.LENGTH_SHORT).show();
      return;
    }
    CommonUtils.executeTask(new ShieldMsgTask(id, isShield));
  }

  /**
   * isDisturb is the box's new checked state; the task turns it into the server call and the local
   * cache updates.
   */
  private void setNoDisturb(int id, boolean isDisturb) {
    if (ChanceApplication.getAccountInfo() == null || !ChanceApplication.isLoggedIn()) {
      CustomToast.makeToast(activity, getResources().getString(R.string.login_first), Toast.LENGTH_SHORT).show();
      return;
    }
    CommonUtils.executeTask(new NoDisturbTask(id, isDisturb));
  }

  /**
   * These static getters expose the activity's private state to the tasks and the dialog
   * listeners, for example the quit listener.
   */
  public static int getTeamId(SettingTeamActivity activity) {
    return activity.teamId;
  }

  public static TmMode getTeamMode(SettingTeamActivity activity) {
    return activity.teamMode;
  }

  public static int getUserId(SettingTeamActivity activity) {
    return activity.userId;
  };

  public static String getUserCid(SettingTeamActivity activity) {
    return activity.userCid;
  };

  /**
   * Sends the team-hidden flag. On success the box takes isShow; on failure it goes back to
   * !isShow, the state before the click.
   */
  final class HideTeamTask extends AsyncTask<Object, Void, Boolean> {
    private SettingTeamActivity activity;
    private Dialog progressDialog;
    private int teamId;
    private boolean isShow;

    public HideTeamTask(int teamId, boolean isShow) {
      this.activity = SettingTeamActivity.this;
      this.teamId = teamId;
      this.isShow = isShow;
      // The dialog is built in the constructor, which runs on the main thread because tasks are
      // only created from onCreate or onClick.
      progressDialog = AddFriendAdapter.ViewHolder.createDialog(SettingTeamActivity.this.activity, getResources().getString(R.string.wait_submit));
      progressDialog.setCancelable(true);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // The dialog is not shown on an activity that is finishing; onPostExecute only dismisses it
      // if it is showing.
      if (progressDialog != null && !activity.isFinishing()) {
        progressDialog.show();
      }
    }

    @Override
    protected Boolean doInBackground(Object... params) {
      return updateHideTeam();
    }

    @Override
    protected void onPostExecute(Boolean result) {
      super.onPostExecute(result);
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      if (result) {
        if (isShow) {
          activity.hideTeamBox.setChecked(true);
        } else {
          activity.hideTeamBox.setChecked(false);
        }
      } else {
        // Failure reverses the click: the user asked for isShow, so the box shows the opposite
        // again.
        activity.hideTeamBox.setChecked(!isShow);
        CustomToast.makeToast(activity.activity, activity.getResources().getString(R.string.get_error), Toast.LENGTH_SHORT).show();
      }
    }

    /**
     * Returns true only if the service returns a result that reports success. A null result, an
     * error code or any exception gives false.
     */
    private Boolean updateHideTeam() {
      TmOpRtMode tmOpRtMode = null;
      TmMode tmMode = null;
      try {
        tmMode = new TmMode();
        tmMode.setTmID(teamId);
        // getAccountInfo() is not rechecked here; if it returns null, the call throws and the
        // catch turns that into false.
        tmOpRtMode = ChanceApplication.getAccountInfo().setTeamHidden(tmMode, isShow);
        if (tmOpRtMode != null) {
          if (tmOpRtMode.isOperSuc()) {
            return true;
          } else {
            tmOpRtMode.getErrorCode();
          }
        } else {
          return false;
        }
      } catch (Exception e) {
        e.getMessage();
      }
      return false;
    }
  }

  /**
   * Sends the team-icon-hidden flag. The checkbox means "hidden", so on success the box is set to
   * the opposite of isShow.
   */
  final class HideIconTask extends AsyncTask<Object, Void, Boolean> {
    private SettingTeamActivity activity;
    private Dialog progressDialog;
    private int teamId;
    private boolean isShow;

    public HideIconTask(int teamId, boolean isShow) {
      this.activity = SettingTeamActivity.this;
      this.teamId = teamId;
      this.isShow = isShow;
      progressDialog = AddFriendAdapter.ViewHolder.createDialog(SettingTeamActivity.this.activity, getResources().getString(R.string.wait_submit));
      progressDialog.setCancelable(true);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      if (progressDialog != null && !activity.isFinishing()) {
        progressDialog.show();
      }
    }

    @Override
    protected Boolean doInBackground(Object... params) {
      return updateHideIcon();
    }

    @Override
    protected void onPostExecute(Boolean result) {
      super.onPostExecute(result);
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      if (result) {
        if (isShow) {
          // Example: checking the box sent isShow=false; on success it stays checked. Unchecking
          // sent isShow=true and the box is cleared.
          activity.hideIconBox.setChecked(false);
        } else {
          activity.hideIconBox.setChecked(true);
        }
        CustomToast.makeToast(activity.activity, "设置成功", Toast.LENGTH_SHORT).show();
      } else {
        // On failure the box is set back to its state before the click, which under the reversed
        // mapping equals isShow.
        activity.hideIconBox.setChecked(isShow);
        CustomToast.makeToast(activity.activity, activity.getResources().getString(R.string.get_error), Toast.LENGTH_SHORT).show();
      }
    }

    /**
     * Success requires a non-null result with isOperSuc(); an exception leaves suc false.
     */
    private Boolean updateHideIcon() {
      TmOpRtMode tmOpRtMode = null;
      boolean suc = false;
      TmMode tmMode = null;
      try {
        tmMode = new TmMode();
        tmMode.setTmID(teamId);
        tmOpRtMode = ChanceApplication.getAccountInfo().setTeamIconHidden(tmMode, isShow);
        if (tmOpRtMode != null) {
          if (tmOpRtMode.isOperSuc()) {
            suc = true;
          } else {
            tmOpRtMode.getErrorCode();
          }
        }
      } catch (Exception e) {
        e.getMessage();
      }
      return suc;
    }
  }

  /**
   * Sends the shield-messages flag for the team. The box follows isShield directly and is reverted
   * on failure.
   */
  final class ShieldMsgTask extends AsyncTask<Object, Void, Boolean> {
    private SettingTeamActivity activity;
    private Dialog progressDialog;
    private int teamId;
    private boolean isShield;

    public ShieldMsgTask(int teamId, boolean isShield) {
      this.activity = SettingTeamActivity.this;
      this.teamId = teamId;
      this.isShield = isShield;
      progressDialog = AddFriendAdapter.ViewHolder.createDialog(SettingTeamActivity.this.activity, getResources().getString(R.string.wait_submit));
      progressDialog.setCancelable(true);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      if (progressDialog != null && !activity.isFinishing()) {
        progressDialog.show();
      }
    }

    @Override
    protected Boolean doInBackground(Object... params) {
      return updateShieldMsg();
    }

    @Override
    protected void onPostExecute(Boolean result) {
      super.onPostExecute(result);
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      // On success the box is set to match isShield and a success toast is shown.
      if (result) {
        if (!isShield) {
          activity.shieldMsgBox.setChecked(false);
        } else {
          activity.shieldMsgBox.setChecked(true);
        }
        CustomToast.makeToast(activity.activity, "设置成功", Toast.LENGTH_SHORT).show();
      } else {
        activity.shieldMsgBox.setChecked(!isShield);
        CustomToast.makeToast(activity.activity, activity.getResources().getString(R.string.get_error), Toast.LENGTH_SHORT).show();
      }
    }

    private Boolean updateShieldMsg() {
      TmOpRtMode tmOpRtMode = null;
      boolean suc = false;
      TmMode tmMode = null;
      try {
        tmMode = new TmMode();
        tmMode.setTmID(teamId);
        tmOpRtMode = ChanceApplication.getAccountInfo().setTeamShieldMsg(tmMode, isShield);
        if (tmOpRtMode != null) {
          if (tmOpRtMode.isOperSuc()) {
            suc = true;
          } else {
            tmOpRtMode.getErrorCode();
          }
        }
      } catch (Exception e) {
        e.getMessage();
      }
      return suc;
    }
  }

  /**
   * Sends the no-disturb flag. On success it also updates the application-wide flag map and saves
   * a local setting record.
   */
  final class NoDisturbTask extends AsyncTask<Object, Void, Boolean> {
    private SettingTeamActivity activity;
    private Dialog progressDialog;
    private int teamId;
    private boolean isDisturb;

    public NoDisturbTask(int teamId, boolean isDisturb) {
      this.activity = SettingTeamActivity.this;
      this.teamId = teamId;
      this.isDisturb = isDisturb;
      progressDialog = AddFriendAdapter.ViewHolder.createDialog(SettingTeamActivity.this.activity, getResources().getString(R.string.wait_submit));
      progressDialog.setCancelable(true);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      if (progressDialog != null && !activity.isFinishing()) {
        progressDialog.show();
      }
    }

    @Override
    protected Boolean doInBackground(Object... params) {
      return updateNoDisturb();
    }

    @Override
    protected void onPostExecute(Boolean result) {
      super.onPostExecute(result);
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      // The application map uses the same text-key form as onCreate's lookup, so team 42 is stored
      // as "42" with 1 for on and 0 for off.
      if (result) {
        if (!isDisturb) {
          activity.noDisturbBox.setChecked(false);
          ChanceApplication.getFieldMap().put(String.valueOf(teamId), 0);
        } else {
          activity.noDisturbBox.setChecked(true);
          ChanceApplication.getFieldMap().put(String.valueOf(teamId), 1);
        }
        CustomToast.makeToast(activity.activity, "设置成功", Toast.LENGTH_SHORT).show();
      } else {
        // On failure the map and stored settings are left untouched, and only the box is set back.
        activity.noDisturbBox.setChecked(!isDisturb);
        CustomToast.makeToast(activity.activity, activity.getResources().getString(R.string.get_error), Toast.LENGTH_SHORT).show();
      }
    }

    private Boolean updateNoDisturb() {
      TmOpRtMode tmOpRtMode = null;
      boolean suc = false;
      TmMode tmMode = new TmMode();
      tmMode.setTmID(teamId);
      try {
        // The TmMode is built outside the try; only the service call and the local save are
        // guarded.
        tmOpRtMode = ChanceApplication.getAccountInfo().setTeamNoDisturb(tmMode, isDisturb);
        if (tmOpRtMode != null && tmOpRtMode.isOperSuc()) {
          suc = true;
          // edit tmSetMode
          TmSetMode tmSetMode = new TmSetMode();
          tmSetMode.setTmID(teamId);
          tmSetMode.setNoDisturb(isDisturb);
          AtPersonSideBarListener.saveMode(activity.activity, SettingTeamActivity.getUserId(activity), tmSetMode);
        }
      } catch (Exception e) {
        e.getMessage();
      }
      return suc;
    }
  }

  /**
   * Dissolves the team with its id, name and owner name. On success it clears local team data and
   * returns to the team list.
   */
  public final class DissolveTeamTask extends AsyncTask<Object, Void, Boolean> {

    private SettingTeamActivity activity;
    private Dialog progressDialog;
    private String ownName;
    private int teamId;
    private String teamName;

    public DissolveTeamTask(int teamId, String teamName, String ownName) {
      this.activity = SettingTeamActivity.this;
      this.ownName = ownName;
      this.teamId = teamId;
      this.teamName = teamName;
      progressDialog = AddFriendAdapter.ViewHolder.createDialog(SettingTeamActivity.this.activity, getResources().getString(R.string.wait_submit));
      progressDialog.setCancelable(true);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      if (progressDialog != null && !activity.isFinishing()) {
        progressDialog.show();
      }
    }

    @Override
    protected Boolean doInBackground(Object... params) {
      return dissolveTeam();
    }

    @Override
    protected void onPostExecute(Boolean result) {
      super.onPostExecute(result);
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      if (result) {
        // The local team record, its notices and its unread state are cleared for the current user
        // before leaving this screen.
        ChatUploadSender.deleteTmMode(activity.activity, SettingTeamActivity.getUserId(activity), teamId);
        NoticeStore.deleteTeamNotices(activity.activity, SettingTeamActivity.getUserId(activity), teamId);
        TeamMessageDao.markTeamMessagesRead(activity.activity, SettingTeamActivity.getUserId(activity), teamId);
        CustomToast.makeToast(activity.activity, "小组已解散", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(activity.activity, MyTeamActivity.class);
        // CLEAR_TOP removes the activities above an existing team-list instance. The finish() call
        // also ends this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
      } else {
        CustomToast.makeToast(activity.activity, activity.getResources().getString(R.string.get_error), Toast.LENGTH_SHORT).show();
      }
    }

    /**
     * Builds the request from the constructor values and adds the owner's id from the loaded team
     * when one is present.
     */
    private Boolean dissolveTeam() {
      TmOpRtMode tmOpRtMode = null;
      boolean suc = false;
      TmMode tmMode = null;
      try {
        tmMode = new TmMode();
        tmMode.setTmID(teamId);
        tmMode.setTmName(teamName);
        tmMode.setOwnName(ownName);
        // Without a loaded team the request goes out without an owner id; onClick's null guard
        // normally prevents that case.
        if (SettingTeamActivity.getTeamMode(activity) != null) {
          tmMode.setOwnCID(SettingTeamActivity.getTeamMode(activity).getOwnCID());
        }
        tmOpRtMode = ChanceApplication.getAccountInfo().dissolveTeam(tmMode);
        if (tmOpRtMode != null) {
          if (tmOpRtMode.isOperSuc()) {
            suc = true;
          } else {
            tmOpRtMode.getErrorCode();
          }
        }
      } catch (Exception e) {
        e.getMessage();
      }
      return suc;
    }
  }

  /**
   * Removes the given user from the team using the static quitTeam. On success it deletes that
   * user's local data for the team, including messages, and reopens the team list.
   */
  public final class QuitTeamTask extends AsyncTask<Object, Void, Boolean> {
    private SettingTeamActivity activity;
    private Dialog progressDialog;
    private String userName;
    private int userId;
    private int teamId;

    public QuitTeamTask(int teamId, int userId, String userName) {
      this.activity = SettingTeamActivity.this;
      this.userName = userName;
      this.userId = userId;
      this.teamId = teamId;
      // The waiting text comes from a different string resource than the one used by the other
      // setting tasks.
      progressDialog = AddFriendAdapter.ViewHolder.createDialog(SettingTeamActivity.this.activity, SettingTeamActivity.this.activity.getResources().getString(R.string.quit_waiting));
      progressDialog.setCancelable(true);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      if (progressDialog != null && !activity.isFinishing()) {
        progressDialog.show();
      }
    }

    @Override
    protected Boolean doInBackground(Object... params) {
      return quitTeam(teamId, userId, userName);
    }

    @Override
    protected void onPostExecute(Boolean result) {
      super.onPostExecute(result);
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      // Compared with dissolving, quitting also deletes the stored messages for this team before
      // returning to the list.
      if (result) {
        ChatUploadSender.deleteTmMode(activity.activity, userId, teamId);
        MessageStore2.deleteMessagesByType(activity.activity, userId, teamId);
        NoticeStore.deleteTeamNotices(activity.activity, userId, teamId);
        TeamMessageDao.markTeamMessagesRead(activity.activity, userId, teamId);
        CustomToast.makeToast(activity.activity, "退出成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(activity.activity, MyTeamActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
      } else {
        CustomToast.makeToast(activity.activity, activity.getResources().getString(R.string.get_error), Toast.LENGTH_SHORT).show();
      }
    }
  }
  
  /**
   * Static and free of activity state: everything comes from the arguments and the shared account
   * object. A null account returns false before any request is built.
   */
  private static boolean quitTeam(int toTeamID, int toPersonID, String toPersonName) {
    TmOpRtMode tmOpRtMode = null;
    if (ChanceApplication.getAccountInfo() == null) {
      return false;
    }
    TmMode tm = new TmMode();
    tm.setTmID(toTeamID);
    TmMemMode tmMemMode = new TmMemMode();
    tmMemMode.setmCId(toPersonID);
    tmMemMode.setmName(toPersonName);
    try {
      // Leaving is sent as removal of one member, identified by the id and name set on TmMemMode.
      tmOpRtMode = ChanceApplication.getAccountInfo().removeTeamMember(tm, tmMemMode);
      if (tmOpRtMode != null) {
        if (tmOpRtMode.isOperSuc()) {
          return true;
        } else {
          tmOpRtMode.getErrorCode();
          return false;
        }

      } else {
        return false;
      }

    } catch (Exception e) {
      e.getMessage();
      return false;
    }
  }

  /**
   * Loads the server-side team settings into teamSetMode and uses them to set the shield and
   * no-disturb boxes.
   */
  final class LoadTeamSetModeTask extends AsyncTask<Object, Void, Boolean> {

    private SettingTeamActivity activity;
    private Dialog progressDialog;
    private int teamId;
    private int userId;
    private String userCid;

    public LoadTeamSetModeTask(int teamId, int userId, String userCid) {
      this.activity = SettingTeamActivity.this;
      this.teamId = teamId;
      this.userId = userId;
      this.userCid = userCid;
      // Unlike the update tasks, this dialog is not made cancelable by the back key; it closes on
      // an outside touch.
      progressDialog = AddFriendAdapter.ViewHolder.createDialog(activity.activity, "正在加载...");
      progressDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      if (progressDialog != null && !activity.isFinishing()) {
        progressDialog.show();
      }

    }

    @Override
    protected Boolean doInBackground(Object... params) {
      return loadTeamSetMode();
    }

    @Override
    protected void onPostExecute(Boolean result) {
      super.onPostExecute(result);
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      // A true result means loadTeamSetMode stored a non-null setting, so teamSetMode can be read
      // here without a null check.
      if (result) {
        activity.teamSetMode.isShieldMsg();
        if (!activity.teamSetMode.isShieldMsg()) {
          activity.shieldMsgBox.setChecked(false);
        } else {
          activity.shieldMsgBox.setChecked(true);
        }
        if (!activity.teamSetMode.isNoDisturb()) {
          activity.noDisturbBox.setChecked(false);
        } else {
          activity.noDisturbBox.setChecked(true);
        }
      }
    }

    private Boolean loadTeamSetMode() {
      boolean suc = false;
      try {
        // Any exception, including a null account object, leaves suc false, and the boxes keep
        // their current states.
        activity.teamSetMode = ChanceApplication.getAccountInfo().getTeamSetting(teamId);
        if (activity.teamSetMode != null) {
          suc = true;
        }
      } catch (Exception e) {
        e.getMessage();
      }
      return suc;
    }
  }

  /**
   * Loads the full team into teamMode, then sets role-based visibility and the hide-icon,
   * hide-team and close-square boxes.
   */
  final class LoadTeamTask extends AsyncTask<Object, Void, Boolean> {
    /**
     * Two references are kept: the enclosing instance for fields and the constructor argument used
     * as the dialog and toast context. onCreate passes the same object for both.
     */
    private SettingTeamActivity outerActivity;
    private SettingTeamActivity activity;
    private Dialog progressDialog;

    public LoadTeamTask(SettingTeamActivity activity) {
      this.outerActivity = SettingTeamActivity.this;
      this.activity = activity;
      progressDialog = AddFriendAdapter.ViewHolder.createDialog(activity, "正在加载...");
      progressDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      if (progressDialog != null && !outerActivity.isFinishing()) {
        progressDialog.show();
      }
    }

    @Override
    protected Boolean doInBackground(Object... params) {
      return loadTeamMode();
    }

    @Override
    protected void onPostExecute(Boolean result) {
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      // loadTeamMode returns true whenever no exception was thrown, so a null team is caught here
      // instead.
      if (SettingTeamActivity.getTeamMode(outerActivity) == null || !result) {
        CustomToast.makeToast(activity, outerActivity.getResources().getString(R.string.get_error), Toast.LENGTH_SHORT).show();
        return;
      }
      // Role 1 gets the owner entries: dissolve, edit, manage and members, but not leave. Any
      // other role sees only leave.
      if (outerActivity.teamMode.getmRole() == 1) {
        outerActivity.leaveLayout.setVisibility(View.GONE);
        outerActivity.dissolveLayout.setVisibility(View.VISIBLE);
        outerActivity.editLayout.setVisibility(View.VISIBLE);
        outerActivity.manageLayout.setVisibility(View.VISIBLE);
        outerActivity.memberLayout.setVisibility(View.VISIBLE);
      } else {
        outerActivity.editLayout.setVisibility(View.GONE);
        outerActivity.leaveLayout.setVisibility(View.VISIBLE);
        outerActivity.dissolveLayout.setVisibility(View.GONE);
        outerActivity.manageLayout.setVisibility(View.GONE);
        outerActivity.memberLayout.setVisibility(View.GONE);
      }
      // Both hide boxes come from the freshly loaded team, which overrides the layout defaults.
      if (outerActivity.teamMode.isHasHideTmIcon()) {
        outerActivity.hideIconBox.setChecked(true);
      } else {
        outerActivity.hideIconBox.setChecked(false);
      }
      if (outerActivity.teamMode.isHasHideTm()) {
        outerActivity.hideTeamBox.setChecked(true);
      } else {
        outerActivity.hideTeamBox.setChecked(false);
      }
      // The close-square box is read from the locally stored team record, not the server copy, and
      // only for role 1 in that record; other roles leave the box unchanged.
      TmMode mode = ChatUploadSender.findTmMode(outerActivity.activity, outerActivity.userId, outerActivity.teamId);
      if (mode.getmRole() == 1) {
        if (mode.isHasCloseSquare()) {
          outerActivity.closeSquareBox.setChecked(true);
        } else {
          outerActivity.closeSquareBox.setChecked(false);
        }
      }
    }

    private Boolean loadTeamMode() {
      try {
        // A null account or a failed lookup throws and returns false; a null team returned without
        // an exception still yields true.
        outerActivity.teamMode = ChanceApplication.getAccountInfo().getTeamInfo(SettingTeamActivity.getTeamId(outerActivity));
      } catch (Exception e) {
        e.getMessage();
        return false;
      }
      return true;
    }
  }
}
