/*
 * Lazily creates one shared holder of a properties table read from the asset pydb/chinese.db,
 * using the Context from the first getInstance call only, and offers a check for one fixed
 * character range.
 */
package unnamed;

import android.content.Context;

import java.util.Properties;

public final class ChineseDictionary {

    private static ChineseDictionary instance = null;
    Properties dictionary = null;

    private ChineseDictionary(final Context context) {
        // Null when the asset cannot be read, because loadProperties returns null on IOException.
        dictionary = PropertiesLoader.getInstance(context).loadProperties("pydb/chinese.db");
    }

    public static synchronized ChineseDictionary getInstance(final Context context) {

        if (instance == null) {
            instance = new ChineseDictionary(context);
        }
        return instance;
    }

    public static boolean isChineseChar(final char c) {
        return String.valueOf(c).matches("[\\u4e00-\\u9fa5]");
    }
}
