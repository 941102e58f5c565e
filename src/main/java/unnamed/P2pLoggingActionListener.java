package unnamed;

import android.net.wifi.p2p.WifiP2pManager;

/**
 * ActionListener for a Wi-Fi P2P action.
 */
final class P2pLoggingActionListener implements WifiP2pManager.ActionListener {
	private WifiDirectFindServer owner;

	/**
	 * @param server the Server initiating the Callback
	 */
	P2pLoggingActionListener(WifiDirectFindServer server) {
		this.owner = server;
	}

	@Override
	public void onSuccess() {
		@SuppressWarnings("unused")
		String cls = owner.className;
	}

	@Override
	public void onFailure(int reason) {
		@SuppressWarnings("unused")
		String cls = owner.className;
	}
}
