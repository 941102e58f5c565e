/*
 * Sends the row's checkbox state for one team to the server-side task.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.team.SetVisibleLogoActivity;

/**
 * Alters visibility values of a logo after it's been clicked.
 *
 */
public final class VisibleLogoClickListener implements View.OnClickListener {

    private SetVisibleLogoActivity.LogoTeamAdapter parent;
    private SetVisibleLogoActivity.LogoTeamAdapter.LogoViewHolder holder;
    private int index;

    public VisibleLogoClickListener(SetVisibleLogoActivity.LogoTeamAdapter adapter,
                                    SetVisibleLogoActivity.LogoTeamAdapter.LogoViewHolder logoItemHolder,
                                    int position) {
        parent = adapter;
        holder = logoItemHolder;
        index = position;
    }

    @Override
    public void onClick(View v) {
        // The checkbox is read when onClick runs and nothing is toggled here, so whatever state it
        // holds then decides the flag: checked sends true, unchecked sends false.
        if (holder.checkBox.isChecked()) {
            // Looks the item up by the index captured at bind time, casts it to TmMode and passes
            // only its team id to SetLogoVisibleTask.
            CommonUtils.executeTask(parent.activity.new SetLogoVisibleTask(((TmMode) SetVisibleLogoActivity
                    .LogoTeamAdapter.getItems(parent)
                    .get(index)).getTmID(), true));
        } else {
            CommonUtils.executeTask(parent.activity.new SetLogoVisibleTask(((TmMode) SetVisibleLogoActivity
                    .LogoTeamAdapter.getItems(parent)
                    .get(index)).getTmID(), false));
        }
    }
}
