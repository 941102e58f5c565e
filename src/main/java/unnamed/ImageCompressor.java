/*
 * Encodes a bitmap as JPEG, lowering quality until the result is at most 300 KB or quality falls
 * below zero. It then writes the bytes to a file and returns the file's absolute path. The given
 * bitmap is recycled along the way, so callers must not draw it afterwards.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCompressor {

    public String filePath;

    private String name;

    public ImageCompressor(String filePath, String name) {
        this.filePath = filePath;
        this.name = name;
    }

    public ImageCompressor() {

    }

    /**compress image and write to file*/
    public static String compressToFile(String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        ByteArrayOutputStream output = compressToStream(bitmap);
        byte[] buffer = output.toByteArray();
        // The whole JPEG is built in memory before the file is opened, and finally closes the
        // stream even when the write fails.
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            fileOutputStream.write(buffer);
            fileOutputStream.flush();
        } finally {
            fileOutputStream.close();
        }
        return file.getAbsolutePath();
    }

    /**compress image and return bytearrayoutputstream*/
    private static ByteArrayOutputStream compressToStream(Bitmap bitmap) {
        int quality = 100;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        while (true) {
            // Sizes are whole kilobytes by integer division, so 300 KB plus 1023 bytes still
            // counts as 300 and passes.
            int length = output.size() / 1024;
            // The first encode picks the starting quality. For example, 1500 KB starts at 60, and
            // if that gives 320 KB the next try is 55. At 300 KB or less the quality-100 bytes are
            // kept unchanged.
            if (length > 2048) {
                quality = 40;
            } else {
                if (length > 1024) {
                    quality = 60;
                } else {
                    if (length > 512) {
                        quality = 80;
                    } else {
                        if (length > 400) {
                            quality = 85;
                        } else {
                            if (length > 300) {
                                quality = 90;
                            }
                        }
                    }
                }
            }
            // If even quality 0 stays above 300 KB, quality drops to -5 and the loop ends with the
            // quality-0 bytes in output.
            while (length > 300 && quality >= 0) {
                output.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
                length = output.size() / 1024;
                if (length > 300) {
                    quality -= 5;
                }
            }
            if ((bitmap == null) || (bitmap.isRecycled())) {
                return output;
            }
            // The caller's bitmap is recycled here, after the last encode.
            bitmap.recycle();
            return output;
        }
    }
}
