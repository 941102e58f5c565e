/*
 * On QQ login success, saves the expiry, open id and token via QzonePrefs, then posts message 92
 * to QzoneShare's handler.
 */
package unnamed;

public final class QzoneLoginListener extends QzoneShare.UiListenerBase {
    
    private QzoneShare qzone;

    public QzoneLoginListener(QzoneShare qzone) {
        // The qualified super call binds the inner UiListenerBase to an enclosing QzoneShare.
        qzone.super();
        this.qzone = qzone;
    }

    @Override
    public void onComplete(Object o) {
        super.onComplete(o);
        QzonePrefs.saveExpires(QzoneShare.activity, QzoneShare.tencent.getExpiresIn());
        QzonePrefs.saveOpenId(QzoneShare.activity, QzoneShare.tencent.getOpenId());
        QzonePrefs.saveToken(QzoneShare.activity, QzoneShare.tencent.getAccessToken());
        QzoneShare.notifyShareDone(QzoneShare.handler);
    }
}
