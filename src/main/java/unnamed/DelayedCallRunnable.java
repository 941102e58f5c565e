package unnamed;

/**
 * Holds the arguments for a later call to the static sendFile, and run passes them in the
 * constructor's order.
 */
public final class DelayedCallRunnable
        implements Runnable
{
    private FileTransferUtil target = null;
    private String filePath = null;
    private String destinationIp = null;
    private int fileType = 0;
    private String locationInfo = null;
    private int fileFlags = 0;

    public DelayedCallRunnable(FileTransferUtil transferUtil, String filePath, String destinationIp, int fileType, int fileFlags, String locationInfo)
    {
        target = transferUtil;
        this.filePath = filePath;
        this.destinationIp = destinationIp;
        this.fileType = fileType;
        this.fileFlags = fileFlags;
        this.locationInfo = locationInfo;
    }

    @Override
    public final void run() {
        FileTransferUtil.sendFile(filePath, destinationIp, fileType, fileFlags, locationInfo);
    }
}
