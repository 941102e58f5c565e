package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The support library's LinearLayoutManager under the name the app's lists use; its callers
 * make it without a context, which LinearLayoutManager does not use.
 */
public class ListLayoutManager extends LinearLayoutManager {

    public ListLayoutManager() {
        super((Context) null);
    }
}
