/*
 * Click handler that opens the profile of a stored user id, using the adapter's context to launch
 * it.
 */
package unnamed;

import android.view.View;

final class ShareOpenClickListener implements View.OnClickListener {
	private PhotoGridAdapter2 adapter;
	private int cid;

	ShareOpenClickListener(PhotoGridAdapter2 adapter, int cid) {
		this.adapter = adapter;
		this.cid = cid;
	}

	@Override
	public void onClick(View arg0) {
		UserInfoLauncher udr = new UserInfoLauncher(adapter.context, cid);
		udr.openUserInfo();

	}

}
