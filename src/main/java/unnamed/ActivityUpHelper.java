/*
 * Static pass-throughs to an Activity's up-navigation calls: get the parent intent, ask whether up
 * must rebuild the task, navigate up to an intent, and read an ActivityInfo's parent name.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

class ActivityUpHelper {
    public static Intent getParentIntent(Activity _this) {
        return _this.getParentActivityIntent();
    }
    public static boolean shouldRecreateTask(Activity _this, Intent targetIntent) {
        return _this.shouldUpRecreateTask(targetIntent);
    }
    public static void navigateUp(Activity _this,  Intent upIntent) {
        _this.navigateUpTo(upIntent);
    }
    public static String getParentActivityName(ActivityInfo aInfo) {
        return aInfo.parentActivityName;
    }
}
