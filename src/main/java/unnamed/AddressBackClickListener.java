/*
 * Click handler that closes the GetAddrActivity it was built with by calling finish() on every
 * click.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.GetAddrActivity;

public final class AddressBackClickListener implements View.OnClickListener {
	public AddressBackClickListener(final GetAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}

	private GetAddrActivity activity;
}
