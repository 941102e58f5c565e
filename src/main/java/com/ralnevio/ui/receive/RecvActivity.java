package com.ralnevio.ui.receive;

import android.app.Dialog;
import android.app.NotificationManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Process;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.platform.mode.ChanceVersionInfo;
import com.ralnevio.ui.common.MyActivityManager;
import com.ralnevio.ui.home.BaseActivity;
import com.ralnevio.ui.home.ChanceApplication;

import unnamed.AppConstants;
import unnamed.ExitToGuideClickListener;
import unnamed.ForceUpdateClickListener;
import unnamed.UpdateClickListener;
import unnamed.UserDao;

/**
 * Shows dialogs from service broadcasts: an update prompt, or a notice that the account was closed
 * or blocked.
 */
public class RecvActivity extends BaseActivity
{
  public RecvActivity activity;
  public Dialog updateDialog;

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    requestWindowFeature(1);
    this.activity = this;
    Bundle localBundle = getIntent().getExtras();
    int i = localBundle.getInt("msgTypeKey");
    if (i == 16780034)
    {
      ChanceVersionInfo localChanceVersionInfo3 = (ChanceVersionInfo)localBundle.getParcelable("msgContentKey");
      // With no new version, the activity stays open with no dialog shown.
      if (localChanceVersionInfo3.isHasNewVersion())
      {
        String str1 = localChanceVersionInfo3.getFileURL();
        this.updateDialog = new Dialog(this.activity, 2131296437);
        View localView = View.inflate(this.activity, 2130968718, null);
        TextView localTextView1 = (TextView)localView.findViewById(2131624625);
        TextView localTextView2 = (TextView)localView.findViewById(2131624624);
        ((TextView)localView.findViewById(2131624622)).setText(localChanceVersionInfo3.getUpdateDescription());
        this.updateDialog.setContentView(localView);
        this.updateDialog.setCanceledOnTouchOutside(false);
        this.updateDialog.setCancelable(false);
        this.updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // A forced update is always shown. An optional update is shown only while serviceEnabled
        // is true, and clearing it stops it from showing again on later broadcasts.
        if (localChanceVersionInfo3.isForceUpdate())
        {
          this.updateDialog.show();
        }
        else if (ChanceApplication.serviceEnabled)
        {
          ChanceApplication.serviceEnabled = false;
          this.updateDialog.show();
        }
        // Listeners are attached even when the dialog was not shown.
        localTextView1.setOnClickListener(new UpdateClickListener(this, str1, localChanceVersionInfo3));
        localTextView2.setOnClickListener(new ForceUpdateClickListener(this, localChanceVersionInfo3));
      }
      return;
    }
    if (i == 16779777)
    {
      int j = localBundle.getInt("msgFlagKey");
      int k = localBundle.getInt("msgUIDKey");
      Dialog localDialog = new Dialog(this.activity, 2131296437);
      View localView = View.inflate(this.activity, 2130968732, null);
      TextView localTextView3 = (TextView)localView.findViewById(2131624674);
      TextView localTextView4 = (TextView)localView.findViewById(2131624673);
      // Flags 1 and 9 delete the user with true. Flag 2 and flags 3 and 10 delete with false, and
      // 3 and 10 also show the support email. Other flags show the layout's default text and
      // delete nothing.
      if ((j == 1) || (j == 9))
      {
        localTextView4.setText(2131165771);
        UserDao.deleteUser(this.activity, k, true);
      }
      else if ((j == 2) && (j == 2))
      {
        localTextView4.setText(2131165635);
        UserDao.deleteUser(this.activity, k, false);
      }
      else if ((j == 3) || (j == 10))
      {
        localTextView4.setText(this.activity.getResources().getString(2131165248) + AppConstants.supportEmail);
        UserDao.deleteUser(this.activity, k, false);
      }
      localDialog.setContentView(localView);
      localDialog.setCancelable(false);
      localDialog.setCanceledOnTouchOutside(false);
      localDialog.show();
      // Service reset failures are ignored, so the notifications are still cleared and the dialog
      // still works.
      try
      {
        if (ChanceApplication.getAccountInfo() != null)
        {
          ChanceApplication.getAccountInfo().resetNine();
          ChanceApplication.getAccountInfo().isEmptyList();
        }
      }
      catch (RemoteException localRemoteException)
      {
      }
      ((NotificationManager)this.activity.getSystemService("notification")).cancelAll();
      localTextView3.setOnClickListener(new ExitToGuideClickListener(this, localDialog));
    }
  }

  // Blocks the back key so the dialog cannot be dismissed
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    return paramInt == 4;
  }

  /**
   * Stops the services if bound, then always clears notifications, finishes all activities and
   * kills the process. The finally block runs even after the catch returns.
   */
  public final class AppExitThread extends Thread
  {
    private RecvActivity activity = null;

    public AppExitThread(RecvActivity paramRecvActivity)
    {
      this.activity = paramRecvActivity;
    }

    @Override
    public final void run()
    {
      try
      {
        if (ChanceApplication.getAccountInfo() != null)
          ChanceApplication.getInstance().stopServices();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        return;
      }
      finally
      {
        ((NotificationManager)this.activity.getSystemService("notification")).cancelAll();
        MyActivityManager.getInstance().finishAll();
        Process.killProcess(Process.myPid());
        RecvActivity.this.finish();
      }
    }
  }
}
