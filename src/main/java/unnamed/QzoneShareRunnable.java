/*
 * Sends a prepared share bundle through QzoneShare's static Tencent object, so a QzoneShare must
 * have been constructed first; the outcome goes to QzoneShareCallback.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

final class QzoneShareRunnable implements Runnable {
    
    private Activity activity;
    private Bundle bundle;

    QzoneShareRunnable(Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        QzoneShareCallback qzoneShareCallback = new QzoneShareCallback(this);
        QzoneShare.tencent.shareToQQ(this.activity, this.bundle, qzoneShareCallback);
    }
}
