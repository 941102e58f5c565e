/*
 * Shows the diary-delete failure toast. It is posted to the host handler when the remote delete
 * call throws.
 */
package unnamed;

final class DeleteFailedRunnable implements Runnable {
    private DeleteDiaryRunnable parent;

    DeleteFailedRunnable(DeleteDiaryRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        CustomToast.makeToast(parent.parent.host.activity, R.string.diary_delete_fail, 0).show();
    }
}
