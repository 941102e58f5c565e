/*
 * Tagged record pairing a map under tag 0, whose sample maps an int key to a byte, with an int
 * flag under tag 1. Both tags are required on read and both are always written.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ByteMapRecord extends TaggedStruct {

    public Map bytesByKey = null;
    public int flag = 0;

    private static HashMap defaultMap;

    @Override
    public final void readFrom(TaggedInputStream stream) {
        // The sample map is built lazily once and shared by every instance.
        if (defaultMap == null) {
            defaultMap = new HashMap();

            defaultMap.put(0, (byte) 0);
        }
        this.bytesByKey = (Map) stream.readObject(defaultMap, 0, true);
        this.flag = stream.readInt(this.flag, 1, true);
    }

    @Override
    public final void writeTo(TaggedOutputStream stream) {
        stream.writeMap(this.bytesByKey, 0);

        stream.writeInt(this.flag, 1);
    }
}
