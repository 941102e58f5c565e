/*
 * Tagged record holding an int type, a list of values, a label and a string map under tags 0 to 3,
 * read and written in that order through the tagged streams. Tags 0 and 1 are read as required and
 * tags 2 and 3 as optional. On writing, a null label or attribute map is left out.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ArrayRecord extends TaggedStruct {

    private int type = 0;
    public ArrayList values = null;
    public String label = "";
    private Map attributes = null;

    private static HashMap defaultAttributes;
    private static ArrayList defaultValues;

    @Override
    public final void readFrom(TaggedInputStream stream) {
        this.type = stream.readInt(this.type, 0, true);
        // The one-element string list is passed to readObject as the sample value for tag 1. It is
        // built lazily and shared by all instances.
        if (defaultValues == null) {
            defaultValues = new ArrayList();
            defaultValues.add("");
        }
        this.values = (ArrayList) stream.readObject(defaultValues, 1, true);
        this.label = stream.readString(2, false);
        // Same lazy, shared sample, here a one-entry string-to-string map for tag 3.
        if (defaultAttributes == null) {
            defaultAttributes = new HashMap();
            defaultAttributes.put("", "");
        }
        this.attributes = (Map) stream.readObject(defaultAttributes, 3, false);
    }

    @Override
    public final void writeTo(TaggedOutputStream stream) {
        stream.writeInt(this.type, 0);
        stream.writeList(this.values, 1);
        if (this.label != null) {
            stream.writeString(this.label, 2);
        }
        if (this.attributes != null) {
            stream.writeMap(this.attributes, 3);
        }
    }
}
