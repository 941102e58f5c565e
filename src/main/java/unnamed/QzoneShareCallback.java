/*
 * Listener handed to Tencent's shareToQQ by QzoneShareRunnable; it keeps that runnable, but the
 * share result leads to no saved state or handler message.
 */
package unnamed;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QzoneShareCallback implements IUiListener {
    
    private QzoneShareRunnable task;
    
    QzoneShareCallback(QzoneShareRunnable task) {
        this.task = task;
    }

    @Override
    public void onComplete(Object o) {
    }

    @Override
    public void onError(UiError uiError) {
        String tag = QzoneShare.tag;
    }

    @Override
    public void onCancel() {
        int requestType = QzoneShare.requestType;
    }
}
