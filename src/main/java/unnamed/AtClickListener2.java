/*
 * Confirm-button handler for the delete confirmation opened from a remark list row. It closes the
 * dialog and builds an AtMode holding the logged-in id and that user's nickname. It then queues a
 * MarkOpTask with operation code 2 for the selected row's index and asks the adapter's handler to
 * re-sort and redraw.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.home.ChanceApplication;

final class AtClickListener2 implements View.OnClickListener
{
    private MenuItemClickListener2 owner;
    private ConfirmDialog dialog;
    
    AtClickListener2(final MenuItemClickListener2 owner, final ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    public final void onClick(final View view) {
        this.dialog.dismiss();
        final AtMode atMode = new AtMode();
        atMode.setAtCID(ChanceApplication.getLoginId());
        atMode.setAtName(NeighborInfoDao.getNickName(this.owner.context, ChanceApplication.getLoginId()));
        CommonUtils.executeTask(new MarkOpTask(this.owner.context, ((ShopRecord)this.owner.adapter.items.get(this.owner.position)).index, atMode, 2));
        this.owner.adapter.handler.sendEmptyMessage(0);
    }
}
