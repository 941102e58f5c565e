package unnamed;

import com.ralnevio.ui.home.MainActivity;

/**
 * Runs the start screen's routing (auto-login, then home, guide or login) off the main thread.
 */
public final class MainLoginRunnable implements Runnable {

    private final MainActivity activity;

    public MainLoginRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.routeUser(activity);
    }
}
