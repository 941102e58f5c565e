/*
 * A timer task that, on each run, posts a tick to the UI thread and then lowers the remaining
 * count by one until it reaches zero.
 */
package unnamed;

import java.util.TimerTask;

/**
 * 倒计时
 */
public final class CountdownTask extends TimerTask {

    /**
     * Starts at 100 and never goes below 0. It is volatile because the timer thread decrements it
     * while the posted tick reads it on the UI thread, possibly after this run's decrement.
     */
    volatile int remaining = 100;
    final SmsCodeManager manager;
    CountdownTask(SmsCodeManager callback) {
        super();
        this.manager = callback;
    }

    @Override
    public final void run() {
        manager.callback.runOnUiThread(new CountdownTick(this));
        if (remaining > 0) {
            remaining--;
        }
    }
}
