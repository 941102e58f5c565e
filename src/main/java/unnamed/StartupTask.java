package unnamed;

import com.ralnevio.platform.service.CCRemoteServiceImpl;

/**
 * The background service's start, run on the shared executor: ChanceClient starts, and the
 * address server is asked once for the main server, so that the first login need not wait for it.
 */
public final class StartupTask implements Runnable {

    private final CCRemoteServiceImpl service;

    public StartupTask(CCRemoteServiceImpl service) {
        this.service = service;
    }

    @Override
    public void run() {
        ChanceClient.getInstance(service);
        ChanceClient.onStart();
        ChanceClient.checkVersion();
    }
}
