/*
 * Cancels an active drag on the given PanelDragHelper: a nonzero dragState is reset to 0, the
 * callback's onCancel runs, and capturedView is cleared; a state of 0 does nothing.
 */
package unnamed;

public final class CancelRunnable implements Runnable {
    private PanelDragHelper request;

    @Override
    public final void run() {
        if (this.request.dragState != 0) {
            this.request.dragState = 0;
            this.request.callback.onCancel();
            this.request.capturedView = null;
        }
    }

    CancelRunnable(PanelDragHelper request) {
        this.request = request;
    }
}
