/*
 * Builds results, the ordered host addresses to try for a request, from a host lookup in the SDK
 * config. The list holds only a fallback address made from the request's own host when the limit
 * is 0, the request is disabled, the network monitor reports offline, there is no config source or
 * the lookup finds nothing. Otherwise the looked-up entries, capped at the limit, are joined with
 * the lookup's host and the fallback, in an order the label decides.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Builds the ordered list of host addresses to try for a request
public final class SuggestionCollector
{
    private static final String BOTTOM_MARKER = "bott";

    /**
     * Set only when a lookup entry is found; it is added to results unless a matching entry is
     * already in the list.
     */
    HostAddress anchor;

    ArrayList results = new ArrayList();
    String label;

    public SuggestionCollector(RequestParams params)
    {
        List entries = null;
        if ((params.limit == 0) || (!params.enabled) || (NetworkMonitor.offline))
        {
            results.add(fallbackEntry(params));
            return;
        }
        ConfigSource configSource = SdkConfig2.getConfigSource();
        if (configSource == null)
        {
            results.add(fallbackEntry(params));
            return;
        }
        HostLookup.Entry cacheEntry = configSource.lookup(params.host);

        boolean contains;
        if (cacheEntry != null)
        {
            anchor = cacheEntry.host;
            entries = cacheEntry.entries;
            label = cacheEntry.label;
            if ((entries != null) && (entries.size() > params.limit))
                entries = entries.subList(0, params.limit);
            if (entries == null)
                entries = new ArrayList();

            contains = containsEntry(entries, anchor);
            // Looked-up entries go first unless the label moves them to the bottom
            if ((label == null) ||label.contains(BOTTOM_MARKER)) {
                if ((anchor != null) && (!contains))
                    results.add(anchor);

                results.add(fallbackEntry(params));
                results.addAll(entries);
            } else {
                results.addAll(entries);

                if ((anchor != null) && (!contains))
                    results.add(anchor);

                results.add(fallbackEntry(params));
            }

        } else {
            results.add(fallbackEntry(params));
        }

        results.size();
    }

    private static HostAddress fallbackEntry(RequestParams params)
    {
        // Uses the first port when a ports array exists and -1 when it is null; an empty array
        // throws ArrayIndexOutOfBoundsException.
        if (params.ports != null)
            return new HostAddress(params.host, params.ports[0]);
        else
            return new HostAddress(params.host, -1);
    }

    private static boolean containsEntry(List list, HostAddress hostAddress)
    {
        Iterator it = list.iterator();
        while (it.hasNext())
            if (((HostAddress)it.next()).matches(hostAddress))
                return true;

        return false;
    }
}
