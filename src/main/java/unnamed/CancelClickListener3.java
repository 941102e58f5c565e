/*
 * Dismisses the confirmation dialog it was built with when its button is tapped; no notice is
 * deleted and no other state changes.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.team.TcCmtNoticeFragment;

public final class CancelClickListener3 implements View.OnClickListener {

	private ConfirmDialog dialog;
	private TcCmtNoticeFragment fragment;
    
	public CancelClickListener3(TcCmtNoticeFragment fragment, ConfirmDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
            dialog.dismiss();
    }

}
