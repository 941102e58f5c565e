/*
 * Runnable that hides a ContentLoadingProgressBar: it passes the bar to
 * ContentLoadingProgressBar.ˊ, then again with -1L, then sets visibility 8, which is View.GONE.
 */
package unnamed;

import android.support.v4.widget.ContentLoadingProgressBar;

public final class ProgressBarHider implements Runnable {
    private ContentLoadingProgressBar progressBar;

    public ProgressBarHider(ContentLoadingProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
    	ContentLoadingProgressBar.ˊ(this.progressBar);
    	ContentLoadingProgressBar.ˊ(this.progressBar, -1L);
        this.progressBar.setVisibility(8);
    }
}
