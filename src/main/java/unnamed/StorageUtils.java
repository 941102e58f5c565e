package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * The app's storage helpers: whether the external storage is there, making the app's folders
 * on it, and emptying one.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** True when the external storage is mounted for reading and writing. */
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Makes the folder (and its parents) if it is missing; true when it exists afterwards. */
    public static boolean makeDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.isDirectory();
    }

    /** Deletes everything under the folder, keeping the folder itself. */
    public static void deleteDir(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDir(file.getPath());
            }
            file.delete();
        }
    }
}
