package unnamed;

import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the pictures of a diary list ahead of the reader, into Picasso's cache: from the diary
 * at {@link #identify} onwards, downwards, or upwards while {@link #scrollingUp}. It runs until
 * {@link #paused} is set, and waits, when all is fetched, for {@link #refresh()}.
 */
public final class DiaryPreloader implements Runnable {
    public volatile boolean paused;
    public volatile boolean scrollingUp;
    public volatile String identify;
    private final List<String> keys;
    private String next;

    public DiaryPreloader(List<String> keys) {
        this.keys = keys;
    }

    /** Starts again from {@link #identify}. */
    public synchronized void refresh() {
        next = identify;
        notify();
    }

    @Override
    public void run() {
        while (true) {
            String key;
            boolean up;
            synchronized (this) {
                while (!paused && next == null) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (paused) {
                    return;
                }
                key = next;
                up = scrollingUp;
                List<String> snapshot = new ArrayList<String>(keys);
                int index = snapshot.indexOf(key);
                int following = up ? index - 1 : index + 1;
                next = index >= 0 && following >= 0 && following < snapshot.size() ? snapshot.get(following) : null;
            }
            DiaryItem item = DiaryCache.getDiary(key);
            if (item.pictures != null && item.pictures.size() > 0) {
                ChanceApplication.getEncryptor()
                        .loadImage("chanceImgBucket", item.pictures.get(0), DiaryListAdapter2.imageSizeConfig)
                        .fetch();
            }
        }
    }
}
