package unnamed;

import android.content.Intent;

import com.ralnevio.ui.common.MyActivityManager;
import com.ralnevio.ui.home.GuideActivity;

/**
 * Finishes all activities and opens the guide screen in a new task.
 */
final class ExitToGuideTask implements Runnable
{
    private ExitToGuideClickListener clickListener;

    ExitToGuideTask(ExitToGuideClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public final void run()
    {
        MyActivityManager.getInstance().finishAll();
        Intent inte = new Intent(clickListener.activity.activity, GuideActivity.class);
        // The guide opens in a new task once finishAll has run.
        inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        clickListener.activity.activity.startActivity(inte);
        clickListener.activity.finish();
    }
}
