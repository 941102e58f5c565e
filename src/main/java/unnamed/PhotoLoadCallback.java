/*
 * Chat image listener plus two static helpers for DiaryCommentUris.uri05. On load it resizes the
 * view tagged with the URL to the density-scaled drawable size and hides the layout tagged
 * "llt"+url. On failure it hides the "pb" progress bar, shows the "tv" text with the failure
 * string, and sets a 100 dp failure image. queryIdMap maps field2 to field3 for one field1 value,
 * and clearUnreadFlag sets field5 to 0 for one field1/field2 pair.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.ui.diary.GetAddrActivity;
import com.ralnevio.ui.diary.UserInfoActivity;

import java.util.HashMap;

public final class PhotoLoadCallback implements ImageLoader.ImageLoadListener {
    private ChatMessageAdapter adapter;

    PhotoLoadCallback(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        ImageView imageView = (ImageView) this.adapter.listView.findViewWithTag(url);
        // Looked up before the null check, so the loading layout is hidden even when the image
        // view is not found.
        LinearLayout layout = (LinearLayout) this.adapter.listView.findViewWithTag("llt" + url);
        if (imageView != null) {
            Context context = this.adapter.activity;
            // 200 × 1.5 density + 0.5 gives 300. computeImageSize then decides the final width and
            // height from these values.
            ViewGroup.LayoutParams size = GetAddrActivity.ViewHolder.computeImageSize(context, (int) ((((float) drawable.getIntrinsicWidth()) * context.getResources().getDisplayMetrics().density) + 0.5f), (int) ((((float) drawable.getIntrinsicHeight()) * context.getResources().getDisplayMetrics().density) + 0.5f));
            ViewGroup.LayoutParams param = imageView.getLayoutParams();
            param.width = size.width;
            param.height = size.height;
            imageView.setLayoutParams(param);
            imageView.setImageDrawable(drawable);
        }
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onImageFailed(String path) {
        ImageView imageView = (ImageView) this.adapter.listView.findViewWithTag(path);
        // Each tagged view is handled on its own; any of them may be missing.
        ProgressBar pb = (ProgressBar) this.adapter.listView.findViewWithTag("pb" + path);
        if (pb != null) {
            pb.setVisibility(View.GONE);
        }
        TextView textView = (TextView) this.adapter.listView.findViewWithTag("tv" + path);
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.image_load_failed);
        }
        if (imageView != null) {
            // 100 × density + 0.5 on both sides, e.g. 150 pixels at density 1.5.
            imageView.getLayoutParams().height = (int) ((100.0F * this.adapter.activity.getResources().getDisplayMetrics().density) + 0.5f);
            imageView.getLayoutParams().width = (int) ((100.0F * this.adapter.activity.getResources().getDisplayMetrics().density) + 0.5f);
            imageView.setImageResource(R.drawable.image_load_failed);
        }
    }

    public PhotoLoadCallback() {
    }

    /**
     * Returns an empty map when no rows match. A repeated field2 keeps the value from the last row
     * read.
     */
    public static HashMap<Integer, Integer> queryIdMap(Context context, int cid) {
        HashMap<Integer, Integer> idMap = new HashMap<>();
        String where = "field1=" + cid;
        Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri05, new String[]{"field2", "field3"}, where, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.getCount();
            // The do-while is safe to start because the count was checked above zero.
            cursor.moveToFirst();
            do {
                int friendId = cursor.getInt(cursor.getColumnIndex("field2"));
                int movieCid = cursor.getInt(cursor.getColumnIndex("field3"));
                idMap.put(friendId, movieCid);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return idMap;
    }

    /**
     * Sets field5 to 0 on rows matching both CIDs. If no row matches, nothing changes.
     */
    public static void clearUnreadFlag(UserInfoActivity activity, int currentCid, int friendCid) {
        String where = "field1=" + currentCid + " and field2=" + friendCid;
        ContentValues values = new ContentValues();
        values.put("field5", Integer.valueOf(0));
        activity.getContentResolver().update(DiaryCommentUris.uri05, values, where, null);
    }
}
