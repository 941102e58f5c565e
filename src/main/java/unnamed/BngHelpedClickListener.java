/*
 * Opens BngHelpedActivity when its view is clicked, passing the mode's CID and ID plus an origin
 * value of 3 as extras under fixed keys. The adapter's activity serves both as the intent's
 * context and as the component that launches it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.ui.bangbang.BngHelpedActivity;

final class BngHelpedClickListener implements View.OnClickListener {
    private BngMode mode;
    private BngListAdapter2 panel;

    /**
     * Both references are kept until a click, so the mode's IDs are read at click time rather than
     * at construction.
     */
    BngHelpedClickListener(BngListAdapter2 panel, BngMode mode) {
        this.panel = panel;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.panel.activity, BngHelpedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("bngCID", this.mode.getBng_CID());
        bundle.putInt("bngID", this.mode.getBng_ID());
        bundle.putInt("bngFrom", 3);
        intent.putExtras(bundle);
        this.panel.activity.startActivity(intent);
    }
}
