/*
 * Uploads a local file to one of four storage buckets chosen by an integer code and reports the
 * outcome through a caller-supplied UploadCallback. upload wraps that callback in a per-bucket
 * StringCallback and checks that the file exists. It then calls uploadWithToken on the cache
 * manager of the application-wide encryptor from ChanceApplication, and a non-null return counts
 * as success. The result is delivered synchronously, before upload returns, and carries the string
 * s that was passed in.
 */
package unnamed;

import com.ralnevio.ui.home.ChanceApplication;

import java.io.File;

public final class FileUploader
{
    /**
     * Receives the final outcome: flag is true on success, and s is the string given to upload.
     */
    public static interface UploadCallback
    {

        public abstract void onResult(boolean flag, String s);
    }


    // i selects the bucket: 161 chance images, 162 chat audio/video, 163 chat images, 164 avatars
    public final void upload(File file, String s, int i, UploadCallback uploadcallback)
    {
        // The shared encryptor is created lazily on first use; if it is still null after
        // initialisation, the else branch reports failure.
        if (ChanceApplication.getEncryptor() == null)
        {
            ChanceApplication.initEncryptor();
        }
        try
        {
            if (ChanceApplication.getEncryptor() != null)
            {
                // The branches differ only in their wrapper class and bucket name; when an
                // encryptor exists, only codes 161 to 164 reach any callback.
                if (i == 161)
                {
                    PicassoManager encryptor = ChanceApplication.getEncryptor();
                    StringCallback callback = new ImgBucketUploadCallback(this, uploadcallback);
                    // A missing file fails before any upload is attempted.
                    if (!file.exists())
                    {
                        file.getAbsolutePath();
                        callback.onFailure(s);
                        return;
                    }
                    // s goes to the upload call as its third argument and is echoed back in the
                    // result. For example, upload(f, "k", 161, cb) ends in cb.onResult(true, "k")
                    // when this call returns non-null.
                    if (encryptor.cacheManager.uploadWithToken(file, "chanceImgBucket", s) != null)
                    {
                        callback.onSuccess(s);
                        return;
                    }
                    callback.onFailure(s);
                    return;
                }
                if (i == 162)
                {
                    PicassoManager encryptor = ChanceApplication.getEncryptor();
                    StringCallback callback = new AvBucketUploadCallback(this, uploadcallback);
                    if (!file.exists())
                    {
                        file.getAbsolutePath();
                        callback.onFailure(s);
                        return;
                    }
                    if (encryptor.cacheManager.uploadWithToken(file, "chatAVBucket", s) != null)
                    {
                        callback.onSuccess(s);
                        return;
                    }
                    callback.onFailure(s);
                    return;
                }
                if (i == 163)
                {
                    PicassoManager encryptor = ChanceApplication.getEncryptor();
                    StringCallback callback = new ChatImgBucketUploadCallback(this, uploadcallback);
                    if (!file.exists())
                    {
                        file.getAbsolutePath();
                        callback.onFailure(s);
                        return;
                    }
                    if (encryptor.cacheManager.uploadWithToken(file, "chatImgBucket", s) != null)
                    {
                        callback.onSuccess(s);
                        return;
                    }
                    callback.onFailure(s);
                    return;
                }
                if (i == 164)
                {
                    PicassoManager encryptor = ChanceApplication.getEncryptor();
                    // The avatar wrapper is the only one that also receives s at construction.
                    StringCallback callback = new AvatarBucketUploadCallback(this, uploadcallback, s);
                    if (!file.exists())
                    {
                        file.getAbsolutePath();
                        callback.onFailure(s);
                        return;
                    }
                    if (encryptor.cacheManager.uploadWithToken(file, "avatarImgBucket", s) != null)
                    {
                        callback.onSuccess(s);
                        return;
                    }
                    callback.onFailure(s);
                    return;
                }
            }
            else
            {
                uploadcallback.onResult(false, s);
            }
        }
        catch (Exception exception)
        {
            // This also catches exceptions thrown by the callbacks invoked inside the try, and
            // reports them as a failure.
            exception.getMessage();
            uploadcallback.onResult(false, s);
        }
    }
}
