/*
 * Receives the result of a WifiP2pManager action for a WifiDirectFindServer. Success does nothing
 * and failure only reads the controller's className, so neither outcome changes any state.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pManager;

final class WifiP2pActionListener implements WifiP2pManager.ActionListener {

	private WifiDirectFindServer controller;

	@Override
	public final void onSuccess() {
	}

	@Override
	public final void onFailure(int reason) {
		String tag = this.controller.className;
	}

	WifiP2pActionListener(WifiDirectFindServer controller) {
		this.controller = controller;
	}
}
