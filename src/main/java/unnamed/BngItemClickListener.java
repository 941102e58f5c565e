package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.ui.home.ChanceApplication;

/**
 * Opens the profile for this entry's bngCid, using the activity held by the adapter as the launch
 * context.
 */
final class BngItemClickListener implements View.OnClickListener {
    private BngListAdapter2 holder;
    private BngMode mode;

    BngItemClickListener(BngListAdapter2 listAdapter, BngMode bngMode) {
        this.holder = listAdapter;
        this.mode = bngMode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FragmentActivity fragmentActivity = this.holder.activity;
        int bngCid = this.mode.getBng_CID();
        ChanceApplication.getLoginId();
        new UserInfoLauncher(fragmentActivity, bngCid).openUserInfo();
    }
}
