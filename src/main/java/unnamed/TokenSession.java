/*
 * Wraps an access token by passing it to AuthTokenBase's constructor and adds nothing more.
 */
package unnamed;

import com.weibo.sdk.android.Oauth2AccessToken;

public final class TokenSession extends AuthTokenBase {
	public TokenSession(Oauth2AccessToken aToken) {
		super(aToken);
	}
}
