package unnamed;

/**
 * Holds the loading-dialog factory under the names its callers use.
 */
public final class DialogUtils {

    public static class DialogFactory extends unnamed.DialogFactory {
    }

    public static class ViewHolder extends unnamed.DialogFactory {
    }

    public static class Loading extends unnamed.DialogFactory {
    }

    public static class LoadingDialog extends unnamed.DialogFactory.LoadingDialog {
    }
}
