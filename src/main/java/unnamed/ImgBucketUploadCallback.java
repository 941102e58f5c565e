/*
 * FileUploader uses this wrapper for code 161. It maps onSuccess to onResult(true, s) and
 * onFailure to onResult(false, s), passing the string through unchanged, and does nothing when the
 * wrapped callback is null.
 */
package unnamed;

public final class ImgBucketUploadCallback
    implements StringCallback
{

    private FileUploader uploader;
    private FileUploader.UploadCallback callback;

    @Override
    public final void onSuccess(String s)
    {
        if (callback != null)
        {
            callback.onResult(true, s);
        }
    }

    @Override
    public final void onFailure(String s)
    {
        if (callback != null)
        {
            callback.onResult(false, s);
        }
    }

    ImgBucketUploadCallback(FileUploader fileuploader, FileUploader.UploadCallback uploadcallback)
    {
        uploader = fileuploader;
        callback = uploadcallback;
    }

    public ImgBucketUploadCallback()
    {
    }
}
