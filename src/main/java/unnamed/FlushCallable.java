/*
 * Callable that, while holding the DiskLruCache's lock, trims the cache and, when access$3900
 * returns true, rebuilds the journal and calls access$4100; it returns null in every case.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

final class FlushCallable
    implements Callable
{
    private DiskLruCache cache;

    FlushCallable(DiskLruCache disklrucache)
    {
        cache = disklrucache;
    }

    public final Object call()
        throws IOException
    {
        return cleanUp();
    }

    private Void cleanUp()
        throws IOException
    {
        synchronized (cache)
        {
            // With a null journalWriter no work is done at all, not even trimming.
            if (cache.journalWriter != null)
            {
                cache.trimToSize();
                if (DiskLruCache.access$3900(cache))
                {
                    cache.rebuildJournal();
                    DiskLruCache.access$4100(cache);
                }
                return null;
            }
        }
        return null;
    }
}
