/*
 * Top-level tagged request record holding a tag string, a version int, a map of ArrayRecord
 * values, two nested structs and two optional maps, under tags 0 to 6. readFrom decodes tags 0 to
 * 2 as required and 3 to 6 as optional, passing lazily built static sample values. writeTo always
 * writes the first three tags, frames each non-null nested struct between a begin head and an end
 * head, and leaves out null optional maps.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Data structures.
 */
public final class ServerRequest extends TaggedStruct {

    private String tag = "";
    private int version = 0;
    public Map items = null;
    public TimedEntries header = null;
    public RequestExtra extra = null;
    private Map stringFields = null;
    private Map byteFields = null;

    private static TimedEntries defaultMetadata;
    private static RequestExtra defaultExtra;
    private static HashMap defaultHeadersMap;
    private static HashMap defaultBytesMap;
    private static HashMap defaultItemsMap;

    @Override
    public final void readFrom(TaggedInputStream stream) {
        this.tag = stream.readString(0, true);
        this.version = stream.readInt(this.version, 1, true);
        // The sample maps a string key to an empty ArrayRecord. Like the other samples, it is
        // built once and shared by all instances.
        if (defaultItemsMap == null) {
            defaultItemsMap = new HashMap();
            defaultItemsMap.put("", new ArrayRecord());
        }
        this.items = (Map) stream.readObject(defaultItemsMap, 2, true);
        if (defaultMetadata == null) {
            defaultMetadata = new TimedEntries();
        }
        this.header = (TimedEntries) stream.readObject(defaultMetadata, 3, false);
        if (defaultExtra == null) {
            defaultExtra = new RequestExtra();
        }
        this.extra = (RequestExtra) stream.readObject(defaultExtra, 4, false);
        if (defaultHeadersMap == null) {
            defaultHeadersMap = new HashMap();
            defaultHeadersMap.put("", "");
        }
        this.stringFields = (Map) stream.readObject(defaultHeadersMap, 5, false);
        if (defaultBytesMap == null) {
            defaultBytesMap = new HashMap();
            // The byte-map sample holds a one-byte array.
            byte[] tmp = new byte[1];
            tmp[0] = 0;
            defaultBytesMap.put("", tmp);
        }
        this.byteFields = (Map) stream.readObject(defaultBytesMap, 6, false);
    }

    @Override
    public final void writeTo(TaggedOutputStream stream) {
        stream.writeString(this.tag, 0);
        stream.writeInt(this.version, 1);
        // items is written with no null check, unlike the optional fields that follow.
        stream.writeMap(this.items, 2);
        // Nested structs are framed by a begin head (type 10) and an end head (type 11)
        if (this.header != null) {
            TaggedStruct struct = this.header;
            // Room is reserved before each head. The end head always carries tag 0, whatever the
            // field's own tag.
            stream.reserve(2);
            stream.writeHead((byte) 10, 3);
            // The nested struct writes its own fields inside the frame, with tags restarting from
            // 0; TimedEntries, for example, writes tags 0 and 1.
            struct.writeTo(stream);
            stream.reserve(2);
            stream.writeHead((byte) 11, 0);
        }
        if (this.extra != null) {
            TaggedStruct struct = this.extra;
            stream.reserve(2);
            stream.writeHead((byte) 10, 4);
            struct.writeTo(stream);
            stream.reserve(2);
            stream.writeHead((byte) 11, 0);
        }
        if (this.stringFields != null) {
            stream.writeMap(this.stringFields, 5);
        }
        if (this.byteFields != null) {
            stream.writeMap(this.byteFields, 6);
        }
    }
}
