package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The packet codec, loaded by name through ClassResolver: each WebSocket frame is the packet's
 * JSON in AES (ECB, PKCS#5 padding) under the session key that the client sends at login.
 */
public final class ｲ {

    private ｲ() {
    }

    /** The size of the encoded form of n bytes; the padding adds 1 to 16 bytes. */
    public static int ˋ(int n) {
        return (n / 16 + 1) * 16;
    }

    /** Encodes in[0, inLen) under key into out; returns the encoded length. */
    public static int ˊ(byte[] in, int inLen, byte[] key, byte[] out, int outLen) throws GeneralSecurityException {
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(in, 0, inLen, out, 0);
    }

    /** Decodes in[0, inLen) under key into out; returns the decoded length. */
    public static int ˋ(byte[] in, int inLen, byte[] key, byte[] out, int outLen) throws GeneralSecurityException {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(in, 0, inLen, out, 0);
    }

    static Cipher cipher(int mode, byte[] key) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
        return c;
    }
}
