package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * The login token, loaded by name through ClassResolver. The server's login token is kept sealed
 * under a key made from the user id and password with a random salt, which is kept in front of
 * the sealed bytes (ˊ); a later login opens it again (ˋ) and sends it in place of the password.
 * A token that does not open gives null.
 */
public final class 〳 {

    private static final int SALT_SIZE = 16;
    private static final int ROUNDS = 10000;

    private 〳() {
    }

    /** Seals the server's login token for keeping. */
    public static String ˊ(int uid, String password, String loginToken) throws GeneralSecurityException {
        byte[] salt = new byte[SALT_SIZE];
        new SecureRandom().nextBytes(salt);
        byte[] sealed = ｲ.cipher(Cipher.ENCRYPT_MODE, key(uid, password, salt))
                .doFinal(loginToken.getBytes(StandardCharsets.UTF_8));
        byte[] kept = Arrays.copyOf(salt, SALT_SIZE + sealed.length);
        System.arraycopy(sealed, 0, kept, SALT_SIZE, sealed.length);
        return Base64.encodeBase64String(kept);
    }

    /** Opens a kept token; null when it was sealed for another user or password. */
    public static String ˋ(int uid, String password, String keptToken) {
        try {
            byte[] kept = Base64.decodeBase64(keptToken);
            byte[] plain = ｲ.cipher(Cipher.DECRYPT_MODE, key(uid, password, Arrays.copyOf(kept, SALT_SIZE)))
                    .doFinal(kept, SALT_SIZE, kept.length - SALT_SIZE);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private static byte[] key(int uid, String password, byte[] salt) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec((uid + ":" + password).toCharArray(), salt, ROUNDS, 128);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
    }
}
