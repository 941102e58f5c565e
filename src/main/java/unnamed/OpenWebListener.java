/*
 * Click listener that opens MyWebActivity on the password-recovery address, launched from the
 * given fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.loginregist.fragment.SelectRestWayFragment;
import com.ralnevio.ui.more.MyWebActivity;

public final class OpenWebListener implements View.OnClickListener {

	private SelectRestWayFragment fragment;

	public OpenWebListener(SelectRestWayFragment selectRestWayFragment) {
		this.fragment = selectRestWayFragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.fragment.getActivity(), MyWebActivity.class);
		// The address travels under the string key "url", which the receiving screen must use to
		// read it.
		intent.putExtra("url", AppConstants.passwordRecoverUrl);
		this.fragment.startActivity(intent);
	}
}
