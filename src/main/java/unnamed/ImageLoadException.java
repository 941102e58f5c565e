package unnamed;

/**
 * A picture request that could not be made.
 */
public class ImageLoadException extends RuntimeException {

    public ImageLoadException(String message) {
        super(message);
    }
}
