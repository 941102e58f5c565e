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

    public DelayedCallRunnable(FileTransferUtil paramFileTransferUtil, String paramString1, String paramString2, int paramInt1, int paramInt2, String paramString3)
    {
        target = paramFileTransferUtil;
        name = paramString1;
        value = paramString2;
        flags = paramInt1;
        extra = paramInt2;
        tag = paramString3;
    }

    @Override
    public final void run() {
        FileTransferUtil.sendFile(name, value, flags, extra, tag);
    }
}
