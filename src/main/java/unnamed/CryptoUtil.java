package unnamed;

/**
 * Decryption of the picture server's stored settings. The project keeps that decoding out of
 * its sources, so it is not written here: decrypt always fails, and PicServerClient goes on
 * without the stored settings (it asks the server for them again).
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    public static String decrypt(String data, String keyHex) throws Exception {
        throw new UnsupportedOperationException("settings decryption is not part of the sources");
    }
}
