package unnamed;

/**
 * Keys of the image loaders: LOCAL_KEY, given as the bucket, asks for a file on this device.
 */
public final class ImageConstants {
    public static final String LOCAL_KEY = "local";

    private ImageConstants() {
    }
}
