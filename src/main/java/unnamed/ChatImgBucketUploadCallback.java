package unnamed;

/**
 * Forwards results for chatImgBucket uploads to the caller. A null callback, as left by the no-arg
 * constructor, drops every result.
 */
public final class ChatImgBucketUploadCallback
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

    ChatImgBucketUploadCallback(FileUploader fileUploader, FileUploader.UploadCallback uploadCallback)
    {
        uploader = fileUploader;
        callback = uploadCallback;
    }

    public ChatImgBucketUploadCallback()
    {
    }
}
