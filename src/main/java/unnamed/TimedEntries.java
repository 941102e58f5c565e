/*
 * Tagged struct holding an optional map under tag 0, whose sample maps an int key to a list of
 * strings, and a long timestamp under tag 1. Both tags are optional on read. On write, a null map
 * is left out, while the timestamp is always written.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TimedEntries extends TaggedStruct {

    public Map entries = null;
    public long timestamp = 0L;

    private static HashMap defaultEntries;

    @Override
    public final void readFrom(TaggedInputStream stream) {
        if (defaultEntries == null) {
            defaultEntries = new HashMap();

            ArrayList arr = new ArrayList();
            arr.add("");
            defaultEntries.put(0, arr);
        }
        this.entries = (Map) stream.readObject(defaultEntries, 0, false);

        this.timestamp = stream.readLong(this.timestamp, 1, false);
    }

    @Override
    public final void writeTo(TaggedOutputStream stream) {
        if (this.entries != null) {
            stream.writeMap(this.entries, 0);
        }

        stream.writeLong(this.timestamp, 1);
    }
}
