/*
 * Adapts a StringCallback outcome to a FileUploader.UploadCallback: onSuccess becomes
 * onResult(true, s) and onFailure becomes onResult(false, s), with the same string passed through.
 * A null callback quietly drops the result.
 */
package unnamed;

public final class AvBucketUploadCallback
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

    AvBucketUploadCallback(FileUploader fileUploader, FileUploader.UploadCallback uploadCallback)
    {
        uploader = fileUploader;
        callback = uploadCallback;
    }

    public AvBucketUploadCallback()
    {
    }
}
