package unnamed;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * The Weibo session that shares post with: the access token string of a saved OAuth2 token.
 */
public class AuthTokenBase {
    public String accessToken;

    public AuthTokenBase(Oauth2AccessToken token) {
        this.accessToken = token.getToken();
    }
}
