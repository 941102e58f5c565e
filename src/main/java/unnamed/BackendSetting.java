package unnamed;

/**
 * The setting that points the app at a backend of its own choosing, "host:port": the system
 * property chance.backend, else the environment variable CHANCE_BACKEND. Unset, the app uses the
 * server names that its code holds.
 */
public final class BackendSetting {

    private BackendSetting() {
    }

    public static String address() {
        String a = System.getProperty("chance.backend");
        if (a == null || a.length() == 0) {
            a = System.getenv("CHANCE_BACKEND");
        }
        return a == null || a.length() == 0 ? null : a;
    }

    public static String host(String address) {
        int i = address.lastIndexOf(':');
        return i < 0 ? address : address.substring(0, i);
    }

    public static int port(String address, int otherwise) {
        int i = address.lastIndexOf(':');
        return i < 0 ? otherwise : Integer.parseInt(address.substring(i + 1));
    }
}
