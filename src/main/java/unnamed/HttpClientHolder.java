/*
 * Hands out one lazily created OkHttpClient to all callers, with 25-second connect, read and write
 * timeouts and an in-memory cookie store.
 */
package unnamed;

import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;

import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

public final class HttpClientHolder
{			
	/**
	 * http客户端Okhttp单例，首次获取时进行简单配置
	 */
	private static OkHttpClient client = null;

    /**
     * synchronized stops two first callers from each building a client; later calls get the cached
     * one.
     */
    public synchronized static OkHttpClient getClient() {
        if (null == client) {
            client = new OkHttpClient();
            client.setConnectionPool(ConnectionPool.getDefault());
            client.setConnectTimeout(25000, TimeUnit.MILLISECONDS);
            client.setReadTimeout(25000, TimeUnit.MILLISECONDS);
            client.setWriteTimeout(25000, TimeUnit.MILLISECONDS);
            // A default CookieManager keeps cookies only in memory.
            CookieManager cm = new CookieManager();
            client.setCookieHandler(cm);
        }
        return client;
    }
}
