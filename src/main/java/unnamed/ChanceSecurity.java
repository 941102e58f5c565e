package unnamed;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Signing of the diary share links (CommonUtils.buildShareUrl): a session id (sid), and the
 * ticket made from the link's query with it, both hex so that they stand in the URL as they are.
 */
public final class ChanceSecurity {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private ChanceSecurity() {
    }

    /** A new session id: the hash of a random id, in hex. */
    public static String newSid() {
        return CryptoUtils.bytesToHex(CryptoUtils.hash(UUID.randomUUID().toString().getBytes(UTF8)));
    }

    /** The ticket: the query encrypted with the hash of the sid as key, in hex. */
    public static String ticket(String query, String sid) {
        byte[] key = CryptoUtils.hash(sid.getBytes(UTF8));
        return CryptoUtils.bytesToHex(new AesEcbCipher(key).encrypt(query.getBytes(UTF8)));
    }
}
