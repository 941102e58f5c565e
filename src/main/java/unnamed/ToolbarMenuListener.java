/*
 * Forwards action-menu clicks to the Toolbar's own OnMenuItemClickListener, which it reads by
 * reflection. A static helper reports whether the current local time of day falls inside a message
 * window stored in SharedPreferences named after the login id.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ralnevio.ui.home.ChanceApplication;

import java.util.Date;

public final class ToolbarMenuListener implements ActionMenuView.OnMenuItemClickListener {
    private Toolbar toolbar;

    public ToolbarMenuListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Toolbar.OnMenuItemClickListener listener = menuItemListener(this.toolbar);
        // A click counts as unhandled (false) when the toolbar has no listener or the reflective
        // read fails.
        return listener != null?listener.onMenuItemClick(menuItem):false;
    }

    /** The toolbar's own menu listener, which Toolbar keeps in a private field. */
    private static Toolbar.OnMenuItemClickListener menuItemListener(Toolbar toolbar) {
        try {
            // NoSuchFieldException and IllegalAccessException are both
            // ReflectiveOperationException, so a failed lookup or access yields null instead of
            // throwing.
            java.lang.reflect.Field field = Toolbar.class.getDeclaredField("mOnMenuItemClickListener");
            field.setAccessible(true);
            return (Toolbar.OnMenuItemClickListener) field.get(toolbar);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
    
    public ToolbarMenuListener() {}

    public static boolean isWithinMessageWindow(Context context) {
    	long timeNow = System.currentTimeMillis();
    	Date date = new Date(timeNow);
    	// seconds elapsed since local midnight
        long timeTest = (date.getHours() * 60 + date.getMinutes()) * 60;
        long startTime = context.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getLong("msgStartTime", 0L);
        long endTime = context.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getLong("msgEndTime", 86400L);
        
        // Both bounds are exclusive, so with the defaults 0 and 86400 the first minute after
        // midnight returns false. A start later than the end matches no time at all.
        if (startTime < timeTest && timeTest < endTime) {
            return true;
        }
        return false;
    }

	
}
