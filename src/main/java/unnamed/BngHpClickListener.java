/*
 * Avatar click handler that opens the profile of the user id captured when the row was bound,
 * using the adapter's activity as the context.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;

final class BngHpClickListener implements View.OnClickListener {
	private BngHpRecdAdapter adapter;
	private int hpCid;

	BngHpClickListener(BngHpRecdAdapter bngHelpedAdapter, int cid) {
		this.adapter = bngHelpedAdapter;
		hpCid = cid;
	}

	@Override
	public void onClick(View view) {
		ChanceApplication.getLoginId();
		UserInfoLauncher udr = new UserInfoLauncher(adapter.activity, hpCid);
		udr.openUserInfo();
	}
}
