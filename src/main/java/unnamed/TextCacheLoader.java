/*
 * Loads per-id text for ImageViews, with an in-memory cache and a background executor. bind tags
 * the view with its id and shows cached text at once; on a miss, it queues a TextLoadTask at most
 * once per pending id. The task calls getText, which reads the content provider, falls back to
 * fetchText and caches the result. The task then posts a TextShowTask to the main thread, which
 * walks the root view and updates every view still tagged with that id. textCache and pendingIds
 * are shared across threads, so every access locks them.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public abstract class TextCacheLoader {
    public static int thumbSize;
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    final SparseArray<String> textCache = new SparseArray();
    ArrayList<Integer> pendingIds = new ArrayList();
    protected Context context = null;
    private ExecutorService executor;

    protected abstract int getPlaceholderRes();

    protected abstract void showText(int i, String str, ImageView imageView, boolean z);

    protected abstract String fetchText(int i);

    protected TextCacheLoader(Context context) {
        this.context = context.getApplicationContext();
        // 60 dp is converted to pixels and rounded; density 2.0 gives 120.
        thumbSize = (int) (((float) 60) * this.context.getResources().getDisplayMetrics().density + 0.5f);
        this.executor = ChanceApplication.getAppComponent(context).networkExecutor();
    }

    public final void bind(int id, boolean fromSlide, ImageView imageView) {
        // A recycled view that was tagged with a different id and still has a drawable is reset to
        // the placeholder, so it does not show old content.
        if (!(imageView.getTag() == null || ((Integer) imageView.getTag()).intValue() == id || imageView.getDrawable() == null)) {
            imageView.setImageResource(getPlaceholderRes());
        }
        imageView.setTag(Integer.valueOf(id));
        String text;
        synchronized (this.textCache) {
            text = (String) this.textCache.get(id);
        }
        if (TextUtils.isEmpty(text)) {
            synchronized (this.pendingIds) {
                // When a load for this id is already running, no second task is queued; the view
                // is still tagged and is updated when that load's TextShowTask runs.
                if (this.pendingIds.contains(Integer.valueOf(id))) {
                    return;
                }
                this.pendingIds.add(Integer.valueOf(id));
            }
            this.executor.execute(new TextLoadTask(this, id, imageView));
            return;
        }
        showText(id, text, imageView, fromSlide);
    }

    void applyToTaggedViews(ViewGroup group, int id, String text) {
        int childCount = group.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = group.getChildAt(index);
            if (childAt instanceof ViewGroup) {
                applyToTaggedViews((ViewGroup) childAt, id, text);
            } else {
                Object tag = childAt.getTag();
                // A match requires an Integer tag equal to id, and the matching child is then cast
                // to ImageView.
                if (!(tag == null || !tag.equals(Integer.valueOf(id)))) {
                    showText(id, text, (ImageView) childAt, false);
                }
            }
        }
    }

    protected final String getText(int id) {
        Cursor query = this.context.getContentResolver().query(DiaryCommentUris.uri15, null, "field1=" + id, null, null);
        String str = null;
        // Only the first row's field2 is used. An empty or missing value falls back to fetchText.
        if (query != null && query.getCount() > 0) {
            query.moveToFirst();
            str = query.getString(query.getColumnIndexOrThrow("field2"));
        }
        if (query != null) {
            query.close();
        }
        if (TextUtils.isEmpty(str)) {
            str = fetchText(id);
        }
        if (!TextUtils.isEmpty(str)) {
            cacheText(id, str);
        }
        return str;
    }

    public final void cacheText(int id, String str) {
        synchronized (this.textCache) {
            this.textCache.put(id, str);
        }
        BngListAdapter.BngItemHolder.saveRecord(this.context, id, str);
    }
}
