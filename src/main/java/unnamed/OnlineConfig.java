package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The tracker's settings, by name.
 */
public final class OnlineConfig {
    public final Map<String, Object> params;

    public OnlineConfig(Map<String, ?> params) {
        this.params = new HashMap<String, Object>(params);
    }
}
