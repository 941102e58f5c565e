package unnamed;

/**
 * A network that something was shared to, by name.
 */
public final class SocialTarget {
    public final String platform;

    public SocialTarget(String platform) {
        this.platform = platform;
    }
}
