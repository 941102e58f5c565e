package unnamed;

/**
 * Holds the loading-dialog factory under the name its callers use.
 */
public final class LoadingDialogs {

    public static class DialogFactory extends unnamed.DialogFactory {
    }
}
