package unnamed;

import android.app.Dialog;
import android.view.View;

import com.ralnevio.platform.mode.ChanceVersionInfo;
import com.ralnevio.ui.receive.RecvActivity;

/**
 * Closes the update dialog; on a forced update starts the update, otherwise closes the activity.
 */
public final class ForceUpdateClickListener implements View.OnClickListener
{
    /**
     * The dialog field is read on each click, so it must be set before this listener can fire.
     */
    private RecvActivity activity;
    private ChanceVersionInfo versionInfo;

    public ForceUpdateClickListener(RecvActivity activity, ChanceVersionInfo versionInfo)
    {
        this.activity = activity;
        this.versionInfo = versionInfo;
    }

    @Override
    public final void onClick(View v)
    {
        // The update dialog closes on both paths, before the updating dialog opens or the activity
        // finishes.
        activity.updateDialog.dismiss();
        if (versionInfo.isForceUpdate())
        {
            Dialog updatingDialog = AddFriendAdapter.ViewHolder.createDialog(activity.activity, activity.getResources().getString(R.string.app_updating));
            // Touches outside cannot close this dialog, so it stays up while AppExitThread runs.
            updatingDialog.setCanceledOnTouchOutside(false);
            updatingDialog.show();
            activity.new AppExitThread(activity.activity).start();
        }
        else
        {
            activity.finish();
        }
    }
}
