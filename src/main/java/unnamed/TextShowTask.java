package unnamed;

import android.view.ViewGroup;

/**
 * Runs on the main thread and searches the whole root view rather than the original view, which
 * may now be tagged with a different id.
 */
final class TextShowTask implements Runnable {
    private TextLoadTask task;
    private String text;

    TextShowTask(TextLoadTask textLoadTask, String str) {
        this.task = textLoadTask;
        this.text = str;
    }

    @Override
    public final void run() {
        this.task.owner.applyToTaggedViews((ViewGroup) this.task.view.getRootView(), this.task.id, this.text);
    }
}
