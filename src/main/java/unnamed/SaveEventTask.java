package unnamed;

/**
 * Adds one record to the store, off the main thread.
 */
public final class SaveEventTask implements Runnable {
    private final EventStore store;
    private final EventRecord record;

    public SaveEventTask(EventStore store, EventRecord record) {
        this.store = store;
        this.record = record;
    }

    @Override
    public void run() {
        store.add(record);
    }
}
