/*
 * Clicks the verification-code button in code, so whatever listener that button has runs as if the
 * user had tapped it.
 */
package unnamed;

import com.ralnevio.ui.more.SetPhoneActivity;

public final class PhoneClickRunnable implements Runnable {

    private SetPhoneActivity activity;

    public PhoneClickRunnable(SetPhoneActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void run() {
        // performClick calls the button's click listener, so this does exactly what a real tap
        // does.
        SetPhoneActivity.getCodeButton(activity).performClick();
    }
}
