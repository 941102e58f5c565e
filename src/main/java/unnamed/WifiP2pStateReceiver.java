/*
 * Tracks Wi-Fi P2P broadcasts for a WifiDirectFindServer. A state change sets the server's active
 * flag. A peers change asks the P2P manager for the peer list, with the server as the listener.
 * Discovery-state broadcasts are read but change no fields.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WifiP2pStateReceiver extends BroadcastReceiver {
  private WifiDirectFindServer host;
  
  WifiP2pStateReceiver(WifiDirectFindServer wifiDirectFindServer) {
    this.host = wifiDirectFindServer;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent) {
    String str = intent.getAction();
    if ("android.net.wifi.p2p.STATE_CHANGED".equals(str)) {
      String str1;
      // State 2 counts as enabled; any other value, including the -1 default for a missing extra,
      // clears active.
      if (intent.getIntExtra("wifi_p2p_state", -1) == 2) {
        this.host.active = true;
      } else {
        this.host.active = false;
      } 
      str1 = this.host.className;
      StringBuilder stringBuilder1 = new StringBuilder();
      stringBuilder1.append("P2P state - ");
      stringBuilder1.append(this.host.active ? "enabled" : "disabled");
    } else if ("android.net.wifi.p2p.DISCOVERY_STATE_CHANGE".equals(str)) {
      String str1;
      int i = intent.getIntExtra("discoveryState", -1);
      if (i == 2) {
        str1 = this.host.className;
      } else if (i == 1) {
        str1 = this.host.className;
      } 
    } else if ("android.net.wifi.p2p.PEERS_CHANGED".equals(str) && this.host.p2pManager != null) {
      this.host.p2pManager.requestPeers(this.host.channel, this.host);
    } 
  }
}
