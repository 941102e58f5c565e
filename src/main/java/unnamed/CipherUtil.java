package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * Encrypts what the client sends to the registration and login servers: AES (ECB, PKCS#5 padding)
 * under the 16-character key that the address server hands out.
 */
public final class CipherUtil {

    private CipherUtil() {
    }

    public static byte[] encrypt(byte[] data, String key) throws GeneralSecurityException {
        return ｲ.cipher(Cipher.ENCRYPT_MODE, key.getBytes(StandardCharsets.UTF_8)).doFinal(data);
    }
}
