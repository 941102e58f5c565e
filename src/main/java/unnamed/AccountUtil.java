package unnamed;

import android.content.Context;

import com.ralnevio.ui.home.ChanceApplication;

/**
 * Sets up the account that the backend named (login code 9) before the login by its user id.
 */
public final class AccountUtil {

    public static void initAccount(Context context, int userId, int state) {
        ChanceApplication.setLoginId(userId);
        SessionStore.initSession(context, userId, state);
    }
}
