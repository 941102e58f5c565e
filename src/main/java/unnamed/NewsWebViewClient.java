package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnevio.ui.egame.NewsDetailActivity;

/**
 * Keeps the links of a news page inside the news screen's WebView.
 */
public final class NewsWebViewClient extends WebViewClient {
    private final NewsDetailActivity activity;

    public NewsWebViewClient(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
