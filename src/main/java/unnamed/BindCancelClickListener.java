package unnamed;

import android.app.Dialog;
import android.view.View;

import com.ralnevio.ui.event.PersonActicvity;

/**
 * Closes the Alipay bind dialog without binding.
 */
public final class BindCancelClickListener implements View.OnClickListener {
	private PersonActicvity activity;
	private Dialog dialog;

	public BindCancelClickListener(PersonActicvity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
