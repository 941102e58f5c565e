/*
 * Forwards section begin and end calls to android.os.Trace, which pairs them.
 */
package unnamed;

import android.os.Trace;

class TraceCompat {

    public static void beginSection(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
