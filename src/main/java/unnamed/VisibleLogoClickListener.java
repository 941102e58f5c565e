package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.team.SetVisibleLogoActivity;

/**
 * Alters visibility values of a logo after it's been clicked.
 *
 */
public final class VisibleLogoClickListener implements View.OnClickListener {

    private SetVisibleLogoActivity.VisibleLogoAdapter parent;
    private SetVisibleLogoActivity.VisibleLogoAdapter.LogoItemHolder holder;
    private int index;

    public VisibleLogoClickListener(SetVisibleLogoActivity.VisibleLogoAdapter adapter,
                                    SetVisibleLogoActivity.VisibleLogoAdapter.LogoItemHolder logoItemHolder,
                                    int position) {
        parent = adapter;
        holder = logoItemHolder;
        index = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.checkBox.isChecked()) {
            // Both branches start the same task for the same team and differ only in the boolean.
            CommonUtils.executeTask(parent.outer.new SetLogoVisibleTask(((TmMode) SetVisibleLogoActivity
                    .VisibleLogoAdapter.getItems(parent)
                    .get(index)).getTmID(), true));
        } else {
            CommonUtils.executeTask(parent.outer.new SetLogoVisibleTask(((TmMode) SetVisibleLogoActivity
                    .VisibleLogoAdapter.getItems(parent)
                    .get(index)).getTmID(), false));
        }
    }
}
