package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One POST request of HttpTransport: where it goes, what it sends, and how it is retried.
 */
public final class RequestParams {
    public String host;
    public int[] ports;
    public String url;
    public String domain;
    public String path;
    public String onlineHost;
    public boolean isHttps;
    public byte[] requestBody;
    public Map<String, String> headers = new HashMap<String, String>();
    public String requestKey = UUID.randomUUID().toString();
    public int maxRetryTime = 2;
    public long startTime;
    public long timeoutMs = 15000L;
    public int connectTimeout = 10000;
    public int socketTimeout = 10000;
    public boolean bufferResponse = true;
    public int maxResponseSize = 1 << 20;
    public boolean allowJump = true;
    public int limit = 3;
    public boolean enabled = true;
    public boolean reportEnabled = true;
    public ArrayList reportList = new ArrayList();

    public RequestParams(String host, int[] ports) {
        this.host = host;
        this.domain = host;
        this.ports = ports;
    }
}
