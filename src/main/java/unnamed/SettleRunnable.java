/*
 * Ends a settle: when run, it returns its DragHelper to idle, notifies the callback and drops the
 * captured view.
 */
package unnamed;

public final class SettleRunnable implements Runnable {

    private DragHelper dragHelper;

    SettleRunnable(DragHelper dragHelper) {
        this.dragHelper = dragHelper;
    }

    @Override public final void run() {
        DragHelper helper = dragHelper;
        // When already idle nothing happens, so running it twice is harmless.
        if (helper.dragState != DragHelper.STATE_IDLE) {
            helper.dragState = DragHelper.STATE_IDLE;
            helper.callback.onDragStateChanged();
            helper.capturedView = null;
        }
    }
}
