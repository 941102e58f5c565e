/*
 * Single-method source of ChanceVersionInfo for callers needing version data.
 */
package unnamed;

import com.ralnevio.platform.mode.ChanceVersionInfo;

public interface VersionInfoProvider {
    ChanceVersionInfo getVersionInfo();
}
