/*
 * Plain holder pairing a BngMode with a string value. Both fields are public and start as null.
 */
package unnamed;

import com.ralnevio.platform.mode.BngMode;

public final class PrivacySetting {
    
    public BngMode mode;
    public String value;
}
