package unnamed;

/**
 * Holds the arguments for a later call to the static sendFile. The constructor takes (name, value,
 * flags, extra, tag), and run passes them in that same order.
 */
public final class DelayedCallRunnable
        implements Runnable
{
    private FileTransferUtil target = null;
    private String name = null;
    private String value = null;
    private int flags = 0;
    private String tag = null;
    private int extra = 0;

    public DelayedCallRunnable(FileTransferUtil transferUtil, String filePath, String destinationIp, int fileType, int fileFlags, String locationInfo)
    {
        target = transferUtil;
        name = filePath;
        value = destinationIp;
        flags = fileType;
        extra = fileFlags;
        tag = locationInfo;
    }

    @Override
    public final void run() {
        FileTransferUtil.sendFile(name, value, flags, extra, tag);
    }
}
