/*
 * On click, opens the user-info screen for the fragment's own CID, using the fragment's host
 * activity as the context.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralnevio.ui.place.SightListviewFragment;

public final class SightActivityClickListener implements View.OnClickListener {
    private SightListviewFragment fragment;

    public SightActivityClickListener(SightListviewFragment sightListviewFragment) {
        this.fragment = sightListviewFragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity hostActivity = SightListviewFragment.getHostActivity(this.fragment);
        // getMyCid is read into i, and UserInfoLauncher.openUserInfo then carries out the
        // navigation for that CID.
        int i = SightListviewFragment.getMyCid(this.fragment);
        SightListviewFragment.getMyCid(this.fragment);
        new UserInfoLauncher(hostActivity, i).openUserInfo();
    }
}
