package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralnevio.ui.egame.NewsDetailActivity;

/**
 * Shows the title of the loaded news page in the news screen's title view.
 */
public final class NewsChromeClient extends WebChromeClient {
    private final NewsDetailActivity activity;

    public NewsChromeClient(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        NewsDetailActivity.getTitleView(activity).setText(title);
    }
}
