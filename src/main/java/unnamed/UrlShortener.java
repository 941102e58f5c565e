/*
 * Shortens one long URL with a blocking GET to a public short-URL JSON API and maps the first
 * entry of its urls array into a ShortUrl. The OkHttp client is built on the first call with a
 * TLSv1.2 context, a proxy selector that always connects directly, and 15-second connect, read and
 * write timeouts, then reused. Failures from TLS setup, the network, HTTP status or JSON shape are
 * printed or ignored and leave the result null. Since shorten blocks on the network, it must be
 * called off the main thread.
 */
package unnamed;

import android.text.TextUtils;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlShortener {

    private static UrlShortener instance = null;
    private final String tag = UrlShortener.class.getSimpleName();
    /**
     * Milliseconds, used for connect, read and write; the read value also serves as the write
     * timeout.
     */
    private final int connectTimeout = 15000;
    private final int readTimeout = 15000;
    private OkHttpClient client = null;

    public UrlShortener() {
    }

    /**
     * Lazily shared instance; the public constructor still allows separate instances, each with
     * its own client.
     */
    public static synchronized UrlShortener getInstance() {
        if (instance == null) {
            instance = new UrlShortener();
        }

        return instance;
    }

    /**
     * Filled from one element of the response's urls array; fields other than shortUrl are visible
     * only within this package.
     */
    public static final class ShortUrl {

        public String shortUrl;
        String longUrl;
        int type;
        boolean result;
    }

    /**
     * Returns a single direct-connection entry for every URI, so requests skip any system proxy;
     * connectFailed takes no action.
     */
    final class NoProxySelector
            extends ProxySelector {

        private NoProxySelector() {
        }

        public final void connectFailed(
                URI uri,
                SocketAddress socketAddress,
                IOException ioException) {

        }

        public final List<Proxy> select(URI uri) {

            final List<Proxy> proxies = new ArrayList<>();
            proxies.add(Proxy.NO_PROXY);
            return proxies;
        }
    }

    public final ShortUrl shorten(
            final String longUrl) {

        ShortUrl shortUrl = null;

        try {

            // Built only on the first call and kept in the field for later calls.
            if (client == null) {

                final OkHttpClient okHttpClient = new OkHttpClient();
                final SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                // Null key and trust managers make the context use the platform's default ones.
                sslContext.init(null,
                        null,
                        new SecureRandom());
                okHttpClient.setSslSocketFactory(sslContext.getSocketFactory());
                okHttpClient.setProxySelector(new NoProxySelector());
                okHttpClient.setConnectionPool(ConnectionPool.getDefault());
                okHttpClient.setConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
                okHttpClient.setReadTimeout(readTimeout, TimeUnit.MILLISECONDS);
                okHttpClient.setWriteTimeout(readTimeout, TimeUnit.MILLISECONDS);

                client = okHttpClient;
            }

            // The long URL is encoded as UTF-8 form data, so "a b&c" becomes "a+b%26c" in the
            // query.
            final String urlString =
                    "https://api.weibo.com/2/short_url/shorten.json?source=YOUR_APP_KEY&url_long=" + URLEncoder.encode(longUrl, "UTF-8");
            final Request request = new Request.Builder()
                    .url(urlString)
                    .get()
                    .build();
            final Call call = client.newCall(request);

            try {

                // Blocks until the response headers arrive; a timeout or connection error throws
                // IOException, caught below.
                final Response response = call.execute();
                try {
                // True only for 2xx codes; any other status leaves the result null.
                if (response.isSuccessful()) {

                    final StringBuffer responseBuffer = new StringBuffer();
                    InputStream inputStream = response.body().byteStream();
                    InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");

                    // read fills up to 1024 decoded chars per pass and returns -1 at the end of
                    // the body.
                    char[] buffer = new char[1024];
                    int readBytes;

                    while ((readBytes = reader.read(buffer)) != -1) {
                        responseBuffer.append(buffer, 0, readBytes);
                    }

                    // An empty body skips parsing and returns null.
                    if (!TextUtils.isEmpty(responseBuffer.toString())) {

                        try {

                            final JSONObject object = new JSONObject(responseBuffer.toString());
                            // A missing urls key throws JSONException, which is caught below and
                            // leaves the result null.
                            final JSONArray array = object.getJSONArray("urls");

                            // Only the first entry is used; an empty array gives null.
                            if (array.length() > 0) {

                                // A non-object element throws ClassCastException, which the outer
                                // catch-all handles.
                                final JSONObject urlObject = (JSONObject) array.get(0);
                                final String shortUrlStr = urlObject.getString("url_short");
                                final String longUrlStr = urlObject.getString("url_long");
                                final int type = urlObject.getInt("type");
                                // Each of the four keys is required; a missing one throws before
                                // ShortUrl is built, so no half-filled object is returned.
                                final boolean result = urlObject.getBoolean("result");

                                shortUrl = new ShortUrl();
                                shortUrl.shortUrl = shortUrlStr;
                                shortUrl.longUrl = longUrlStr;
                                shortUrl.type = type;
                                shortUrl.result = result;
                            }

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }

                } else {
                    response.code();
                }
                } finally {
                    // Closing the body in finally frees the connection for the pool even when
                    // reading or parsing fails.
                    response.body().close();
                }

            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

        } catch (GeneralSecurityException gse) {
            gse.printStackTrace();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return shortUrl;
    }
}
