/*
 * Holds the parsed content URI for the provider's C_User path.
 */
package unnamed;

import android.net.Uri;

public final class UserUris {
    public static final Uri userUri = Uri.parse("content://com.ralnevio.provider/C_User");
}
