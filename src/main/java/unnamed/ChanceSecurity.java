package unnamed;

/**
 * Signing of the diary share links (a session id and the ticket made from the link's query with
 * it). The signing is not in the sources, so it is not written here: both calls fail, and a
 * share link cannot be built.
 */
public final class ChanceSecurity {

    private ChanceSecurity() {
    }

    public static String ˊ() {
        throw new UnsupportedOperationException("share link signing is not part of the sources");
    }

    public static String ˊ(String query, String sid) {
        throw new UnsupportedOperationException("share link signing is not part of the sources");
    }
}
