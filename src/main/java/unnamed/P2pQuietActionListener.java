package unnamed;

import android.net.wifi.p2p.WifiP2pManager;

/**
 * ActionListener which ignores the result of a Wi-Fi P2P action.
 */
final class P2pQuietActionListener implements WifiP2pManager.ActionListener {

	private WifiDirectFindServer owner;

	/**
	 * @param server the Server initiating the Callback
	 */
	P2pQuietActionListener(WifiDirectFindServer server) {
		this.owner = server;
	}
	
	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure(int reason) {
		@SuppressWarnings("unused")
		String cls = owner.className;
	}
}
