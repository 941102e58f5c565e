/*
 * Upload policy that approves every request, whatever the bypass flag says.
 */
package unnamed;

/**
 * Always-upload policy.
 */
public final class AlwaysUploadPolicy extends UploadPolicy {

    @Override
    public final boolean shouldUpload(boolean bypassThrottle) {
        return true;
    }
}
