/*
 * Sends an HTTP POST with retries over an ordered list of candidate hosts, and records and reports
 * the outcome of each attempt. The caller first builds RequestParams with fetch, then calls
 * prepare, which stamps the start time and runs sendWithRetry. Each loop pass picks a host, builds
 * the URL and headers, and executes the request on one lazily created shared client. It then maps
 * the status code or exception to a result code. Every attempt fills a ReportRecord, which a
 * ReportTask thread may store as a working access address and, if sampled, send as a report.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.MalformedChunkCodingException;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Acts as the Resolver: fetch turns a URL and body into request parameters, and prepare executes
 * them and always returns an HttpResult instead of throwing.
 */
public final class HttpTransport implements Resolver {
    /**
     * Shared by all instances; createClient builds it once under the class lock and returns the
     * same client on every later call.
     */
    private static DefaultHttpClient httpClient = null;
    /**
     * Holds the sampling probability that isSampled chose most recently; isSampled overwrites it
     * on each call that finds a byte map.
     */
    private Byte probability;
    /**
     * Reassigned at the start of every sendWithRetry call that passes the network check, and read
     * later by isSampled on report threads.
     */
    private Uploader uploader;

    /**
     * Walks retry from 0 to maxRetryTime, one attempt per pass. Success (code 0), an out-of-memory
     * result (-8), a redirect that is not allowed (-7) or the -17 code return at once; otherwise
     * the loop ends when retries run out or the deadline passes. Negative codes come from this
     * method, while positive ones are raw HTTP statuses. The finally block runs on every exit,
     * including the early returns, so each attempt is recorded.
     */
    private HttpResult sendWithRetry(RequestParams requestParams) {
        SuggestionCollector tracker;
        Dimensions dimensions;

        List<HostAddress> accessList;
        HostAddress lastAccessIP;
        int retry = 0;
        boolean isJumping = false;
        // Counts redirects followed in a row without advancing retry; it is reset whenever retry
        // advances.
        int allowJumpRetryTime = 0;
        // Holds the Location of the last redirect; the next attempt uses it once and then sets it
        // back to null.
        String jumpUrl = "";
        // set once the request deadline has passed; ends the retry loop
        int ipIndex = 0;
        String contentType = "";
        HttpResult buildResult = new HttpResult();
        // Without a network no attempt is made and the result is -4. The report thread starts
        // before uploader is assigned, so if no earlier call has set it, isSampled finds no
        // uploader and treats the record as sampled.
        if (!NetworkMonitor.isNetworkAvailable()) {
            buildResult.resultCode = -4;
            ReportRecord reportRecord = new ReportRecord();
            reportRecord.url = requestParams.url;
            reportRecord.failInfo = "Network unable before do request";
            reportRecord.retCode = -4;
            new Thread(new ReportTask(reportRecord)).start();
            return buildResult;
        }
        this.uploader = SdkConfig2.getUploader();
        tracker = new SuggestionCollector(requestParams);
        dimensions = new Dimensions(NetworkMonitor.getNetworkType());
        accessList = tracker.results;
        lastAccessIP = tracker.anchor;
        new StringBuilder("accessList:").append(accessList).append(",lastAccessIP:").append(lastAccessIP);
        DebugLog.trace();
        // The last entry of accessList is the fallback host, and every earlier entry is a direct
        // host. With three entries, maxAccessIndex is 2 and the modulus is 3.
        int maxAccessIndex = accessList.size() - 1;
        int schedulerMaxAccessIPIndex = accessList.size();
        String rule = tracker.label;
        // Runs at most maxRetryTime + 1 passes; ipIndex turning 1 stops the loop after the current
        // pass.
        while (retry <= requestParams.maxRetryTime && ipIndex == 0) {
            buildResult = new HttpResult();
            long reqStart = SystemClock.elapsedRealtime();
            ReportRecord reportRecord = new ReportRecord();
            reportRecord.rule = rule;
            reportRecord.lastAccessIp = lastAccessIP;
            // Marks the final planned attempt; a 200 response or a passed deadline also sets it
            // later.
            boolean isLastAttempt = retry == requestParams.maxRetryTime;
            try {
                int currentHostIndex;
                HostAddress currentHost;
                HttpUriRequest httpUriRequest;
                // Cycles through the hosts by attempt number. With three hosts and maxRetryTime 4,
                // attempts 0 to 4 use indexes 0, 1, 2, 0, 1, and only index 2 is the fallback.
                currentHostIndex = retry % schedulerMaxAccessIPIndex;
                // Direct hosts get Host and x-tx-host set to onlineHost when it is non-empty. The
                // values go into the shared header map, so they stay there for every later
                // attempt, including those sent to the fallback.
                if (currentHostIndex < maxAccessIndex) {
                    reportRecord.isDirect = true;
                    String value = requestParams.onlineHost;
                    if (!TextUtils.isEmpty("Host") && !TextUtils.isEmpty(value)) {
                        requestParams.headers.put("Host", value);
                    }
                    String value2 = requestParams.onlineHost;
                    if (!TextUtils.isEmpty("x-tx-host") && !TextUtils.isEmpty(value2)) {
                        requestParams.headers.put("x-tx-host", value2);
                    }
                }
                currentHost = accessList.get(currentHostIndex);
                reportRecord.hostAddress = currentHost;
                reportRecord.domain = requestParams.domain;
                reportRecord.isHttps = requestParams.isHttps;
                reportRecord.maxRetryTime = requestParams.maxRetryTime;
                // Once more than timeoutMs has passed since prepare set startTime, this attempt
                // switches to the fallback host and becomes the last one.
                if (SystemClock.elapsedRealtime() - requestParams.startTime > requestParams.timeoutMs) {
                    currentHost = accessList.get(accessList.size() - 1);
                    ipIndex = 1;
                    reportRecord.isTimeout = true;
                    reportRecord.hostAddress = currentHost;
                    isLastAttempt = true;
                }
                String requestUrl;
                if (TextUtils.isEmpty(jumpUrl)) {
                    requestUrl = requestParams.isHttps ? (currentHost.port != -1 ? "https://" + currentHost.host + ":" + currentHost.port : "https://" + currentHost.host) : currentHost.port != -1 ? "http://" + currentHost.host + ":" + currentHost.port : "http://" + currentHost.host;
                    String file = requestParams.path;
                    if (!TextUtils.isEmpty(file)) {
                        if (file.startsWith("/")) {
                            requestUrl = requestUrl + file;
                        } else {
                            requestUrl = requestUrl + "/" + file;
                        }
                    }
                    reportRecord.url = requestUrl;
                } else {
                    requestUrl = jumpUrl;
                    reportRecord.jumpUrl = jumpUrl;
                    jumpUrl = null;
                }
                new StringBuilder("retry:").append(retry).append(",url:").append(requestUrl).append(",isJump:").append(isJumping).append(",accessIP:").append(currentHost);
                DebugLog.trace();
                httpUriRequest = new HttpPost(requestUrl);
                // Copies the shared headers so that changes made later in this pass to
                // requestParams.headers do not affect this request.
                Map<String, String> headers = new HashMap<String, String>();
                headers.putAll(requestParams.headers);
                // Before any redirect, the copied headers are applied, plus X-Online-Host with
                // onlineHost when NetworkMonitor enables it.
                if (headers.size() > 0 && !isJumping) {
                    Set<String> keys = headers.keySet();
                    Iterator iterator = keys.iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        httpUriRequest.setHeader(key, (String) headers.get(key));
                    }
                    if (NetworkMonitor.onlineHostEnabled) {
                        httpUriRequest.setHeader("X-Online-Host", requestParams.onlineHost);
                    }
                    // Tags the request with the SDK version, the request key and the attempt
                    // number. It is written to the shared map, not the current request, so the tag
                    // only reaches the requests of later attempts.
                    String value = "sdk:" + BuildInfo.getSdkVersion() + "key:" + requestParams.requestKey + "-" + retry;
                    if (!TextUtils.isEmpty("Halley-sdk") && !TextUtils.isEmpty(value)) {
                        requestParams.headers.put("Halley-sdk", value);
                    }
                }
                // After a redirect, the copied headers are still sent, but X-Online-Host names the
                // host of the redirect URL instead of onlineHost.
                if (isJumping) {
                    // duplicated code
                    for (String key : headers.keySet()) {
                        httpUriRequest.setHeader(key, (String) headers.get(key));
                    }
                    if (NetworkMonitor.onlineHostEnabled) {
                        httpUriRequest.setHeader("X-Online-Host", ErrorReporter.extractHost(requestUrl));
                    }
                }
                // Attaches a body only when there is at least one byte; a null or empty body sends
                // a POST without an entity.
                byte[] requestBody = requestParams.requestBody;
                if (requestBody != null && requestBody.length > 0) {
                    ((HttpPost) httpUriRequest).setEntity(new ByteArrayEntity(requestBody));
                }
                DebugLog.trace();
                // A timeout taken from the network Dimensions counts only when the product lies
                // strictly between 6000 and 60000 ms. A height of 10 gives 10000 ms and is used,
                // while 6 gives 6000 and keeps the earlier value. The value stays in requestParams
                // for later attempts.
                int connectTimeout = dimensions.height * 1000;
                if (connectTimeout > 6000 && connectTimeout < 60000) {
                    requestParams.connectTimeout = connectTimeout;
                }
                int socketTimeout = dimensions.width * 1000;
                if (socketTimeout > 6000 && socketTimeout < 60000) {
                    requestParams.socketTimeout = socketTimeout;
                }
                // The timeouts shown here only take effect when this call first builds the shared
                // client; later calls get the existing client as it is.
                DefaultHttpClient reuseClient = createClient(requestParams.connectTimeout, requestParams.socketTimeout);
                long execStart = SystemClock.elapsedRealtime();
                HttpResponse response = reuseClient.execute(httpUriRequest);
                buildResult.connectTime = (int) (SystemClock.elapsedRealtime() - execStart);
                DebugLog.trace();
                // Redirects are turned off in the client, so 3xx responses reach the switch below
                // and are followed by the retry loop.
                int statusCode = response.getStatusLine().getStatusCode();
                buildResult.response = response;
                if (!(response == null || response.getFirstHeader("Content-Type") == null)) {
                    contentType = response.getFirstHeader("Content-Type").getValue();
                }
                reportRecord.connectTime = buildResult.connectTime;
                switch (statusCode) {
                    case 200:
                        // A 200 always ends the planned retries. With bufferResponse off, the
                        // stream is left to the caller through buildResult.response.
                        InputStream inputStream = response.getEntity().getContent();
                        isLastAttempt = true;
                        if (requestParams.bufferResponse) {
                            byte[] bArr;
                            int count = 0;
                            // A buffer of maxResponseSize is allocated before reading. If the
                            // allocation fails, the stream is closed and the method returns -8 at
                            // once.
                            int buffSize = requestParams.maxResponseSize;
                            try {
                                bArr = new byte[buffSize];
                            } catch (OutOfMemoryError e3) {
                                e3.printStackTrace();
                                try {
                                    inputStream.close();
                                } catch (Exception e4) {
                                    e4.printStackTrace();
                                }
                                buildResult.resultCode = -8;
                                reportRecord.failInfo = "OutOfMemory buffSize:" + buffSize;
                                reportRecord.responseLength = buffSize;
                                return buildResult;
                            }
                            long readStart = SystemClock.elapsedRealtime();
                            // Reads until the buffer is full or the stream ends; each read asks
                            // only for the space still left.
                            while (count < buffSize) {
                                int read = inputStream.read(bArr, count, buffSize - count);
                                if (read == -1) {
                                    break;
                                }
                                count += read;
                            }
                            buildResult.readTime = (int) (SystemClock.elapsedRealtime() - readStart);
                            reportRecord.readTime = buildResult.readTime;
                            // Reports the declared Content-Length when the header exists,
                            // otherwise the number of bytes actually read.
                            if (response != null && response.getFirstHeader("Content-Length") != null) {
                                String responseLengthStr = response.getFirstHeader("Content-Length").getValue();
                                if (!TextUtils.isEmpty(responseLengthStr)) {
                                    reportRecord.responseLength = Long.valueOf(responseLengthStr);
                                }
                            } else {
                                reportRecord.responseLength = (long) count;
                            }
                            DebugLog.trace();
                            // A body must be strictly smaller than maxResponseSize. With a size of
                            // 1024, a 1024-byte body fills the buffer and is rejected as too long
                            // with -1, and the loop goes on to retry.
                            if (count >= buffSize) {
                                reportRecord.failInfo = "Response data too long,size:" + count;
                                buildResult.resultCode = -1;
                            } else {
                                try {
                                    // Copies only the bytes received into a right-sized array, so
                                    // content.length equals the body length.
                                    buildResult.content = new byte[count];
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                    try {
                                        inputStream.close();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                    buildResult.resultCode = -8;
                                    reportRecord.failInfo = "OutOfMemory buffSize:" + buffSize;
                                    return buildResult;
                                }
                                System.arraycopy(bArr, 0, buildResult.content, 0, count);
                                buildResult.resultCode = 0;
                            }
                            try {
                                inputStream.close();
                            } catch (Exception e5) {
                                e5.printStackTrace();
                            }
                        } else {
                            DebugLog.info();
                            buildResult.resultCode = 0;
                        }
                        // Only a buffered body that was too long falls through here to the next
                        // attempt; every success returns.
                        if (buildResult.resultCode == 0) {
                            reportRecord.reqResult = 0;
                            return buildResult;
                        }
                        break;
                    // These statuses are kept as the result code, and the loop tries the next
                    // attempt.
                    case 204:
                    case 408:
                    case 502:
                    case 503:
                    case 504:
                        buildResult.resultCode = statusCode;
                        break;
                    case 301:
                    case 302:
                    case 303:
                    case 307:
                        // -21 marks a redirect in progress, and the finally block skips reporting
                        // for it. The Location header is read without regard to case.
                        buildResult.resultCode = -21;
                        Header locationHeader = response.getFirstHeader("location");
                        if (locationHeader != null) {
                            jumpUrl = locationHeader.getValue();

                            DebugLog.info();
                        } else {
                            DebugLog.warn();
                        }
                        isJumping = true;
                        reportRecord.isJump = true;
                        // A redirect without a usable Location gives -6 and a normal retry. A
                        // redirect the caller does not allow returns -7 without trying again.
                        if (TextUtils.isEmpty(jumpUrl)) {
                            jumpUrl = null;
                            buildResult.resultCode = -6;
                            break;
                        } else if (!requestParams.allowJump) {
                            DebugLog.info();
                            buildResult.resultCode = -7;
                            return buildResult;
                        }
                        break;
                    default:
                        buildResult.resultCode = statusCode;
                        break;
                }
            } catch (Exception exception) {
                DebugLog.error();
                reportRecord.exceptionInfo = exception.getClass().getSimpleName();
                reportRecord.failInfo = ErrorReporter.stackTraceOf(exception);
                if (NetworkMonitor.isNetworkAvailable()) {
                    // When this whitelist check fails, the code is -17, and the finally block then
                    // ends the whole call after reporting.
                    if (!HostWhitelist.isWhitelisted("probe.example")) {
                        buildResult.resultCode = -17;
                    } else if (exception instanceof ConnectTimeoutException) {
                        buildResult.resultCode = -10;
                    } else if (exception instanceof SocketTimeoutException) {
                        buildResult.resultCode = -11;
                    } else if (exception instanceof SocketException) {
                        buildResult.resultCode = -12;
                    } else if (exception instanceof NoHttpResponseException) {
                        buildResult.resultCode = -13;
                    } else if (exception instanceof UnknownHostException) {
                        buildResult.resultCode = -14;
                    } else if (exception instanceof HttpHostConnectException) {
                        buildResult.resultCode = -15;
                    } else if (exception instanceof IllegalArgumentException) {
                        buildResult.resultCode = -16;
                    } else if (exception instanceof MalformedChunkCodingException) {
                        buildResult.resultCode = -9;
                    } else if (exception instanceof IllegalStateException) {
                        buildResult.resultCode = -22;
                    } else if (exception instanceof SSLPeerUnverifiedException) {
                        buildResult.resultCode = -23;
                    } else {
                        buildResult.resultCode = -3;
                    }
                } else {
                    buildResult.resultCode = -4;
                }
                // A stack trace that mentions Permission overrides any earlier code with -18.
                if (reportRecord.failInfo.contains("Permission")) {
                    buildResult.resultCode = -18;
                }
            } finally {
                // per-attempt bookkeeping and report, run on every exit of the attempt
                reportRecord.uniqueRequestKey = requestParams.requestKey + "-" + retry;
                reportRecord.retryTime = retry;

                // Without a pending redirect, the attempt counts toward retries. A pending
                // redirect is followed without using up a retry, but the seventh in a row forces
                // retry forward and sets -5.
                if (TextUtils.isEmpty(jumpUrl)) {
                    retry += 1;
                    allowJumpRetryTime = 0;
                } else {
                    allowJumpRetryTime++;
                    if (allowJumpRetryTime > 6) {
                        retry += 1;
                        allowJumpRetryTime = 0;
                        buildResult.resultCode = -5;
                    }
                }

                // The record is reported only when an app id is set and the attempt is not a
                // redirect in progress. reqResult 1 marks a final attempt that failed.
                if (!TextUtils.isEmpty(BuildInfo.getAppId()) && buildResult.resultCode != -21) {
                    buildResult.totalTime = (int) (SystemClock.elapsedRealtime() - requestParams.startTime);
                    reportRecord.retCode = buildResult.resultCode;
                    reportRecord.contentType = contentType;
                    reportRecord.totalTime = buildResult.totalTime;
                    reportRecord.totalTimeReq = (int) (SystemClock.elapsedRealtime() - reqStart);
                    reportRecord.jumpUrl = jumpUrl;
                    if (requestParams.requestBody != null) {
                        reportRecord.dataLength = (long) requestParams.requestBody.length;
                    } else {
                        reportRecord.dataLength = 0;
                    }
                    reportRecord.isLastAttempt = isLastAttempt;
                    if (isLastAttempt && reportRecord.retCode != 0) {
                        reportRecord.reqResult = 1;
                    }
                    reportRecord.reportEnabled = requestParams.reportEnabled;
                    try {
                        // Each reported record is added to requestParams.reportList and handed to
                        // its own thread. An out-of-memory error while doing so is printed and
                        // ignored.
                        requestParams.reportList.add(reportRecord);
                        new Thread(new ReportTask(reportRecord)).start();
                        DebugLog.trace();
                    } catch (OutOfMemoryError e8) {
                        e8.printStackTrace();
                    }
                }
                // Returning here, inside finally, ends the call after the -17 attempt has been
                // recorded.
                if (buildResult.resultCode == -17) {
                    return buildResult;
                }
            }
        }
        return buildResult;
    }

