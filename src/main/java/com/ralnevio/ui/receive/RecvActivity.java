/*
 * Shows a blocking dialog for the message type under msgTypeKey: 16780034 carries version info and
 * may offer an update, and 16779777 reports a forced logout. Both dialogs ignore outside touches
 * and the cancel gesture, and onKeyDown consumes the back key. On logout the stored user is
 * deleted, account service state is reset and all notifications are cleared before the exit
 * button's listener takes over. AppExitThread stops services and kills the process.
 */
package com.ralnevio.ui.receive;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Process;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralnevio.ui.R;
import com.ralnevio.platform.mode.ChanceVersionInfo;
import com.ralnevio.ui.common.MyActivityManager;
import com.ralnevio.ui.home.BaseActivity;
import com.ralnevio.ui.home.ChanceApplication;

import unnamed.AppConstants;
import unnamed.ExitToGuideClickListener;
import unnamed.ForceUpdateClickListener;
import unnamed.UpdateClickListener;
import unnamed.UserDao;

public class RecvActivity extends BaseActivity
{
  /**
   * Points at this instance; set in onCreate before any dialog is built.
   */
  public RecvActivity activity;
  public Dialog updateDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.activity = this;
    Bundle extras = getIntent().getExtras();
    int msgType = extras.getInt("msgTypeKey");
    if (msgType == 16780034)
    {
      ChanceVersionInfo versionInfo = (ChanceVersionInfo)extras.getParcelable("msgContentKey");
      if (versionInfo.isHasNewVersion())
      {
        String fileUrl = versionInfo.getFileURL();
        this.updateDialog = new Dialog(this.activity, R.style.RecvDialog);
        View dialogView = View.inflate(this.activity, R.layout.dialog_version_update, null);
        TextView updateButton = (TextView)dialogView.findViewById(R.id.update_now);
        TextView cancelButton = (TextView)dialogView.findViewById(R.id.update_later);
        ((TextView)dialogView.findViewById(R.id.update_description)).setText(versionInfo.getUpdateDescription());
        this.updateDialog.setContentView(dialogView);
        this.updateDialog.setCanceledOnTouchOutside(false);
        this.updateDialog.setCancelable(false);
        this.updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // A forced update is always shown; an optional one is shown only while
        // ChanceApplication.serviceEnabled is true, and clearing it keeps later optional prompts
        // hidden until something sets it again.
        if (versionInfo.isForceUpdate())
        {
          this.updateDialog.show();
        }
        else if (ChanceApplication.serviceEnabled)
        {
          ChanceApplication.serviceEnabled = false;
          this.updateDialog.show();
        }
        // Listeners are attached even when the dialog stays hidden.
        updateButton.setOnClickListener(new UpdateClickListener(this, fileUrl, versionInfo));
        cancelButton.setOnClickListener(new ForceUpdateClickListener(this, versionInfo));
      }
      return;
    }
    if (msgType == 16779777)
    {
      int flag = extras.getInt("msgFlagKey");
      int uid = extras.getInt("msgUIDKey");
      Dialog dialog = new Dialog(this.activity, R.style.RecvDialog);
      View dialogView = View.inflate(this.activity, R.layout.dialog_force_logout, null);
      TextView exitButton = (TextView)dialogView.findViewById(R.id.recv_dialog_confirm);
      TextView messageView = (TextView)dialogView.findViewById(R.id.recv_dialog_message);
      // Flags 1 and 9 delete the user with true, and 2, 3 and 10 with false; any other flag leaves
      // the layout's default text and deletes nothing.
      if ((flag == 1) || (flag == 9))
      {
        messageView.setText(R.string.recv_account_closed);
        UserDao.deleteUser(this.activity, uid, true);
      }
      else if ((flag == 2) && (flag == 2))
      {
        messageView.setText(R.string.recv_logged_in_elsewhere);
        UserDao.deleteUser(this.activity, uid, false);
      }
      else if ((flag == 3) || (flag == 10))
      {
        messageView.setText(this.activity.getResources().getString(R.string.login_account_locked_contact) + AppConstants.supportEmail);
        UserDao.deleteUser(this.activity, uid, false);
      }
      dialog.setContentView(dialogView);
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
      // Both account service calls are skipped when there is no service, and any RemoteException
      // is ignored, so the dialog stays up either way.
      try
      {
        if (ChanceApplication.getAccountInfo() != null)
        {
          ChanceApplication.getAccountInfo().resetNine();
          ChanceApplication.getAccountInfo().isEmptyList();
        }
      }
      catch (RemoteException e)
      {
      }
      ((NotificationManager)this.activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
      exitButton.setOnClickListener(new ExitToGuideClickListener(this, dialog));
    }
  }

  // Blocks the back key so the dialog cannot be dismissed
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Every other key returns false without calling super, so no default key handling runs.
    return keyCode == KeyEvent.KEYCODE_BACK;
  }

  /**
   * Stops the app: stops services when an account service exists, then in finally clears
   * notifications, finishes every activity MyActivityManager tracks and kills its own process.
   */
  public final class AppExitThread extends Thread
  {
    private RecvActivity activity = null;

    public AppExitThread(RecvActivity owner)
    {
      this.activity = owner;
    }

    @Override
    public final void run()
    {
      // The return in catch still runs finally, so the process is killed whether or not
      // stopServices throws.
      try
      {
        if (ChanceApplication.getAccountInfo() != null)
          ChanceApplication.getInstance().stopServices();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return;
      }
      finally
      {
        ((NotificationManager)this.activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        MyActivityManager.getInstance().finishAll();
        Process.killProcess(Process.myPid());
        RecvActivity.this.finish();
      }
    }
  }
}
