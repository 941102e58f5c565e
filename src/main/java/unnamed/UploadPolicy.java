package unnamed;

/**
 * Base class for upload policies.
 */
public class UploadPolicy {

    public boolean shouldUpload(boolean bypassThrottle) {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }
}
