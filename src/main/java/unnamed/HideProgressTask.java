package unnamed;

/**
 * A clip that did not download shows as failed (flag 1).
 */
final class HideProgressTask implements Runnable {
    private MessageDownloadTask task;

    HideProgressTask(MessageDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.entity.setSendFlag(1);
        task.activity.adapter.notifyDataSetChanged();
    }
}
