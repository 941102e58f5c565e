/*
 * The class does two unrelated jobs. As an image listener for ChatMessageAdapter, it finds the
 * view tagged with the loaded URL and sizes it, and its "progress"-tagged placeholder, from the
 * drawable's density-scaled size; on failure it shows a 100 dp failure image. Its static helper
 * reads up to 100 rows from DiaryCommentUris.uri12 and returns "field6_field18" strings.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.diary.GetAddrActivity;

import java.util.ArrayList;

public final class NeighborAvatarCallback implements ImageLoader.ImageLoadListener {
    private ChatMessageAdapter adapter;

    NeighborAvatarCallback(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        // Views are looked up by URL tag, so if no view in the list carries that tag, the loaded
        // image is dropped.
        ImageView imageView = (ImageView) this.adapter.listView.findViewWithTag(url);
        if (imageView != null) {
            Context context = this.adapter.activity;
            // Each side is intrinsic size × density rounded by +0.5; for example, 200 at density
            // 1.5 gives 300. computeImageSize turns the pair into the final width and height.
            ViewGroup.LayoutParams size = GetAddrActivity.ViewHolder.computeImageSize(context, (int) ((((float) drawable.getIntrinsicWidth()) * context.getResources().getDisplayMetrics().density) + 0.5f), (int) ((((float) drawable.getIntrinsicHeight()) * context.getResources().getDisplayMetrics().density) + 0.5f));
            ViewGroup.LayoutParams param = imageView.getLayoutParams();
            param.width = size.width;
            param.height = size.height;
            imageView.setLayoutParams(param);
            imageView.setImageDrawable(drawable);
            // The placeholder gets the same size as the image, so both occupy matching space.
            LinearLayout progress = (LinearLayout) this.adapter.listView.findViewWithTag("progress" + url);
            if (progress != null) {
                ViewGroup.LayoutParams progress_param = progress.getLayoutParams();
                progress_param.width = size.width;
                progress_param.height = size.height;
                progress.setLayoutParams(progress_param);
            }
        }
    }

    @Override
    public void onImageFailed(String path) {
        ImageView iconIv = (ImageView) this.adapter.listView.findViewWithTag(path);
        if (iconIv != null) {
            // Both sides become 100 × density + 0.5, e.g. 150 pixels at density 1.5.
            iconIv.getLayoutParams().height = (int) ((100.0F * this.adapter.activity.getResources().getDisplayMetrics().density) + 0.5f);
            iconIv.getLayoutParams().width = (int) ((100.0F * this.adapter.activity.getResources().getDisplayMetrics().density) + 0.5f);
            iconIv.setImageResource(R.drawable.image_load_failed);
        }
    }

    public NeighborAvatarCallback() {
    }

    /**
     * Returns field6, "_" and field18 (sender and message id, as the chat receivers key messages)
     * for up to 100 rows where field0 is the user CID and field16 equals the flag.
     */
    public static ArrayList queryMessageTexts(ClientService clientService, int userCid, int updateFlag) {
        ArrayList<String> texts = new ArrayList<>();
        // Both values are ints concatenated into the selection.
        String selection = "field0=" + userCid + " and field16=" + updateFlag;
        // "limit 100" is appended to the sort order, so only the 100 rows with the highest field1
        // come back.
        Cursor cursor = clientService.getContentResolver().query(DiaryCommentUris.uri12, null, selection, null, "field1 desc limit 100");
        // Walk from the last row back so the oldest of the newest 100 comes first
        if (cursor != null && cursor.moveToLast()) {
            do {
                String text = cursor.getString(cursor.getColumnIndex("field6"));
                String link = cursor.getString(cursor.getColumnIndex("field18"));
                // Joins the two columns with "_", e.g. "12_345". A null column appears as the text
                // "null".
                texts.add(new String(text + "_" + link));
            } while (cursor.moveToPrevious());
        }
        // The cursor is closed whether or not any rows were read.
        if (cursor != null) {
            cursor.close();
        }
        return texts;
    }
}
