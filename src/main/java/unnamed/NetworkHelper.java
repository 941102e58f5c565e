package unnamed;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/** Fetches a URL's body as text with the app's shared HTTP client; null on an HTTP error. */
final class NetworkHelper {

    private NetworkHelper() {
    }

    static String fetch(String url) throws IOException {
        Response response = HttpClientHolder.getClient().newCall(new Request.Builder().url(url).get().build()).execute();
        if (!response.isSuccessful()) {
            response.body().close();
            return null;
        }
        return response.body().string();
    }
}
