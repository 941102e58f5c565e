/*
 * Opens a socket to a dispatcher by walking two address lists in batches. connect first tries
 * slices of ipList as literal addresses; once those run out it tries slices of domainList together
 * with a lookup of dispatcherHost, and each round goes through SocketConnector. Between failed
 * rounds it sleeps and sets status according to network availability; on success it keeps the
 * socket, records the peer in currentAddress and sets status to 0. The read positions in both
 * lists persist across calls, while the round counter starts over each time. Timings of the last
 * round are copied into lastDnsCost and lastConnectCost.
 */
package unnamed;

import android.os.SystemClock;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class DispatcherClient {
    public Socket socket = null;
    /**
     * How many entries of ipList one round hands to SocketConnector; they are raced in parallel
     * and the first to connect wins.
     */
    public int ipBatchSize = 1;

    public int domainBatchSize = 1;


    /**
     * Passed to SocketConnector as its wait limit, which clamps any value that is negative or
     * above 20000 to 20000.
     */
    public int timeoutMs = 20000;

    /**
     * 0 after a successful connect, -3 after a failed round while the network is reported
     * available, -4 after a failed round while it is not; when connect gives up, the last failed
     * round decides the value left here.
     */
    public int status = 0;
    private int maxRetries = 3;
    private int retryCount = 0;

    public HostAddress currentAddress;
    public ArrayList ipList = null;
    /**
     * Position of the next unused entry in ipList; connect does not reset it, so a later call
     * resumes after the entries already tried.
     */
    private int ipIndex = 0;
    private boolean ipExhausted = false;
    public ArrayList domainList = null;
    private int domainIndex = 0;
    private boolean domainExhausted = false;
    public String dispatcherHost = "dispatcher.3g.qq.com";
    public int lastDnsCost = -1;
    public int lastConnectCost = -1;

    public DispatcherClient() {
        ipBatchSize = 1;
        domainBatchSize = 1;
        int[] networkParams = Constants.NETWORK_PARAMS;
        maxRetries = 3;
        socket = null;
        status = 0;
        retryCount = 0;
        dispatcherHost = "dispatcher.3g.qq.com";
        lastDnsCost = -1;
        lastConnectCost = -1;
    }

    /**
     * Copies up to size entries from start into fresh HostAddress objects, so the connectors get
     * their own records. Example: with five entries, start 3 and size 4, entries 3 and 4 are
     * copied. When source is null or empty, start is at or past the end, or size is not positive,
     * source itself comes back uncopied.
     */
    private static ArrayList copyBatch(ArrayList source, int start, int size) {
        if (source != null && source.size() > 0 && start < source.size()) {
            int actualSize = Math.min(size, source.size() - start);
            if (actualSize <= 0) {
                return source;
            }
            ArrayList result = new ArrayList(actualSize);
            List subList = source.subList(start, start + actualSize);
            for (int i = 0; i < actualSize; i++) {
                HostAddress host = (HostAddress)subList.get(i);
                HostAddress newHost = new HostAddress(host.host, host.port);
                result.add(newHost);
            }
            return result;
        } else {
            return source;
        }
    }

    public static void cloneArray(int[] param) {
        param.clone();
    }

    public final void connect() {
        long dnsCost;
        ArrayList hosts;
        ArrayList batch;
        ConnectAttempt attempt;
        // A non-empty ipList is tried first. An empty but non-null domainList still allows one
        // domain round, which then tries dispatcherHost alone.
        ipExhausted = ipList == null || ipList.size() <= 0;
        domainExhausted = domainList == null;
        retryCount = 0;
        DebugLog.end();

        do {
            if (ipExhausted && domainExhausted) {
                break;
            }
            // With maxRetries at 3 this allows four rounds. retryCount is reset at the start of
            // each call, so every call gets the same rounds.
            if (retryCount > maxRetries) {
                break;
            }
            retryCount++;

            if (!ipExhausted) {
                // Start time of the whole round, so the cost computed below includes the thread
                // hand-off and waiting inside SocketConnector, not only the socket connect.
                dnsCost = SystemClock.elapsedRealtime();
                batch = copyBatch(ipList, ipIndex, ipBatchSize);
                if (batch == null || batch.size() <= 0) {
                    ipExhausted = true;
                } else {
                    // Advances by the number of entries actually taken; reaching the end marks the
                    // list done, so the next round falls through to the domain list.
                    ipIndex += batch.size();
                    if (ipIndex >= ipList.size()) {
                        ipExhausted = true;
                    }
                }

                socket = SocketConnector.connect(batch, timeoutMs);
                // Literal addresses need no lookup, so the lookup cost for this round is fixed at
                // 0.
                lastDnsCost = 0;
                lastConnectCost = (int)(SystemClock.elapsedRealtime() - dnsCost);
                DebugLog.end();
            } else {
                // hosts stays an empty list when no domain entries remain, which leaves
                // dispatcherHost as the only target of this round.
                hosts = new ArrayList();
                if (!domainExhausted && domainList != null
                        && domainList.size() > 0 && domainIndex < domainList.size()) {
                    ArrayList tempHosts = copyBatch(domainList, domainIndex, domainBatchSize);
                    if (tempHosts == null || tempHosts.size() <= 0) {
                        domainExhausted = true;
                        hosts = tempHosts;
                    } else {
                        domainIndex += tempHosts.size();
                        hosts = tempHosts;
                        if (domainIndex >= domainList.size()) {
                            domainExhausted = true;
                            hosts = tempHosts;
                        }
                    }
                } else {
                    domainExhausted = true;
                }

                attempt = SocketConnector.connectAll(hosts, dispatcherHost, timeoutMs);
                if(attempt != null) {
                    socket = attempt.socket;
                }

                // These statics hold whatever the last SocketConnector task to finish wrote, which
                // need not be the task whose socket was kept.
                lastDnsCost = SocketConnector.lastDnsCost;
                lastConnectCost = SocketConnector.lastConnectCost;
                DebugLog.end();
            }

            // Only a socket that is connected and still open ends the loop.
            if (socket != null && socket.isConnected() && !socket.isClosed()) {
                currentAddress = new HostAddress(socket.getInetAddress().getHostAddress(), socket.getPort());
                status = 0;
                break;
            }

            // Example: with the network up, a failed round sets -3 and waits 3 s before the next
            // round; with it down, it sets -4 and waits 5 s.
            if (NetworkMonitor.isNetworkAvailable()) {
                status = -3;
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    socket = null;
                    break;
                }
            } else {
                status = -4;
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    socket = null;
                    break;
                }
            }
            // Cleared so that a socket from this failed round cannot satisfy the success check in
            // the next one.
            socket = null;
        } while (true);
    }
}
