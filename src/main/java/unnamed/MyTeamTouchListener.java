package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.team.MyTeamActivity;

/**
 * Touch listener that hides or shows the add button of MyTeamActivity while the finger moves.
 */
public final class MyTeamTouchListener implements View.OnTouchListener {

    /** The MyTeamActivity holding the touch state and the add button */
    private MyTeamActivity activity;

    public MyTeamTouchListener(MyTeamActivity activity) {
        this.activity = activity;
    }

    /**
     * Tracks vertical drag direction. TagCount/TeamCount hold the previous x/y and
     * PageIndex/Position hold the latest x/y, with -1 meaning unset. Always returns false, so the
     * view still handles the event.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // if action is release
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // reset the location variables and return
            MyTeamActivity.setTagCount(activity, MyTeamActivity.setPageIndex(activity, -1));
            // Sets the latest y to -1 and stores setPosition's result as the previous y.
            MyTeamActivity.setTeamCount(activity, MyTeamActivity.setPosition(activity, -1));
            return false;
        }
        // if action is touch
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // set the initial location variables
            MyTeamActivity.setTagCount(activity, (int)event.getX());
            MyTeamActivity.setTeamCount(activity, (int)event.getY());
        }
        // Otherwise, if the click is moving
        else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // set the new and prev variables
            MyTeamActivity.setTagCount(activity, MyTeamActivity.getPageIndex(activity));
            // After an UP reset, the first MOVE copies -1 into the previous slot and returns early
            // below. The direction is judged from the second MOVE on.
            MyTeamActivity.setTeamCount(activity, MyTeamActivity.getPosition(activity));
            MyTeamActivity.setPageIndex(activity, (int)event.getX());
            MyTeamActivity.setPosition(activity, (int)event.getY());
            // nothing to compare while a position is unset
            if (MyTeamActivity.getTeamCount(activity) == -1 || MyTeamActivity.getPosition(activity) == -1) { return false; }
            // if the finger moves up
            if ((MyTeamActivity.getTeamCount(activity) - MyTeamActivity.getPosition(activity)) > 0) {
                // if the button is shown
                if (MyTeamActivity.isReady(activity) && !MyTeamActivity.isRefreshing(activity)) {
                    // hide the button
                    activity.addButton.startAnimation(MyTeamActivity.getSlideInAnimation(activity));
                    // A positive difference between previous and latest y means the finger moved
                    // up. While isRefreshing is true the button is not hidden.
                    activity.addButton.setVisibility(View.INVISIBLE);
                    // set ready to false
                    MyTeamActivity.setReady(activity, false);
                }
            }
            // if the finger moves down
            else if ((MyTeamActivity.getTeamCount(activity) - MyTeamActivity.getPosition(activity)) < 0) {
                // if the button is hidden
                if (!MyTeamActivity.isReady(activity)) {
                    // show the button
                    activity.addButton.startAnimation(MyTeamActivity.getSlideOutAnimation(activity));
                    // A zero difference changes neither the button nor the ready flag.
                    activity.addButton.setVisibility(View.VISIBLE);
                    // set ready to true
                    MyTeamActivity.setReady(activity, true);
                }
            }
        }
        return false;
    }
}
