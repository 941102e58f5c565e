package unnamed;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * Adds nothing to AuthTokenBase beyond passing the access token up.
 */
public final class SinaAuthListener extends AuthTokenBase {
    public SinaAuthListener(Oauth2AccessToken accessToken) {
        super(accessToken);
    }
}
