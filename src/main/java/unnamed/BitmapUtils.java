/*
 * Decodes image files into bitmaps sized for the screen or for a 300x300 thumbnail, crops bitmaps
 * to rounded or circular shapes, and writes bitmaps out as JPEG files. Each file decode runs in
 * two passes. A bounds-only decode fills outWidth and outHeight, and calculateInSampleSize turns
 * them into a sample size against a target box. On API 11 and up, a bitmap from BitmapCache's
 * decoder may be set as inBitmap, and then the real decode runs with inJustDecodeBounds cleared.
 * loadRotatedDrawable chains loadSampledDrawable and rotateByExif, and saveBitmapChecked passes
 * its bitmap through compressToLimit before writing. I/O failures and failed decodes are logged
 * and come back as null or false, and input streams are closed through closeQuietly.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;

import com.ralnevio.ui.home.ChanceApplication;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {
    public static int defaultSize = 10;

    /**
     * Returns a copy with corners of radius cornerRadius. A null bitmap falls back to a bundled drawable.
     * Gives null when memory runs out.
     */
    public static Bitmap roundBitmap(Resources resources, Bitmap bitmap, int cornerRadius) {
        Bitmap rounded = null;
        try {
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.com);
            }
            rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(rounded);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            float radius = cornerRadius;
            paint.setAntiAlias(true);
            // The canvas starts fully transparent, so pixels outside the rounded rectangle stay
            // clear in the ARGB_8888 result.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(-12434878);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // Once the mask is drawn, SRC_IN keeps the source's pixels only where the rounded
            // rectangle is opaque, so the mask's color never shows and only its coverage matters.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return rounded;
    }

    /**
     * Crops a BitmapDrawable to the centered square whose side is its shorter edge, then masks it
     * with a rounded rectangle whose radius is half that side, which gives a circle. drawable must
     * be a BitmapDrawable or the cast throws. A null drawable, or one without a bitmap, gives
     * null.
     */
    public static BitmapDrawable circleDrawable(Resources resources, Drawable drawable) {
        Bitmap bitmap;
        if (drawable == null) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        if (source == null) {
            bitmap = null;
        } else {
            int width = source.getWidth();
            int height = source.getHeight();
            float radius;
            float srcRight;
            float srcLeft;
            float srcBottom;
            float dstWidth;
            float dstHeight;
            // Crop the centered square of the source
            if (width <= height) {
                // Portrait or square case: the side is the width and the crop spans the full
                // width, while the vertical offset is worked out when srcRect is built. radius
                // uses integer division, so a 301-wide source gets radius 150.
                radius = width / 2;
                srcBottom = width;
                srcLeft = 0.0f;
                srcRight = srcBottom;
                height = width;
                dstWidth = srcRight;
                dstHeight = srcRight;
            } else {
                // Landscape case, e.g. 400x300: radius is 150, srcLeft is 50 and srcRight is 350,
                // so the output is 300x300 and takes columns 50 to 350.
                radius = height / 2;
                srcLeft = (width - height) / 2;
                srcRight = width - srcLeft;
                srcBottom = height;
                width = height;
                dstWidth = srcBottom;
                dstHeight = srcBottom;
            }
            Bitmap circle = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(circle);
            Paint paint = new Paint();
            // height now holds the square side, so (source height − side)/2 centers the crop
            // vertically. A 300x400 source takes rows 50 to 350, while a landscape source gets top
            // 0.
            Rect srcRect = new Rect((int) srcLeft, (source.getHeight() - height) / 2, (int) srcRight, (source.getHeight() - height) / 2 + (int) srcBottom);
            Rect dstRect = new Rect(0, 0, (int) dstWidth, (int) dstHeight);
            RectF rectF = new RectF(dstRect);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(-12434878);
            // With a square and a radius of half its side, the rounded rectangle is a circle, and
            // SRC_IN then keeps only the source pixels inside it.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, srcRect, dstRect, paint);
            bitmap = circle;
        }
        if (bitmap != null) {
            return new BitmapDrawable(resources, bitmap);
        }
        return null;
    }

    /**
     * Decodes path at a sample size chosen against the screen's short side for width and its long
     * side for height, then wraps the result in a drawable built on the application's resources.
     * Returns null when the bounds pass can't read the image, or when the full decode fails or
     * runs out of memory.
     */
    @SuppressLint({"NewApi"})
    public static BitmapDrawable loadDrawableScaled(ChanceApplication chanceApplication, String path) {
        Bitmap bitmapDecodeStream;
        Bitmap reusable;
        BitmapDrawable bitmapDrawable = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels. A value of
        // -1 in either, or a cancelled decode, means the file is not a readable image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options, ChanceApplication.getScreenShortSide(), ChanceApplication.getScreenLongSide());
        // Reusing a bitmap through inBitmap needs a mutable target, so inMutable is set before
        // asking BitmapCache's decoder for a bitmap that fits these options. When one comes back,
        // the decode writes into it instead of allocating a new one.
        if (Build.VERSION.SDK_INT >= 11) {
            BitmapDecoder decoder = BitmapCache.getInstance();
            options.inMutable = true;
            if (decoder != null && (reusable = decoder.decode(options)) != null) {
                options.inBitmap = reusable;
            }
        }
        // This must be cleared here, or the second pass would again return only bounds and no
        // bitmap.
        options.inJustDecodeBounds = false;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            bitmapDecodeStream = BitmapFactory.decodeStream(fileInputStream, null, options);
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
            bitmapDecodeStream = null;
        }
        // The stream is closed before the null check, so it is released whether or not decoding
        // succeeded.
        closeQuietly(fileInputStream);
        if (bitmapDecodeStream != null) {
            try {
                if (CommonUtils.isHoneycombOrLater()) {
                    bitmapDrawable = new BitmapDrawable(chanceApplication.getResources(), bitmapDecodeStream);
                } else {
                    bitmapDrawable = new RecyclingBitmapDrawable(chanceApplication.getResources(), bitmapDecodeStream);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        return bitmapDrawable;
    }

    /**
     * Rotates bitmap by the EXIF Orientation of the file at path: values 3, 6 and 8 give 180, 90
     * and 270 degrees. Any other value, a missing tag or an unreadable file returns the input
     * untouched.
     */
    private static Bitmap rotateByExif(Bitmap bitmap, String path) {
        ExifInterface exifInterface;
        Bitmap rotated;
        if (bitmap == null) {
            return null;
        }
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            exifInterface = null;
        }
        int degrees = 0;
        if (exifInterface != null) {
            switch (exifInterface.getAttributeInt("Orientation", 0)) {
                case 3:
                    degrees = 180;
                    break;
                case 6:
                    degrees = 90;
                    break;
                case 8:
                    degrees = 270;
                    break;
            }
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // If creating the rotated copy throws, the original bitmap is returned instead.
        try {
            rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e2) {
            rotated = bitmap;
        }
        // The input is recycled only when a distinct rotated bitmap was made and the input isn't
        // recycled yet. Callers must therefore stop using the bitmap they passed in unless it is
        // the one that came back.
        if (bitmap.isRecycled() || rotated.equals(bitmap)) {
            return rotated;
        }
        bitmap.recycle();
        return rotated;
    }

    /**
     * Uses the same two-pass decode as loadDrawableScaled, but samples against the screen's short
     * side in both dimensions. An empty path gives null, and the result is always a plain
     * BitmapDrawable on the application's resources.
     */
    private static BitmapDrawable loadSampledDrawable(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapDrawable drawable = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options, ChanceApplication.getScreenShortSide(), ChanceApplication.getScreenShortSide());
        if (Build.VERSION.SDK_INT >= 11) {
            BitmapDecoder decoder = BitmapCache.getInstance();
            options.inMutable = true;
            if (decoder != null) {
                Bitmap bitmap = decoder.decode(options);
                if (bitmap != null) {
                    options.inBitmap = bitmap;
                }
            }
        }
        options.inJustDecodeBounds = false;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap decoded = null;
        try {
            decoded = BitmapFactory.decodeStream(fileInputStream, null, options);
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
        closeQuietly(fileInputStream);
        if (decoded != null) {
            drawable = new BitmapDrawable(ChanceApplication.getInstance().getResources(), decoded);
        }
        return drawable;
    }

    /**
     * The first drawable's bitmap may be recycled inside rotateByExif, so only the new drawable
     * wrapping the returned bitmap is handed out.
     */
    public static BitmapDrawable loadRotatedDrawable(String path) {
        BitmapDrawable sampled = loadSampledDrawable(path);
        if (sampled != null) {
            return new BitmapDrawable(ChanceApplication.getInstance().getResources(), rotateByExif(sampled.getBitmap(), path));
        }
        return sampled;
    }

    /**
     * Decodes straight from path in both passes, sampled against the screen's short side in both
     * dimensions. If the bounds pass fails, outWidth and outHeight are -1, calculateInSampleSize
     * returns 1, and a null second decode returns null. The drawable type follows the same
     * isHoneycombOrLater choice as loadDrawableScaled.
     */
    public static BitmapDrawable loadDrawable(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, ChanceApplication.getScreenShortSide(), ChanceApplication.getScreenShortSide());
        if (Build.VERSION.SDK_INT >= 11) {
            BitmapDecoder decoder = BitmapCache.getInstance();
            options.inMutable = true;
            if (decoder != null) {
                Bitmap bitmap = decoder.decode(options);
                if (bitmap != null) {
                    options.inBitmap = bitmap;
                }
            }
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        if (CommonUtils.isHoneycombOrLater()) {
            return new BitmapDrawable(context.getResources(), decoded);
        }
        return new RecyclingBitmapDrawable(context.getResources(), decoded);
    }

    /**
     * Picks a sample size from the bounds in options. It returns 1 when the image fits the box;
     * otherwise it divides the longer image side by the matching limit and rounds, with 2 as the
     * floor. Example: 4000x3000 against 1080x1920 gives round(4000/1080) = 4, and 1500x1200
     * against 1080x1080 rounds 1.39 to 1, which becomes 2.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        if (height > maxHeight || width > maxWidth) {
            if (width > height) {
                sampleSize = Math.round((float) width / maxWidth);
            } else {
                sampleSize = Math.round((float) height / maxHeight);
            }
            if (sampleSize == 1) {
                sampleSize = 2;
            }
        }
        // The rounding can yield 0. For example, 500x400 against 1080x100 exceeds only the height
        // limit, but the wider width gives round(500/1080) = 0, so this falls back to 1.
        if (sampleSize > 0) {
            return sampleSize;
        }
        return 1;
    }

    /**
     * Writes a JPEG of srcDir+fileName, sampled against 300x300, to thumbDir+fileName. Gives false if the check
     * on thumbDir fails, the source can't be read or decoded, or writing fails.
     */
    public static boolean saveThumbnail(String srcDir, String thumbDir, String fileName) {
        Bitmap decoded;
        if (!StorageUtils.makeDir(thumbDir)) {
            return false;
        }
        String thumbPath = thumbDir + fileName;
        try {
            // The bounds pass reads the file by path rather than through this stream, so the
            // stream is still at its start for decodeStream below.
            FileInputStream fileInputStream = new FileInputStream(srcDir + fileName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcDir + fileName, options);
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                closeQuietly(fileInputStream);
                return false;
            }
            options.inSampleSize = calculateInSampleSize(options, 300, 300);
            if (Build.VERSION.SDK_INT >= 11) {
                BitmapDecoder decoder = BitmapCache.getInstance();
                options.inMutable = true;
                if (decoder != null) {
                    Bitmap bitmap = decoder.decode(options);
                    if (bitmap != null) {
                        options.inBitmap = bitmap;
                    }
                }
            }
            options.inJustDecodeBounds = false;
            try {
                decoded = BitmapFactory.decodeStream(fileInputStream, null, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return false;
            } finally {
                closeQuietly(fileInputStream);
            }
            try {
                // A null decode makes this call throw, and the catch below turns that into false.
                decoded.getWidth();
                decoded.getHeight();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                decoded.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                FileOutputStream fileOutputStream = new FileOutputStream(thumbPath);
                try {
                    fileOutputStream.write(byteArray);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
        } catch (FileNotFoundException e3) {
            e3.printStackTrace();
            e3.getMessage();
            return false;
        }
        // The thumbnail is recycled once it is on disk, and true is returned whether or not it was
        // already recycled.
        if (!decoded.isRecycled()) {
            decoded.recycle();
            return true;
        }
        return true;
    }

    // Lowers the JPEG quality step by step until the output is at most 300 KB or quality 0 is used
    private static void compressToLimit(Bitmap bitmap, ByteArrayOutputStream byteArrayOutputStream) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // Sizes are bytes/1024 rounded down, so the loop stops only once the output is under
        // 308,224 bytes.
        int size = byteArrayOutputStream.size() / 1024;
        int startQuality = 100;
        // The starting quality depends on the quality-100 size: over 2048 KB starts at 50, over
        // 1024 at 70, over 512 at 80 and over 400 at 90. Example: a 350 KB output keeps 100, so
        // the first pass repeats quality 100 and then tries 95, 90 and so on.
        if (size > 2048) {
            startQuality = 50;
        } else if (size > 1024) {
            startQuality = 70;
        } else if (size > 512) {
            startQuality = 80;
        } else if (size > 400) {
            startQuality = 90;
        }
        int quality = startQuality;
        while (size > 300 && quality >= 0) {
            // reset discards the previous attempt, so size reflects only the latest compression.
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            size = byteArrayOutputStream.size() / 1024;
            quality -= 5;
        }
    }

    /**
     * Creates directory dir if needed and writes a quality-100 JPEG to dir+fileName. The name is
     * appended by plain concatenation, so dir needs a trailing separator.
     */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null) {
            return false;
        }
        bitmap.getWidth();
        bitmap.getHeight();
        File file = new File(dir);
        // The mkdirs result is not checked. If the directory can't be made, opening the file
        // throws and the method returns false.
        if (!file.exists()) {
            file.mkdirs();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(dir + fileName);
            try {
                fileOutputStream.write(byteArray);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            return true;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    /**
     * Works like saveBitmap, but is gated by StorageUtils.makeDir and writes through
     * compressToLimit, so the file is a JPEG reduced toward 300 KB instead of quality 100. bitmap
     * must be non-null, because the first call on it would throw.
     */
    public static boolean saveBitmapChecked(Bitmap bitmap, String dir, String fileName) {
        bitmap.getWidth();
        bitmap.getHeight();
        if (!StorageUtils.makeDir(dir)) {
            return false;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        compressToLimit(bitmap, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(dir + fileName);
            try {
                fileOutputStream.write(byteArray);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Closes a possibly null stream and only logs an IOException, so callers can close a stream
     * whose open may have failed and left it null.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
