/*
 * Applies messages posted for the sight list to SightListviewFragment's list, loading footer and
 * empty-state tips. Codes 0 and 1 add or remove the BaseNeighbor in obj. Code 2 empties the shared
 * sightIds list. Codes 177 to 179 drive the loading layout and page index, 180 and 181 set the tip
 * texts, and 2576 and 2577 show a notification. Any other code is ignored.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import android.view.View;
import com.ralnevio.platform.mode.BaseNeighbor;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.place.SightListviewFragment;

public final class SightListHandler extends Handler {
    private SightListviewFragment fragment;

    public SightListHandler(SightListviewFragment sightListviewFragment) {
        this.fragment = sightListviewFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                SightListviewFragment.addNeighbor(this.fragment, (BaseNeighbor) message.obj);
                return;
            case 1:
                SightListviewFragment.removeNeighbor(this.fragment, (BaseNeighbor) message.obj);
                return;
            case 2:
                // sightIds is static and guarded by listLock, so the clear takes that lock first.
                synchronized (SightListviewFragment.listLock) {
                    SightListviewFragment.sightIds.clear();
                }
                // After the clear, the empty layout is shown and the adapter is refreshed so no
                // old rows remain on screen.
                this.fragment.emptyLayout.setVisibility(View.VISIBLE);
                this.fragment.adapter.notifyDataSetChanged();
                return;
            case 177:
                this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                return;
            case 178:
                SightListviewFragment.getPageIndex(this.fragment);
                // The loading layout appears only once the page index is above 20, so 21 shows it
                // and 20 does not. The index is advanced in both cases.
                if (SightListviewFragment.getPageIndex(this.fragment) > 20) {
                    this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                }
                SightListviewFragment.nextPageIndex(this.fragment);
                return;
            case 179:
                this.fragment.loadingLayout.setVisibility(View.GONE);
                // Code 179 hides the loading layout and resets the page index, so the next round
                // of paging starts over.
                SightListviewFragment.resetPageIndex(this.fragment);
                return;
            case 180:
                SightListviewFragment.getTipMessage(this.fragment).setText(R.string.tip_bangsight_zero_message);
                SightListviewFragment.getTipTitle(this.fragment).setText(R.string.tip_bangsight_zero_title);
                return;
            case 181:
                SightListviewFragment.getTipMessage(this.fragment).setText(R.string.tip_bangsight_goon_message);
                // "bangfirstin" defaults to true, so a missing key selects the "now" title.
                if (SightListviewFragment.getHostActivity(this.fragment).getSharedPreferences("app_preference", Context.MODE_PRIVATE).getBoolean("bangfirstin", true)) {
                    SightListviewFragment.getTipTitle(this.fragment).setText(R.string.tip_bangsight_goon_title_now);
                    return;
                } else {
                    SightListviewFragment.getTipTitle(this.fragment).setText(R.string.tip_bangsight_goon_title);
                    return;
                }
            case 2576:
                ((NeighborInfo) message.obj).getC_Brief_CID();
                // 2576 and 2577 differ only in the value passed to showNotification: 4 here and 0
                // for 2577.
                SightListviewFragment.showNotification(this.fragment, 4);
                return;
            case 2577:
                ((NeighborInfo) message.obj).getC_Brief_CID();
                SightListviewFragment.showNotification(this.fragment, 0);
                return;
            default:
                return;
        }
    }
}
