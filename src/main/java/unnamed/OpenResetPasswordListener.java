/*
 * Click listener that starts ResetPasswordActivity, using the given fragment's host activity as
 * context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.loginregist.ResetPasswordActivity;
import com.ralnevio.ui.loginregist.fragment.SelectRestWayFragment;

public final class OpenResetPasswordListener implements View.OnClickListener {

	private SelectRestWayFragment fragment;

	public OpenResetPasswordListener(SelectRestWayFragment selectRestWayFragment) {
		this.fragment = selectRestWayFragment;
	}

	@Override
	public final void onClick(View v) {
		// getActivity() is null when the fragment is detached, so this click expects the fragment
		// to still be attached.
		Intent intent = new Intent(this.fragment.getActivity(), ResetPasswordActivity.class);
		this.fragment.startActivity(intent);
	}
}
