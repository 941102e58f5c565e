package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

/**
 * The login token, loaded by name through ClassResolver. The server's login token is kept sealed
 * under a key made from the user id and password (ˊ); a later login opens it again (ˋ) and sends
 * it in place of the password. A token that does not open gives null.
 */
public final class 〳 {

    private 〳() {
    }

    /** Seals the server's login token for keeping. */
    public static String ˊ(int uid, String password, String loginToken) throws GeneralSecurityException {
        byte[] sealed = ｲ.cipher(Cipher.ENCRYPT_MODE, key(uid, password))
                .doFinal(loginToken.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeBase64String(sealed);
    }

    /** Opens a kept token; null when it was sealed for another user or password. */
    public static String ˋ(int uid, String password, String keptToken) {
        try {
            byte[] plain = ｲ.cipher(Cipher.DECRYPT_MODE, key(uid, password)).doFinal(Base64.decodeBase64(keptToken));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private static byte[] key(int uid, String password) throws GeneralSecurityException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        return md.digest((uid + ":" + password).getBytes(StandardCharsets.UTF_8));
    }
}
