/*
 * Holds one shared Jackson mapper, configured once in the static block, for turning JSON text into
 * objects, plus a lookup of the app's version code. Parse and read errors are printed and give
 * null, so callers must check the result.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public final class JsonUtils2 {

    private static ObjectMapper mapper = new ObjectMapper();

    public static <T> T fromJson(String json, Class<T> theClass) {
        try {
            return mapper.readValue(json, theClass);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getVersionCode(Context context) {

        // Stays 0 when the package lookup throws, because that exception is swallowed.
        int version = 0;
        try {

            PackageInfo info =
                    context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0);

            String name = info.versionName;
            version = info.versionCode;

        } catch (Exception ex) {

        }

        return version;
    }

    static {
        // JSON fields the target class lacks are skipped instead of failing the whole read.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Only affects writing: null-valued properties are left out of output.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }
}
