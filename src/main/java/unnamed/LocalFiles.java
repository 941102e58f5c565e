package unnamed;

/**
 * Where the image loaders find a picture that is on this device.
 */
public final class LocalFiles {
    private LocalFiles() {
    }

    public static final class Paths {
        private Paths() {
        }

        /** A local picture is named by its path. */
        public static String pathFor(String key) {
            return key;
        }
    }
}
