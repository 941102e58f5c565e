package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture servers: the hosts to pick from, the fallback hosts, and the path suffixes of the
 * upload (primary) and download (secondary) services.
 */
public class ServerConfig {

    public List<String> hosts;
    public List<String> fallbackHosts;
    public String primarySuffix;
    public String secondarySuffix;

    /** Splits a comma-separated host list, dropping empty entries. */
    public static List<String> parseList(String list) {
        List<String> result = new ArrayList<String>();
        for (String item : list.split(",")) {
            if (item.trim().length() > 0) {
                result.add(item.trim());
            }
        }
        return result;
    }
}
