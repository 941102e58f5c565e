/*
 * Wraps one AES key in two ciphers that are set up once, when the object is built. Both use ECB
 * mode with PKCS5 padding, one for encrypting and one for decrypting. encrypt runs a whole buffer
 * through the encrypting cipher in a single call.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption helper.
 */
public final class AesEcbCipher {

    private Cipher encryptor;
    private Cipher decryptor;

    public AesEcbCipher(byte[] key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            this.encryptor = Cipher.getInstance("AES/ECB/PKCS5Padding");
            this.encryptor.init(Cipher.ENCRYPT_MODE, spec);
            this.decryptor = Cipher.getInstance("AES/ECB/PKCS5Padding");
            this.decryptor.init(Cipher.DECRYPT_MODE, spec);
        } catch (Exception e) {
            // Any key or provider failure, such as a key length AES rejects, is rethrown
            // unchecked, so construction fails outright.
            throw new RuntimeException(e);
        }
    }

    public final byte[] encrypt(byte[] data) {
        try {
            // Padding rounds the output up to the next multiple of 16 bytes: 10 input bytes give
            // 16, and 16 give 32.
            return this.encryptor.doFinal(data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
