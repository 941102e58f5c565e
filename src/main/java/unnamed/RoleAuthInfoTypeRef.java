/*
 * Subclass that captures RoleAuthInfo as a generic type so Jackson can read it.
 */
package unnamed;

import com.ralnevio.platform.mode.RoleAuthInfo;
import com.fasterxml.jackson.core.type.TypeReference;

public final class RoleAuthInfoTypeRef extends TypeReference<RoleAuthInfo> {


}
