package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

/**
 * Opens the address server's answer, loaded by name through ClassResolver: the payload is the
 * Base64 of the parameters in AES under the 16-character key sent beside it.
 */
public final class 〵 {

    private 〵() {
    }

    public static String ˋ(String payload, String key) throws GeneralSecurityException {
        byte[] plain = ｲ.cipher(Cipher.DECRYPT_MODE, key.getBytes(StandardCharsets.UTF_8))
                .doFinal(Base64.decodeBase64(payload));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
