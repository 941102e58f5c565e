package unnamed;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * Adds nothing to SinaToken beyond passing the access token up.
 */
public final class SinaAuthListener extends SinaToken {
    public SinaAuthListener(Oauth2AccessToken accessToken) {
        super(accessToken);
    }
}
