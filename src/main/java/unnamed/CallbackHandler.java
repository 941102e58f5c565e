/*
 * Hands a finished drawable to a DrawableCallback on the Looper of the thread that built the
 * handler, taking the drawable from obj and the row position from arg1.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class CallbackHandler extends Handler {
    private DrawableLoader loader;
    private DrawableLoader.DrawableCallback callback;

    CallbackHandler(DrawableLoader loader,
            DrawableLoader.DrawableCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message message) {
        if (callback != null) {
            Drawable drawable = (Drawable) message.obj;
            int position = message.arg1;
            callback.onLoaded(position, drawable);
        }
    }
}