    /**
     * Saves host:port, keyed by the current network name and the domain, as the address that last
     * worked, then flushes the store. Nothing is saved when the network name is empty or
     * "unknown". Callers must pass a record with a non-null hostAddress.
     */
    public static void reportAccess(ReportRecord reportRecord) {
        if (reportRecord != null) {
            ReportManager instance = ReportManager.getInstance();
            String domain = reportRecord.domain;
            HostAddress hostAddress = reportRecord.hostAddress;
            String networkName = NetworkMonitor.getNetworkName();
            if (!TextUtils.isEmpty(networkName)) {
                if (!networkName.equals("unknown")) {
                    instance.store.save(networkName, domain, hostAddress.host + ":" + hostAddress.port);
                    instance.flush(true);
                    DebugLog.info();
                    return;
                }
            }
            DebugLog.warn();
        }
    }

    /**
     * The method lock and the inner block both lock HttpTransport.class, so only one thread can
     * create the client. The pool allows 100 connections in total and 30 per route, and a request
     * waits up to 2 seconds to get one.
     */
    private static synchronized DefaultHttpClient createClient(int connectTimeout, int soTimeout) {
        synchronized (HttpTransport.class) {
            if (httpClient == null) {
                DebugLog.trace();
                BasicHttpParams params = new BasicHttpParams();
                ConnManagerParams.setMaxTotalConnections(params, 100);
                ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(30));
                ConnManagerParams.setTimeout(params, 2000L);
                HttpProtocolParams.setUseExpectContinue(params, false);
                HttpClientParams.setRedirecting(params, false);
                HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
                HttpConnectionParams.setSoTimeout(params, soTimeout);
                HttpConnectionParams.setSocketBufferSize(params, 8192);
                DefaultHttpClient httpClient2 = new DefaultHttpClient(params);
                httpClient = httpClient2;
                // Retries are turned off inside the client, so every retry goes through the loop
                // in sendWithRetry and gets its own report.
                httpClient2.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
                try {
                    // Any failure while setting the keep-alive strategy is ignored, and the client
                    // keeps its default.
                    httpClient.setKeepAliveStrategy(new KeepAliveStrategy());
                } catch (Throwable th) {
                }
                NetworkMonitor.configureClient(httpClient);
            }
            DefaultHttpClient defaultHttpClient = httpClient;
            return defaultHttpClient;
        }
    }

    /**
     * Decides whether a record is sent, using a per-result-code percentage from the uploader's
     * byte map, or the map's flag when the code has no entry. With a probability of 30,
     * Math.random() * 100 exceeds 30 about 70% of the time, so about 30% of records are sent.
     * Without an uploader or a map, every record is sent.
     */
    private static boolean isSampled(HttpTransport httpTransport, ReportRecord reportRecord) {
        boolean z = true;
        if (httpTransport.uploader != null) {
            ByteMapRecord byteMapRecord = httpTransport.uploader.getByteMapRecord();
            if (!(byteMapRecord == null || byteMapRecord.bytesByKey == null)) {
                Byte probability = (Byte) byteMapRecord.bytesByKey.get(Integer.valueOf(reportRecord.retCode));
                if (probability == null) {
                    probability = Byte.valueOf((byte) byteMapRecord.flag);
                }
                httpTransport.probability = probability;
                if (reportRecord != null) {
                    reportRecord.probability = probability.byteValue();
                }
                if (Math.random() * 100.0d > probability.floatValue()) {
                    z = false;
                }
            }
        }
        return z;
    }

    /**
     * Builds the parameters from the normalized URL: the host, a one-element port array (-1 when
     * the URL names no port), the file part with any query as path, and the raw body. A malformed
     * URL becomes a RequestException. HTTPS is detected case-insensitively from the raw string,
     * not from the parsed URL.
     */
    private static RequestParams buildRequest(String urlStr, byte[] requestBody) throws RequestException {
        try {
            URL url = new URL(ErrorReporter.normalizeUrl(urlStr));
            RequestParams requestParams = new RequestParams(url.getHost(), new int[]{url.getPort()});

            if (!TextUtils.isEmpty(urlStr) && urlStr.toLowerCase().startsWith("https://")) {
                requestParams.isHttps = true;
            }
            requestParams.path = url.getFile();
            requestParams.requestBody = requestBody;
            requestParams.url = urlStr;
            return requestParams;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new RequestException("url format error:" + urlStr);
        }
    }

    /**
     * Copies app, device and network details plus the record's per-attempt fields into one
     * ReportStruct and sends it when a ReportSender instance exists.
     */
    private static void sendReport(ReportRecord reportRecord) {
        ReportStruct reportInfo = new ReportStruct();
        reportInfo.appId = BuildInfo.getAppId();
        reportInfo.appVerName = BuildInfo.getAppVerName();
        reportInfo.appVerCode = BuildInfo.getAppVerCode();
        reportInfo.sdkVersion = BuildInfo.getSdkVersion();
        reportInfo.uuid = BuildInfo.getUuid();
        reportInfo.netType = NetworkMonitor.getNetworkType();
        // Network type 1 stores the network name as ssid; every other type stores it as apn.
        if (reportInfo.netType == 1) {
            reportInfo.ssid = NetworkMonitor.getNetworkName();
        } else {
            reportInfo.apn = NetworkMonitor.getNetworkName();
        }
        reportInfo.opType = NetworkMonitor.getOperatorType();
        reportInfo.isNetConnected = NetworkMonitor.isNetworkAvailable() ? 1 : 0;
        if (reportRecord != null) {
            reportInfo.domain = reportRecord.domain;
            reportInfo.accessIp = reportRecord.hostAddress + "";
            reportInfo.retCode = reportRecord.retCode;
            reportInfo.failInfo = reportRecord.failInfo;
            reportInfo.exceptionInfo = reportRecord.exceptionInfo;
            reportInfo.dnsTime = 0;
            reportInfo.connectTime = reportRecord.connectTime;
            reportInfo.waitTime = 0;
            reportInfo.readTime = reportRecord.readTime;
            reportInfo.totalTime = reportRecord.totalTime;
            reportInfo.totalTimeReq = reportRecord.totalTimeReq;
            reportInfo.dataLength = reportRecord.dataLength;
            reportInfo.uniqueRequestKey = reportRecord.uniqueRequestKey;
            reportInfo.url = reportRecord.url;
            reportInfo.rspLen = reportRecord.responseLength;
            reportInfo.jumpUrl = reportRecord.jumpUrl;
            reportInfo.totalTimeReq = reportRecord.totalTimeReq;
            reportInfo.reqResult = reportRecord.reqResult;
            reportInfo.domainDns = reportRecord.domainDns;
            reportInfo.contentType = reportRecord.contentType;
            reportInfo.probability = reportRecord.probability + "";
            reportInfo.retryTime = reportRecord.retryTime;
            // Flags are encoded as 0 or 1. isUseSchedulerIp is 0 for direct hosts, and isLast is 0
            // for the last attempt, the reverse of the boolean each comes from.
            reportInfo.isUseSchedulerIp = reportRecord.isDirect ? 0 : 1;
            reportInfo.isLast = reportRecord.isLastAttempt ? 0 : 1;
            reportInfo.schedulerOn = SdkConfig2.schedulerOn ? 1 : 0;
            reportInfo.isHttps = reportRecord.isHttps ? 1 : 0;
            reportInfo.isTimeout = reportRecord.isTimeout ? 1 : 0;
            reportInfo.rule = reportRecord.rule;
            reportInfo.lastAccessIp = reportRecord.lastAccessIp + "";
            reportInfo.maxRetryTime = reportRecord.maxRetryTime;
        }
        if (ReportSender.getInstance() != null) {
            ReportSender.getInstance();
            ReportSender.send(reportInfo);
        }
        DebugLog.info();
    }

    @Override
    public final RequestParams fetch(String url, byte[] requestBody) throws RequestException {
        return HttpTransport.buildRequest(url, requestBody);
    }

    @Override
    public final HttpResult prepare(RequestParams requestParams) {
        DebugLog.info();
        requestParams.startTime = SystemClock.elapsedRealtime();
        try {
            return sendWithRetry(requestParams);
        } catch (Exception e) {
            HttpResult httpResult = new HttpResult();
            httpResult.resultCode = -19;
            return httpResult;
        }
    }

    /**
     * Runs one record off the calling thread: it resolves and may store a working address, then
     * sends the report if sampling allows. Failures in either step are swallowed, so they never
     * reach the request path.
     */
    final class ReportTask implements Runnable {
        /**
         * Captures the enclosing instance so that isSampled can read its uploader and store the
         * chosen probability on it.
         */
        private HttpTransport owner = HttpTransport.this;
        private ReportRecord record;

        ReportTask(ReportRecord reportRecord) {
            this.record = reportRecord;
        }

        @Override
        public final void run() {
            try {
                // Records for the fallback host get the domain's resolved address, which replaces
                // hostAddress with that IP on port 80.
                if (this.record != null && !this.record.isDirect) {
                    InetAddress byName = InetAddress.getByName(this.record.domain);
                    this.record.domainDns = byName.getHostAddress();
                    this.record.hostAddress = new HostAddress(this.record.domainDns, 80);
                }
                // A successful attempt is saved as the access address only when its host differs
                // from the last access address, or when there is no host.
                if (this.record.retCode == 0) {
                    if (this.record.hostAddress == null || !this.record.hostAddress.sameAs(this.record.lastAccessIp)) {
                        HttpTransport.reportAccess(this.record);
                    }
                }
            } catch (Exception e) {
            }
            try {
                // Records with reporting turned off are never sent; the rest are sent only if
                // isSampled allows it.
                if (this.record.reportEnabled) {
                    if (!isSampled(this.owner, this.record)) {
                        return;
                    }
                    HttpTransport.sendReport(this.record);
                }
            } catch (Exception e2) {
            }
        }
    }
}
