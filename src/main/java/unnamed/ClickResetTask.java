package unnamed;

/**
 * Posted by DebouncedClickListener after a click; lets the next click through again.
 */
final class ClickResetTask implements Runnable {

    @Override
    public final void run() {
        DebouncedClickListener.clickEnabled = true;
    }
}
