/*
 * Opens SecGuideActivity on click. The intent is built from the fragment's host activity but is
 * started through the fragment's own startActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.home.SecGuideActivity;
import com.ralnevio.ui.place.SightListviewFragment;

public final class SecGuideClickListener implements View.OnClickListener {
    private SightListviewFragment fragment;

    public SecGuideClickListener(SightListviewFragment sightListviewFragment) {
        this.fragment = sightListviewFragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(SightListviewFragment.getHostActivity(this.fragment), SecGuideActivity.class);
        this.fragment.startActivity(intent);
    }
}
