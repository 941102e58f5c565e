package unnamed;

/**
 * Writes the store's pending records to the device.
 */
public final class FlushStoreTask implements Runnable {
    private final EventStore store;

    public FlushStoreTask(EventStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        store.flush();
    }
}
