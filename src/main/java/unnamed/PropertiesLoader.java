/*
 * Lazily creates one shared loader bound to the Context from the first getInstance call; contexts
 * passed later are ignored. loadProperties opens an asset by path, reads it into a Properties
 * table and closes the stream whether or not reading succeeds. A missing or unreadable asset is
 * printed and yields null.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class PropertiesLoader {

    private static PropertiesLoader instance = null;
    private Context context = null;

    private PropertiesLoader(final Context theContext) {
        context = theContext;
    }

    public static synchronized PropertiesLoader getInstance(
            final Context theContext) {

        if (instance == null) {
            instance = new PropertiesLoader(theContext);
        }
        return instance;
    }

    final Properties loadProperties(final String path) {

        Properties properties = null;
        InputStream inputStream = null;

        try {

            inputStream = context.getAssets().open(path);
            properties = new Properties();
            properties.load(inputStream);

        } catch (IOException ioe) {

            ioe.printStackTrace();
            // Drops a partly filled table so a failed load returns null, not partial data.
            properties = null;

        } finally {

            // Null only when open itself failed, leaving nothing to close.
            if (inputStream != null) {

                try {
                    inputStream.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }

        return properties;
    }
}
