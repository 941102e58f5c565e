package unnamed;

/**
 * A request that cannot be built, such as one with a malformed url.
 */
public final class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
