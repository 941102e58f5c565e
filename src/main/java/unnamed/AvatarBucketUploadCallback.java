package unnamed;

import com.ralnevio.ui.home.ChanceApplication;

/**
 * Forwards results for avatarImgBucket uploads to the caller. After a successful upload the old
 * picture under the avatar's key is dropped from the caches, so the new one is loaded.
 */
public final class AvatarBucketUploadCallback implements StringCallback {

    private FileUploader uploader;
    private FileUploader.UploadCallback callback;
    private String key;

    AvatarBucketUploadCallback(FileUploader uploader, FileUploader.UploadCallback callback, String key) {
        this.uploader = uploader;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public final void onSuccess(String s) {
        PicassoManager manager = ChanceApplication.getEncryptor();
        if (manager != null) {
            manager.removeAvatarFromCache(key);
            manager.invalidateAvatar(key);
        }
        if (callback != null) {
            callback.onResult(true, s);
        }
    }

    @Override
    public final void onFailure(String s) {
        if (callback != null) {
            callback.onResult(false, s);
        }
    }
}
