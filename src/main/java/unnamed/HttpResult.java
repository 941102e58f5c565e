package unnamed;

import org.apache.http.HttpResponse;

/**
 * Outcome of one HttpTransport request: resultCode 0 on success, else an error or HTTP code.
 */
public final class HttpResult {
    public int resultCode;
    public HttpResponse response;
    public byte[] content;
    public int connectTime;
    public int readTime;
    public int totalTime;
}
