/*
 * Click handler that closes MeetActivity by calling finish() on the activity given to the
 * constructor, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.msg.MeetActivity;

public final class MeetCloseClickListener implements View.OnClickListener {
    private MeetActivity activity;

    public MeetCloseClickListener(MeetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	activity.finish();
    }
}
