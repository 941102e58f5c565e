package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.ui.home.ChanceApplication;

/**
 * Opens the profile for this entry's bng_CID, using the activity held by the adapter as the launch
 * context.
 */
final class BngItemClickListener implements View.OnClickListener {
    private BngListAdapter2 holder;
    private BngMode mode;

    BngItemClickListener(BngListAdapter2 bngListAdapter2, BngMode bngMode) {
        this.holder = bngListAdapter2;
        this.mode = bngMode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FragmentActivity fragmentActivity = this.holder.activity;
        int bng_CID = this.mode.getBng_CID();
        ChanceApplication.getLoginId();
        new UserInfoLauncher(fragmentActivity, bng_CID).openUserInfo();
    }
}
