package unnamed;

/**
 * Marks a voice message as loading (flag 3) while its clip downloads.
 */
final class ShowProgressTask implements Runnable {
    private MessageDownloadTask task;

    ShowProgressTask(MessageDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.entity.setSendFlag(3);
        task.activity.adapter.notifyDataSetChanged();
    }
}
