package unnamed;

/**
 * Where social events come from: "3" marks events that the app itself reports.
 */
public final class SocialConfig {
    public static String sourceType;
}
