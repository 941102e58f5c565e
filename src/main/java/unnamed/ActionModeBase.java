package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * Base for an action mode holding a title, subtitle, custom view and menu, with its lifecycle
 * reported through ActionModeCallback.
 */
public abstract class ActionModeBase {

    /**
     * Custom Tag. You can save any Object for your custom logic.
     */
    public Object tag;

    /**
     * Set through setTitleOptional.
     */
    public boolean titleOptional;

    public void setTitleOptional(boolean optional) {
        titleOptional = optional;
    }

    public boolean isTitleOptional() {
        return titleOptional;
    }
    /**
     * Finish action mode
     */
    public abstract void finish();

    public abstract MenuHolder getMenu();

    /**
     * Get menu inflater
     *
     * @return menu inflater
     */
    public abstract MenuInflater getMenuInflater();

    /**
     * Get action mode title
     *
     * @return action mode title
     */
    public abstract CharSequence getTitle();

    /**
     * Set action mode title
     *
     * @param resId string resource ID
     */
    public abstract void setTitleRes(int resId);

    /**
     * Set action mode title
     *
     * @param title action mode title
     */
    public abstract void setTitle(CharSequence title);

    /**
     * Get action mode subtitle
     *
     * @return action mode subtitle
     */
    public abstract CharSequence getSubtitle();

    /**
     * Set action mode subtitle
     *
     * @param resId string resource ID
     */
    public abstract void setSubtitleRes(int resId);

    /**
     * Set action mode subtitle
     *
     * @param subtitle action mode subtitle
     */
    public abstract void setSubtitle(CharSequence subtitle);

    /**
     * Get custom view
     *
     * @return action mode custom view
     */
    public abstract View getCustomView();

    /**
     * Set custom view
     *
     * @param view action mode custom view
     */
    public abstract void setCustomView(View view);

    /**
     * Invalidate menu
     */
    public abstract void invalidate();

    /**
     * Receives the action mode's lifecycle events and menu item clicks.
     */
    public interface ActionModeCallback {

        /**
         * Action mode started
         *
         * @param mode action mode instance
         * @param menu menu
         * @return you can display menu or not
         */
        boolean onCreateActionMode(ActionModeBase mode, Menu menu);
        /**
         * Menu inflated, action mode will be started. And you can update menu at this time.
         *
         * @param mode action mode instance
         * @param menu menu
         * @return you can display menu or not
         */
        boolean onPrepareActionMode(ActionModeBase mode, Menu menu);

        /**
         * Action mode canceled or finished
         *
         * @param mode action mode instance
         */
        void onDestroyActionMode(ActionModeBase mode);

        /**
         * Called when an item in this action mode's menu is clicked.
         */
        boolean onActionItemClicked(ActionModeBase mode, MenuItem menuItem);

    }

}
