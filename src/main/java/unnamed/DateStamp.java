/*
 * A type whose toString returns null; class loading builds a yyyyMMdd formatter.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class DateStamp {
    static {
        new SimpleDateFormat("yyyyMMdd");
    }

    @Override
    public final String toString() {
        return null;
    }
}
