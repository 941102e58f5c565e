/*
 * Click listener that opens the captured mode's picture in the large view through the adapter's
 * static openBigPicture.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.BngMode;

final class BngPicClickListener2 implements View.OnClickListener
{
    private BngListAdapter owner = null;
    private BngMode mode = null;

    BngPicClickListener2(BngListAdapter adapter, BngMode bngMode) {
        owner = adapter;
        mode = bngMode;
    }

    @Override
    public final void onClick(View view) {
        // The picture is read from the mode at click time, not when the listener is built.
        BngListAdapter.openBigPicture(owner, mode.getBng_pic());
    }
}
