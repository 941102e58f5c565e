package com.ralnevio.ui.notification;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.home.BaseActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;

import unnamed.StatusBarHelper;
import unnamed.AppConstants;
import unnamed.CommonUtils;

/**
 * Forwards the Intent carried in the "intent" extra. When HomeTabActivity is flagged as in the
 * foreground, it routes through HomeTabActivity instead.
 */
public class NotificationActivity extends BaseActivity
{
  protected void onCreate(Bundle paramBundle)
  {
    getResources();
    StatusBarHelper.setStatusBarColor(this, 0);
    super.onCreate(paramBundle);
    setContentView(2130968671);
  }

  public void onResume()
  {
    super.onResume();
    Intent localIntent = getIntent();
    Intent localIntent2 = null;
    Bundle localBundle = localIntent.getExtras();
    if (localBundle != null)
    {
      localIntent2 = (Intent)localBundle.get("intent");
    }
    if (HomeTabActivity.inForeground)
    {
      // The flag is cleared before launching, so a later resume takes the direct path.
      HomeTabActivity.inForeground = false;
      Intent localIntent3 = new Intent(this, HomeTabActivity.class);
      int str = AppConstants.modeValues[3];
      localIntent3.putExtra("type", str);
      localIntent3.putExtra("intent", localIntent2);
      CommonUtils.executeTask(new StartIntentTask(localIntent3));
      return;
    }
    startActivity(localIntent2);
    finish();
  }

  final class StartIntentTask extends AsyncTask<Object, Object, Object>
  {
    private Intent intent;

    public StartIntentTask(Intent paramIntent)
    {
      this.intent = paramIntent;
    }

    /**
     * This runs on a worker thread. It can block for up to 1 s + 7 × 0.5 s + 10 × 0.5 s = 9.5 s
     * before onPostExecute starts the target.
     */
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      ChanceApplication.enabled = false;
      try
      {
        Thread.sleep(1000L);
      }
      catch (Exception localException2)
      {
      }
      ChanceApplication localChanceApplication1 = (ChanceApplication)NotificationActivity.this.getApplication();
      if (localChanceApplication1 != null)
      {
        localChanceApplication1.startServices();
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
        catch (InterruptedException localInterruptedException)
        {
        }
      }
      try
      {
        // If the service is still null after the wait, the exception is caught and printed, and
        // the forward still happens.
        if (ClientService.getRemoteService().isServiceAvailable())
        {
          if (!ClientService.getRemoteService().isReady())
          {
            int j = 162;
            ClientService.uiHandler.sendEmptyMessage(j);
          }
          for (int k = 0; (!ClientService.getRemoteService().isReady()) && (k < 10); k++)
          {
            Thread.sleep(500L);
          }
        }
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
      NotificationActivity.this.finish();
      return null;
    }

    protected final void onPostExecute(Object paramObject)
    {
      NotificationActivity.this.startActivity(this.intent);
      NotificationActivity.this.finish();
    }
  }
}
