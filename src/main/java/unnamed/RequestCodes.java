package unnamed;

/** Request codes of the e-game screens started for a result. */
public final class RequestCodes {
    public static final int CONFIG_GAME = 1;
    public static final int ADD_CLUB = 2;

    private RequestCodes() {
    }
}
