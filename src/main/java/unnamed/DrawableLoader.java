/*
 * Loads and builds group avatars. loadDrawable answers from a shared LRU bitmap cache, or else
 * queues an ImageLoadTask on the network executor with a CallbackHandler so the caller's
 * DrawableCallback gets the drawable later. composeGroupAvatar scales member avatars into one
 * square bitmap laid out by member count and writes it as a PNG under the group picture folder.
 * The static saveToDisk flag, cleared by scaleBitmaps when a member has no avatar, keeps a picture
 * with placeholders out of that disk cache.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ralnevio.R;
import com.ralnevio.ui.home.ChanceApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class DrawableLoader {

    private static DrawableLoader instance = null;
    BitmapCache cache;
    /**
     * scaleBitmaps runs only inside composeGroupAvatar, which is static synchronized, so one
     * composition at a time resets, clears and reads this flag.
     */
    static boolean saveToDisk = true;
    public ExecutorService executor;

    public interface DrawableCallback {
        void onLoaded(int position, Drawable drawable);
    }

    /** How many group avatar cells fell back to the default head icon. */
    static int missingDrawables = 0;

    /** Counts a member shown with the default head icon because it has no avatar. */
    static synchronized void reportMissingDrawable() {
        missingDrawables++;
    }

    public static DrawableLoader getInstance() {
        if (instance == null) {
            instance = new DrawableLoader();
        }
        return instance;
    }

    private DrawableLoader() {
        cache = BitmapCache.getInstance();
        executor = ChanceApplication.getAppComponent().networkExecutor();
    }

    /**
     * Returns the cached drawable at once, or null after queuing a background load whose result
     * reaches callback later, so a null return means show a placeholder and wait.
     */
    public final BitmapDrawable loadDrawable(Activity context, int gid,
            String key, DrawableCallback callback) {
        synchronized (cache) {
            BitmapDrawable drawable = cache.lruCache.get(key);
            if (drawable != null) {
                return drawable;
            }
        }
        // Created on the calling thread, so with the default Handler constructor it binds to that
        // thread's Looper and handleMessage runs there, not on the executor.
        CallbackHandler handler = new CallbackHandler(this, callback);

        // The disk cache file is the group picture folder plus the key, the same path
        // composeGroupAvatar writes to.
        String diskCachePath = AppConstants.groupPicDir
                + key;
        executor.submit(new ImageLoadTask(this, diskCachePath, handler, key, context,gid));

        return null;
    }

    /**
     * Draws up to four member avatars into one group avatar and writes it to the
     * disk cache unless a member avatar was missing.
     */
    public static synchronized Bitmap composeGroupAvatar(Context context,ArrayList<Drawable> memberAvatars, String key) {
        // Reset on each call; scaleBitmaps clears it if any member drawable is null.
        saveToDisk = true;
        int num = memberAvatars.size();
        // Any count above four becomes 5, which draws the first four avatars in the same 2x2 grid
        // as case 4.
        if (num > 4) {
            num = 5;
        }
        int avatarSize = (int) context.getResources().getDimension(
                R.dimen.message_avatar_grid_size);
        // Two cells plus gaps of 6, 2 and 6 pixels fill the side: with avatarSize 100, gridSize is
        // 43, columns start at x 6 and 51, rows at y 6 and 51.
        int gridSize = (avatarSize - 14)/ 2;
        Bitmap bitmap = null;
        Canvas canvas = null;
        bitmap = Bitmap.createBitmap(avatarSize, avatarSize, Bitmap.Config.ARGB_8888);
        if (!bitmap.isMutable())
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
        switch (num) {
        // A lone member is scaled to the full size and returned directly, so nothing is drawn on
        // the canvas and nothing is written to disk.
        case 1:
            bitmapList = scaleBitmaps(context, memberAvatars, avatarSize);
            Bitmap bm = bitmapList.get(0);
            return bm;
        case 5:
            bitmapList = scaleBitmaps(context, memberAvatars, gridSize);
            canvas.drawBitmap(bitmapList.get(0), (float) 6,
                    (float) ((avatarSize - gridSize * 2 - 2) / 2),
                    null);
            canvas.drawBitmap(bitmapList.get(1), (float) (gridSize + 8), (float) ((avatarSize - gridSize * 2 - 2) / 2), null);
            canvas.drawBitmap(bitmapList.get(2), (float) 6, (float) ((avatarSize - gridSize * 2 - 2) / 2 + gridSize + 2), null);
            canvas.drawBitmap(bitmapList.get(3), (float) (gridSize + 8), (float) ((avatarSize - gridSize * 2 - 2) / 2+ gridSize + 2), null);
            break;
        case 4:
            bitmapList = scaleBitmaps(context, memberAvatars, gridSize);
            canvas.drawBitmap(bitmapList.get(0), (float) 6,
                    (float) ((avatarSize - gridSize * 2 - 2) / 2),
                    null);
            canvas.drawBitmap(bitmapList.get(1), (float) (gridSize + 8), (float) ((avatarSize - gridSize * 2 - 2) / 2), null);
            canvas.drawBitmap(bitmapList.get(2), (float) 6, (float) ((avatarSize - gridSize * 2 - 2) / 2 + gridSize + 2), null);
            canvas.drawBitmap(bitmapList.get(3), (float) (gridSize + 8), (float) ((avatarSize - gridSize * 2 - 2) / 2
                    + gridSize + 2), null);
            break;
        case 3:
            bitmapList = scaleBitmaps(context, memberAvatars, gridSize);
            // Three members: one centered on top (x 28 when avatarSize is 100), two below in the
            // usual columns.
            canvas.drawBitmap(bitmapList.get(0), (float) ((avatarSize - gridSize) / 2), (float) ((avatarSize - 2 * gridSize - 2) / 2), null);
            canvas.drawBitmap(bitmapList.get(1), (float) 6, (float) ((avatarSize - 2 * gridSize - 2) / 2 + gridSize + 2), null);
            canvas.drawBitmap(bitmapList.get(2), (float) (gridSize + 8), (float) ((avatarSize - 2 * gridSize - 2) / 2 + gridSize + 2), null);
            break;
        case 2:
            gridSize = (avatarSize - 14) / 2;
            bitmapList = scaleBitmaps(context, memberAvatars, gridSize);
            // Two members sit side by side, centered vertically: y is (100 - 43) / 2 = 28 for
            // avatarSize 100.
            canvas.drawBitmap(bitmapList.get(0), (float) 6, (float) ((avatarSize - gridSize) / 2), null);
            canvas.drawBitmap(bitmapList.get(1), (float) (gridSize + 8), (float) ((avatarSize - gridSize) / 2), null);
            break;
        // An empty list falls through here, leaving a blank transparent bitmap that is still saved
        // and returned.
        default:
            break;
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        if (saveToDisk) {
            File diskCacheFolder = new File(AppConstants.groupPicDir);
            if (!diskCacheFolder.exists()) {
                diskCacheFolder.mkdirs();
            }
            File diskCacheFile = new File(AppConstants.groupPicDir + key);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(diskCacheFile);
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (FileNotFoundException e) {
                // A file that cannot be opened is skipped without error; the bitmap is still
                // returned.
                e.getMessage();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.getMessage();
                    }
                }
            }

        }
        return bitmap;
    }

    /**
     * Returns one entry per input in the same order, each scaled to scaleTo by scaleTo pixels,
     * since the caller indexes the result by member position.
     */
    private static ArrayList<Bitmap> scaleBitmaps(Context context, ArrayList<Drawable> drawables, int scaleTo) {
        ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
        for (int i = 0; i < drawables.size(); i++) {
            Drawable drawable = drawables.get(i);
            Bitmap temp = null;
            if (drawable != null) {
                temp = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // A missing avatar is replaced by the default icon and marks the composite as not
                // to be cached on disk.
                saveToDisk = false;
                temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar);
            }
            Bitmap bm = null;
            // If decoding also fails the slot stays null, keeping list positions aligned with
            // members.
            if (temp == null) {
                bm = null;
            } else {
                int width = temp.getWidth();
                int height = temp.getHeight();
                int newWidth = scaleTo;
                int newHeight = scaleTo;
                // Width and height scale separately, so a 200 by 100 source scaled to 43 gets
                // factors 0.215 and 0.43 and comes out square.
                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = ((float) newHeight) / height;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                bm = Bitmap.createBitmap(temp, 0, 0, width, height, matrix,
                        true);
            }
            bitmapList.add(bm);
        }
        return bitmapList;
    }

}
