package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Runs on the executor to load one id's text and, when the text is non-empty, hands it to the main
 * thread. The id is removed from pendingIds after the load, so a later bind can queue it again.
 */
final class TextLoadTask implements Runnable {
    final TextCacheLoader owner;
    final int id;
    final ImageView view;

    @Override
    public final void run() {
        String text = this.owner.getText(this.id);
        if (!TextUtils.isEmpty(text)) {
            TextCacheLoader.mainHandler.post(new TextShowTask(this, text));
        }
        synchronized (this.owner.pendingIds) {
            this.owner.pendingIds.remove(Integer.valueOf(this.id));
        }
    }

    TextLoadTask(TextCacheLoader owner, int i, ImageView imageView) {
        this.owner = owner;
        this.id = i;
        this.view = imageView;
    }
}
