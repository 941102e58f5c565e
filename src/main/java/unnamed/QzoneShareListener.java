/*
 * Resumes a pending share after QQ login: shareToQzone passes the finished bundle here, and
 * onComplete starts QzoneShareRunnable with it on a new thread. Errors fall through to the empty
 * base handler, so nothing is sent.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.UiError;

final class QzoneShareListener extends QzoneShare.UiListenerBase {
    
    private QzoneShare qzone;
    private Activity activity;
    private Bundle bundle;

    QzoneShareListener(QzoneShare qzone, Activity activity, Bundle bundle) {
        qzone.super();
        this.qzone = qzone;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onComplete(Object o) {
        super.onComplete(o);
        QzoneShareRunnable qzoneShareTask = new QzoneShareRunnable(this.activity, this.bundle);
        (new Thread(qzoneShareTask)).start();
    }

    @Override
    public void onError(UiError uiError) {
        super.onError(uiError);
    }
}
