/*
 * Advertises this device over Wi-Fi Direct by renaming the local P2P device to a name built from a
 * hash of the uid, then runs peer discovery again and again. Peers whose names carry the active
 * tag become Record entries in a queue shared with the caller. Unless isXiaomi is set, the
 * thread's run loop alternates discovery windows with pauses until running is cleared or the
 * thread is interrupted. When isXiaomi is set, run returns at once and shutdown instead
 * unregisters the connection receiver and cancels the alarm. Peer lists arrive in
 * onPeersAvailable, which compares each list with the previous one and, while holding the caller's
 * lock, adds, refreshes or removes Records, then notifies the queue. shutdown advertises the
 * inactive name so peers running the same logic drop this device.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@TargetApi(16)
public class WifiDirectFindServer extends Thread implements WifiP2pManager.ChannelListener, WifiP2pManager.ConnectionInfoListener, WifiP2pManager.PeerListListener
{
    /**
     * Each tag is the decimal string of a String.hashCode value, built once in the static block.
     * Device names are made from these tags, and peers are classified by which tag their name
     * contains.
     */
    private static String activeTag;
    private static String inactiveTag;
    private static String personalTag;
    public static final String tradeTag;
    private static final Uri alarmUri;
    static final ExecutorService executor;
    String className;
    private ConnectivityManager connectivityManager;
    private WifiManager wifiManager;
    WifiP2pManager p2pManager;
    private Messenger messenger;
    WifiP2pManager.Channel channel;
    public Context context;
    public final IntentFilter intentFilter;
    /**
     * lastPeers holds the list last applied. newPeers is refilled from each callback so it can be
     * compared against lastPeers.
     */
    private ArrayList lastPeers;
    private ArrayList newPeers;
    boolean active;
    public boolean running;
    /**
     * While this is set, a disconnect takes the second path in onChannelDisconnected. That path
     * can re-obtain the manager and sends messages through the messenger before re-initializing.
     */
    private boolean channelReconnecting;
    private WifiP2pDevice localDevice;
    /**
     * Time of the last applied peer list. An unchanged list is still applied once more than
     * pauseMs + discoverTimeoutMs has passed since then.
     */
    private long lastPeerUpdate;
    private final int startDelayMs;
    private final int retryDelayMs;
    private final int scanDelayMs;
    /**
     * discoverTimeoutMs is the length of each discovery window and pauseMs the gap after it. A
     * zero discoverTimeoutMs makes startDiscovery do nothing. A zero pauseMs skips the
     * stopPeerDiscovery call.
     */
    int discoverTimeoutMs;
    int pauseMs;
    private boolean isGalaxyS4;
    private boolean isSamsung;
    private boolean isMeizu;
    public boolean isXiaomi;
    public boolean scanEnabled;
    private Method discoverPeersMethod;
    private final String serverTag = "EXAMPLE_WDFINDSERVER";
    /**
     * A full cycle plus 500 ms: 8000 + 5000 + 500 = 13500 ms with the defaults. It is computed
     * once in the constructor, so later changes to the two fields do not update it.
     */
    long cycleMs;
    private final WifiP2pActionListener stopDiscoveryListener;
    private final P2pQuietActionListener discoverListener;
    private final P2pLoggingActionListener deviceNameListener;
    public final WifiP2pStateReceiver peersReceiver;
    private AlarmReceiver alarmReceiver;
    public ConnectionReceiver connectionReceiver;
    /**
     * peerLock comes from the caller and is held while discoveredDevices is updated. The queue's
     * own monitor is the one notified afterwards.
     */
    private final Object peerLock;
    private final ConcurrentLinkedQueue<Record> discoveredDevices;
    private AlarmManager alarmManager;
    PowerManager.WakeLock wakeLock;
    
    static
    {
        activeTag = String.valueOf("Active".hashCode());
        inactiveTag = String.valueOf("Inactive".hashCode());
        personalTag = String.valueOf("Personal".hashCode());
        tradeTag = String.valueOf("Trade".hashCode());
        alarmUri = Uri.parse("content://chance/wdfindalarm");
        executor = Executors.newSingleThreadExecutor();
    }
    
    public WifiDirectFindServer(Context c, final ConcurrentLinkedQueue<Record> devices, final Object o) {
        this.className = WifiDirectFindServer.class.getSimpleName();
        this.context = null;
        this.intentFilter = new IntentFilter();
        this.connectivityManager = null;
        this.wifiManager = null;
        this.p2pManager = null;
        this.messenger = null;
        this.channel = null;
        this.lastPeers = new ArrayList();
        this.newPeers = new ArrayList();
        this.active = false;
        this.running = false;
        this.channelReconnecting = false;
        this.localDevice = null;
        this.lastPeerUpdate = System.currentTimeMillis();
        this.startDelayMs = 2000;
        this.retryDelayMs = 8000;
        this.scanDelayMs = 5000;
        this.discoverTimeoutMs = 8000;
        this.pauseMs = 5000;
        this.isGalaxyS4 = false;
        this.isSamsung = false;
        this.isMeizu = false;
        this.isXiaomi = false;
        this.scanEnabled = true;
        this.discoverPeersMethod = null;
        // Uses the defaults just assigned, so it is 13500.
        this.cycleMs = this.discoverTimeoutMs + this.pauseMs + 500;
        this.stopDiscoveryListener = new WifiP2pActionListener(this);
        this.discoverListener = new P2pQuietActionListener(this);
        this.deviceNameListener = new P2pLoggingActionListener(this);
        this.peersReceiver = new WifiP2pStateReceiver(this);
        this.alarmReceiver = new AlarmReceiver(this);
        this.connectionReceiver = new ConnectionReceiver(this);
        // Runs before context is set; the names need only the uid and the static tags.
        this.refreshActiveDeviceName();
        this.refreshInactiveDeviceName();
        this.context = c;
        this.peerLock = o;
        this.discoveredDevices = devices;
        this.alarmManager = (AlarmManager)this.context.getSystemService("alarm");
        this.wakeLock = ((PowerManager)this.context.getSystemService("power")).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "EXAMPLE_WDFINDSERVER");
        this.wifiManager = (WifiManager)this.context.getSystemService("wifi");
        this.p2pManager = (WifiP2pManager)this.context.getSystemService("wifip2p");
        this.connectivityManager = (ConnectivityManager)this.context.getSystemService("connectivity");
        // If initialize gives no channel, p2pManager is set to null. After that, setDeviceName,
        // startDiscovery and the stop call in run all skip their P2P work.
        if (this.p2pManager != null) {
            // A null ChannelListener means a disconnect of this first channel is not reported to
            // this object. The channels created in onChannelDisconnected pass this instead.
            this.channel = this.p2pManager.initialize(this.context, this.context.getMainLooper(), null);
            // May be null if the reflective lookup fails; onChannelDisconnected checks for that
            // before sending.
            this.messenger = fetchMessenger(this.p2pManager);
            if (this.channel == null) {
                this.p2pManager = null;
            }
        }
        // Vendor flags taken from the Build strings. isSamsung switches discovery to the
        // reflective call, and isXiaomi makes run return at once and changes what shutdown stops.
        this.isGalaxyS4 = (Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.BRAND.equalsIgnoreCase("samsung") && Build.MODEL.equalsIgnoreCase("GT-I9500"));
        this.isSamsung = (Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.BRAND.equalsIgnoreCase("samsung"));
        this.isMeizu = (Build.MANUFACTURER.equalsIgnoreCase("meizu") || Build.BRAND.equalsIgnoreCase("meizu"));
        this.isXiaomi = (Build.MANUFACTURER.equalsIgnoreCase("xiaomi") || Build.BRAND.equalsIgnoreCase("xiaomi"));
    }
    
    /**
     * Schedules a one-shot broadcast delay ms from now. cancelAlarm builds an intent with the same
     * action, data URI and type, and PendingIntent matching on those fields lets it cancel this
     * same alarm.
     */
    public final synchronized void scheduleAlarm(final long n) {
        setAlarm(PendingIntent.getBroadcast(this.context, 0, new Intent("com.ralnevio.platform.intent.action.WDFINDALARM").setDataAndType(ContentUris.withAppendedId(WifiDirectFindServer.alarmUri, 0L), "vnd.android.chance/wdfindalarm"), 0), n);
    }
    
    final synchronized void cancelAlarm() {
        cancelPendingAlarm(PendingIntent.getBroadcast(this.context, 0, new Intent("com.ralnevio.platform.intent.action.WDFINDALARM").setDataAndType(ContentUris.withAppendedId(WifiDirectFindServer.alarmUri, 0L), "vnd.android.chance/wdfindalarm"), 0));
    }
    
    private synchronized void setAlarm(final PendingIntent pendingIntent, final long n) {
        // The filter's action and MIME type match the intent built in scheduleAlarm, so
        // alarmReceiver gets the broadcast.
        this.context.registerReceiver(this.alarmReceiver, IntentFilter.create("com.ralnevio.platform.intent.action.WDFINDALARM", "vnd.android.chance/wdfindalarm"));
        // From API 19 the system may defer set(), so setExact is used to keep the requested time.
        // RTC does not wake a sleeping device.
        if (Build.VERSION.SDK_INT >= 19) {
            this.alarmManager.setExact(AlarmManager.RTC, System.currentTimeMillis() + n, pendingIntent);
        }
        else {
            this.alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + n, pendingIntent);
        }
    }
    
    private synchronized void cancelPendingAlarm(final PendingIntent pendingIntent) {
        this.alarmManager.cancel(pendingIntent);
        // unregisterReceiver throws when the receiver is not registered. That case is caught here,
        // so cancelling without a prior schedule only prints a trace.
        try {
            this.context.unregisterReceiver(this.alarmReceiver);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void run() {
        if (this.isXiaomi) {
            return;
        }
        // Each pass with Wi-Fi on and scanEnabled set: advertise the active name, discover for
        // discoverTimeoutMs, stop discovery, then wait pauseMs, which is 8 s plus 5 s with the
        // defaults. Otherwise it sleeps the same 13 s and checks again.
        while (this.running && !Thread.currentThread().isInterrupted()) {
            if (this.wifiManager != null && this.wifiManager.isWifiEnabled() && this.scanEnabled) {
                this.refreshActiveDeviceName();
                this.startDiscovery();
                try {
                    // An interrupt during any sleep ends the thread. shutdown calls interrupt() so
                    // that a sleeping loop stops without waiting out the delay.
                    Thread.sleep(this.discoverTimeoutMs);
                }
                catch (InterruptedException ex) {
                    new StringBuilder("exception:").append(ex.getMessage());
                    return;
                }
                // Skipped when pauseMs is 0, so discovery keeps running into the next window.
                if (this.pauseMs != 0 && this.p2pManager != null) {
                    this.p2pManager.stopPeerDiscovery(this.channel, this.stopDiscoveryListener);
                }
                try {
                    Thread.sleep(this.pauseMs);
                    continue;
                }
                catch (InterruptedException ex2) {
                    new StringBuilder("in NebWifiDirectFindServer class has InterruptedException:").append(ex2.getMessage());
                    return;
                }
            }
            try {
                Thread.sleep(this.discoverTimeoutMs + this.pauseMs);
            }
            catch (InterruptedException ex3) {
                new StringBuilder("in NebWifiDirectFindServer class has InterruptedException:").append(ex3.getMessage());
                break;
            }
        }
    }
    
    /**
     * Unregistering peersReceiver prints a trace if it was never registered. Then the inactive
     * name is advertised, and either the isXiaomi receiver and alarm are stopped or running is
     * cleared. The final interrupt wakes any sleep in run.
     */
    public final void shutdown() {
        try {
            this.context.unregisterReceiver(this.peersReceiver);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Rebuilt here so the name uses the uid current at shutdown.
        this.refreshInactiveDeviceName();
        this.setDeviceName(this.inactiveDeviceName);
        if (this.isXiaomi) {
            try {
                if (this.connectionReceiver != null) {
                    this.context.unregisterReceiver(this.connectionReceiver);
                }
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
            this.cancelAlarm();
        }
        else {
            this.running = false;
        }
        this.interrupt();
    }
    
    /**
     * Searches WifiP2pManager's declared methods for discoverPeersWithFlush once and caches the
     * match. If no such method is found, this call does nothing.
     */
    private void discoverPeersReflective() {
        try {
            if (this.discoverPeersMethod == null) {
                final Method[] declaredMethods = WifiP2pManager.class.getDeclaredMethods();
                for (int i = 0; i < declaredMethods.length; ++i) {
                    if ("discoverPeersWithFlush".equals(declaredMethods[i].getName())) {
                        this.discoverPeersMethod = declaredMethods[i];
                        this.discoverPeersMethod.setAccessible(true);
                        break;
                    }
                }
            }
            if (this.discoverPeersMethod != null) {
                this.discoverPeersMethod.invoke(this.p2pManager, this.channel, 0, this.discoverListener);
            }
        }
        catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        catch (IllegalAccessException ex2) {
            ex2.printStackTrace();
        }
        catch (InvocationTargetException ex3) {
            ex3.printStackTrace();
        }
    }
    
    /**
     * Calls getMessenger by reflection. Any lookup or invocation failure is printed and gives
     * null.
     */
    private static Messenger fetchMessenger(final WifiP2pManager wifiP2pManager) {
        Messenger messenger = null;
        try {
            messenger = (Messenger)WifiP2pManager.class.getMethod("getMessenger", (Class<?>[])new Class[0]).invoke(wifiP2pManager, new Object[0]);
        }
        catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        }
        catch (IllegalArgumentException ex2) {
            ex2.printStackTrace();
        }
        catch (IllegalAccessException ex3) {
            ex3.printStackTrace();
        }
        catch (InvocationTargetException ex4) {
            ex4.printStackTrace();
        }
        return messenger;
    }
    
    private String activeDeviceName;
    private String inactiveDeviceName;
    
    private void refreshActiveDeviceName() {
        // The name has the form "<uid hash>_<activeTag>_<personalTag>". onPeersAvailable needs the
        // "_" separators and the active-tag substring to recognise such a peer.
        this.activeDeviceName = String.valueOf(String.valueOf(ChanceClient.getUid()).hashCode()) + "_" + this.activeTag + "_" + this.personalTag;
    }
    
    private void refreshInactiveDeviceName() {
        this.inactiveDeviceName = String.valueOf(String.valueOf(ChanceClient.getUid()).hashCode()) + "_" + this.inactiveTag + "_" + this.personalTag;
    }
    
    /**
     * Renames the local P2P device through a setDeviceName(Channel, String, ActionListener) found
     * by reflection. A reflection failure is only printed, and no rename is requested.
     */
    private void setDeviceName(final String s) {
        if (this.p2pManager != null) {
            try {
                WifiP2pManager.class.getMethod("setDeviceName", WifiP2pManager.Channel.class, String.class, WifiP2pManager.ActionListener.class).invoke(this.p2pManager, this.channel, s, this.deviceNameListener);
            }
            catch (NoSuchMethodException ex) {
                ex.printStackTrace();
            }
            catch (IllegalArgumentException ex2) {
                ex2.printStackTrace();
            }
            catch (IllegalAccessException ex3) {
                ex3.printStackTrace();
            }
            catch (InvocationTargetException ex4) {
                ex4.printStackTrace();
            }
        }
    }
    
    /**
     * Advertises the active name before discovering, so peers scanning at the same moment see this
     * device as active. When isSamsung is set the reflective variant is used; otherwise
     * discoverPeers is called.
     */
    private void startDiscovery() {
        if (this.discoverTimeoutMs == 0) {
            return;
        }
        this.setDeviceName(this.activeDeviceName);
        if (this.p2pManager != null) {
            if (this.isSamsung) {
                this.discoverPeersReflective();
            }
            else {
                this.p2pManager.discoverPeers(this.channel, this.discoverListener);
            }
        }
    }
    
    @Override
    public void onPeersAvailable(final WifiP2pDeviceList wifiP2pDeviceList) {
        // changed starts true. It is cleared when the new list is empty, or when it matches the
        // last list index by index in both address and name. The same peers in a different order
        // therefore count as changed.
        boolean changed = true;
        this.newPeers.clear();
        this.newPeers.addAll(wifiP2pDeviceList.getDeviceList());
        // An empty list counts as unchanged, so a list that drops to empty is applied only after
        // the staleness timeout, clearing lastPeers.
        if (this.newPeers.size() != 0) {
            final List lastPeers = this.lastPeers;
            final List newPeers = this.newPeers;
            boolean b = true;
            if (lastPeers.size() != newPeers.size()) {
                b = false;
            }
            else {
                for (int i = 0; i < lastPeers.size(); ++i) {
                    if (!((WifiP2pDevice)lastPeers.get(i)).deviceAddress.equals(((WifiP2pDevice)newPeers.get(i)).deviceAddress) || !((WifiP2pDevice)lastPeers.get(i)).deviceName.equals(((WifiP2pDevice)newPeers.get(i)).deviceName)) {
                        b = false;
                        break;
                    }
                }
            }
            if (b) {
                this.newPeers.size();
                changed = false;
            }
        }
        else {
            this.newPeers.size();
            changed = false;
        }
        // b2 is true once more than pauseMs + discoverTimeoutMs (13000 ms by default) has passed.
        // For example, an identical list arriving 14 s after the last applied one is applied
        // again, refreshing each active Record's time.
        final boolean b2 = System.currentTimeMillis() - this.lastPeerUpdate > this.pauseMs + this.discoverTimeoutMs;
        // Nothing to do when the peer list is unchanged and the last update is still recent
        if (!changed && !b2) {
            return;
        }
        this.lastPeerUpdate = System.currentTimeMillis();
        this.lastPeers.clear();
        this.lastPeers.addAll(this.newPeers);
        this.newPeers.clear();
        // The lock is held across the whole pass, so a reader holding the same lock never sees a
        // half-applied list.
        synchronized (this.peerLock) {
            for (int j = 0; j < this.lastPeers.size(); ++j) {
                final WifiP2pDevice wifiP2pDevice = (WifiP2pDevice)this.lastPeers.get(j);
                final StringBuilder append3 = new StringBuilder("device[").append(j).append("].mac:").append(wifiP2pDevice.deviceAddress).append(" device[").append(j).append("].status:").append(wifiP2pDevice.status).append(" device[").append(j).append("].name:").append(wifiP2pDevice.deviceName);
                // Only names with at least one "_" are considered. For example, "a_b" splits into
                // 2 parts, while a plain "phone" gives 1 and is skipped.
                if (wifiP2pDevice.deviceName.split("_").length > 1) {
                    // Records are matched by MAC address, kept in Record.name. path holds the
                    // peer's device name and size the time it was last seen, in ms.
                    final Record device = findDevice(this.discoveredDevices, wifiP2pDevice);
                    if (device == null) {
                        // A peer not yet in the queue is added only when its name contains the
                        // active tag. contains is a substring test, so the tag may appear anywhere
                        // in the name.
                        if (wifiP2pDevice.deviceName.contains(this.activeTag)) {
                            final Record e = new Record();
                            e.name = wifiP2pDevice.deviceAddress;
                            e.path = wifiP2pDevice.deviceName;
                            e.size = System.currentTimeMillis();
                            this.discoveredDevices.add(e);
                        }
                        else {
                            if (!wifiP2pDevice.deviceName.contains(this.inactiveTag)) {
                                continue;
                            }
                            continue;
                        }
                    }
                    else if (wifiP2pDevice.deviceName.contains(this.activeTag)) {
                        // Removing and re-adding moves the refreshed Record to the tail of the
                        // queue.
                        this.discoveredDevices.remove(device);
                        device.path = wifiP2pDevice.deviceName;
                        device.size = System.currentTimeMillis();
                        this.discoveredDevices.add(device);
                    }
                    else if (wifiP2pDevice.deviceName.contains(this.inactiveTag)) {
                        // A known peer that now shows the inactive tag is dropped. A peer whose
                        // name has neither tag is left as it is.
                        this.discoveredDevices.remove(device);
                    }
                }
            }
            synchronized (this.discoveredDevices) {
                // Wakes one thread waiting on the queue's monitor after each applied list, whether
                // or not any Record changed.
                this.discoveredDevices.notify();
            }
        }
    }
    
    @Override
    public void onConnectionInfoAvailable(final WifiP2pInfo wifiP2pInfo) {
        final StringBuilder append = new StringBuilder("groupFormed:").append(wifiP2pInfo.groupFormed).append(" isGroupOwner:").append(wifiP2pInfo.isGroupOwner ? "yes" : "no").append(" groupOwner's addr:").append(wifiP2pInfo.groupOwnerAddress);
        if (wifiP2pInfo.groupFormed) {
            if (wifiP2pInfo.isGroupOwner) {
                return;
            }
            return;
        }
    }
    
    @Override
    public void onChannelDisconnected() {
        // On the first disconnect, the messenger is fetched again and the channel re-initialized
        // with this as listener, so later disconnects are also reported here.
        if (this.p2pManager != null && !this.channelReconnecting) {
            this.channelReconnecting = true;
            this.messenger = fetchMessenger(this.p2pManager);
            this.channel = this.p2pManager.initialize(this.context, this.context.getMainLooper(), this);
        }
        else {
            if (this.p2pManager == null) {
                this.p2pManager = (WifiP2pManager)this.context.getSystemService("wifip2p");
            }
            this.messenger = fetchMessenger(this.p2pManager);
            // Messages are sent only up to API 19 and only when getMessenger succeeded. A
            // RemoteException is ignored, and the channel is still re-initialized afterwards.
            if (Build.VERSION.SDK_INT <= 19 && this.messenger != null) {
                final Message obtain = new Message();
                obtain.what = 131204;
                try {
                    this.messenger.send(obtain);
                }
                catch (RemoteException ex) {
                    new StringBuilder("exception:").append(ex.getMessage());
                }
            }
            if (Build.VERSION.SDK_INT <= 19 && this.messenger != null) {
                final Message obtain2 = new Message();
                obtain2.what = 131203;
                try {
                    this.messenger.send(obtain2);
                }
                catch (RemoteException ex2) {
                    new StringBuilder("exception:").append(ex2.getMessage());
                }
            }
            this.channel = this.p2pManager.initialize(this.context, this.context.getMainLooper(), this);
        }
    }
    
    /**
     * Walks the queue's weakly consistent iterator. It returns the first Record whose name equals
     * the peer's MAC address, or null if none does.
     */
    private static Record findDevice(final ConcurrentLinkedQueue<Record> concurrentLinkedQueue, final WifiP2pDevice wifiP2pDevice) {
        for (final Record record : concurrentLinkedQueue) {
            if (record.name.equals(wifiP2pDevice.deviceAddress)) {
                return record;
            }
        }
        return null;
    }
    
    /**
     * Runs one discovery cycle as a task, with the same steps as a single pass of run's loop. An
     * interrupt here only cuts the current sleep short, and the task moves on to its next step
     * instead of ending.
     */
    final class FindRunnable implements Runnable
    {
        private WifiDirectFindServer outer;
        
        private FindRunnable() {
            this.outer = WifiDirectFindServer.this;
        }
        
        @Override
        public final void run() {
            if (WifiDirectFindServer.this.wifiManager != null && WifiDirectFindServer.this.wifiManager.isWifiEnabled() && WifiDirectFindServer.this.scanEnabled) {
                WifiDirectFindServer.this.refreshActiveDeviceName();
                WifiDirectFindServer.this.startDiscovery();
                try {
                    Thread.sleep(WifiDirectFindServer.this.discoverTimeoutMs);
                }
                catch (InterruptedException ex) {
                    final String className = WifiDirectFindServer.this.className;
                    new StringBuilder("exception:").append(ex.getMessage());
                }
                // As in run, a zero pauseMs leaves discovery running.
                if (WifiDirectFindServer.this.pauseMs != 0 && WifiDirectFindServer.this.p2pManager != null) {
                    WifiDirectFindServer.this.p2pManager.stopPeerDiscovery(WifiDirectFindServer.this.channel, WifiDirectFindServer.this.stopDiscoveryListener);
                }
                try {
                    Thread.sleep(WifiDirectFindServer.this.pauseMs);
                }
                catch (InterruptedException ex2) {
                    final String className = WifiDirectFindServer.this.className;
                    new StringBuilder("in NebWifiDirectFindServer class has InterruptedException:").append(ex2.getMessage());
                }
            }
            else {
                try {
                    Thread.sleep(WifiDirectFindServer.this.discoverTimeoutMs + WifiDirectFindServer.this.pauseMs);
                }
                catch (InterruptedException ex3) {
                    final String className = WifiDirectFindServer.this.className;
                    new StringBuilder("in NebWifiDirectFindServer class has InterruptedException:").append(ex3.getMessage());
                }
            }
        }
    }
}
