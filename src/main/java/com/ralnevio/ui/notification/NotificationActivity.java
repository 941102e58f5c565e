/*
 * Opened on the way to another screen, it reads an Intent stored under the "intent" extra and
 * starts it. If HomeTabActivity.inForeground is set, it clears the flag and wraps the Intent in
 * one for HomeTabActivity instead. A background task then starts the application's services, waits
 * for the remote service and launches that wrapper. In both cases the activity finishes itself.
 */
package com.ralnevio.ui.notification;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ralnevio.ui.R;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.home.BaseActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;

import unnamed.StatusBarHelper;
import unnamed.AppConstants;
import unnamed.CommonUtils;

public class NotificationActivity extends BaseActivity
{
  protected void onCreate(Bundle savedInstanceState)
  {
    getResources();
    StatusBarHelper.setStatusBarColor(this, 0);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notification);
  }

  public void onResume()
  {
    super.onResume();
    Intent intent = getIntent();
    Intent forwardIntent = null;
    Bundle extras = intent.getExtras();
    if (extras != null)
    {
      // Without extras, forwardIntent stays null.
      forwardIntent = (Intent)extras.get("intent");
    }
    if (HomeTabActivity.inForeground)
    {
      // The flag is cleared before the task starts, so a second resume takes the direct path.
      HomeTabActivity.inForeground = false;
      Intent homeIntent = new Intent(this, HomeTabActivity.class);
      int type = AppConstants.modeValues[3];
      homeIntent.putExtra("type", type);
      homeIntent.putExtra("intent", forwardIntent);
      CommonUtils.executeTask(new StartIntentTask(homeIntent));
      return;
    }
    startActivity(forwardIntent);
    finish();
  }

  final class StartIntentTask extends AsyncTask<Object, Object, Object>
  {
    private Intent intent;

    public StartIntentTask(Intent startIntent)
    {
      this.intent = startIntent;
    }

    protected final Object doInBackground(Object[] params)
    {
      // Set before the one-second pause and the service start.
      ChanceApplication.enabled = false;
      try
      {
        Thread.sleep(1000L);
      }
      catch (Exception e)
      {
      }
      ChanceApplication app = (ChanceApplication)NotificationActivity.this.getApplication();
      if (app != null)
      {
        app.startServices();
      }
      // Wait a short while for the remote service to come up
      int i = 0;
      while ((ClientService.getRemoteService() == null) && (i < 7))
      {
        try
        {
          Thread.sleep(500L);
          i++;
        }
        catch (InterruptedException e)
        {
        }
      }
      try
      {
        // If the service is still null, this call throws, the catch below prints the trace, and
        // the task still finishes.
        if (ClientService.getRemoteService().isServiceAvailable())
        {
          if (!ClientService.getRemoteService().isReady())
          {
            ClientService.uiHandler.sendEmptyMessage(162);
          }
          // Waits up to 10 × 500 ms, about 5 seconds, for the service to report ready.
          for (int k = 0; (!ClientService.getRemoteService().isReady()) && (k < 10); k++)
          {
            Thread.sleep(500L);
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      NotificationActivity.this.finish();
      return null;
    }

    protected final void onPostExecute(Object result)
    {
      // onPostExecute runs on the UI thread, so the home intent is started only after the waits
      // above.
      NotificationActivity.this.startActivity(this.intent);
      NotificationActivity.this.finish();
    }
  }
}
