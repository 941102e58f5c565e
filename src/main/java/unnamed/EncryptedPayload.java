/*
 * Holds an integer code and a text that the constructor encrypts with AES/CBC/PKCS5Padding and
 * keeps Base64-encoded; toString writes both as length-prefixed fields.
 */
package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptedPayload {
    private int code;
    private String encryptedText;
    
    public EncryptedPayload() {}

    public EncryptedPayload(int textCode, String text) {
        code = textCode;

        try {
            String result;
            if ("1234567890123456".length() != 16) {
                result = null;
            } else {
                byte[] raw = "1234567890123456".getBytes();
                SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE.
                cipher.init(1, keySpec, new IvParameterSpec("0102030405060708".getBytes()));
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                byte[] encrypted = cipher.doFinal(text.getBytes());
                // Flag 0 is Base64.DEFAULT, so the output carries line breaks, and these count
                // toward the length written in toString.
                result = new String(Base64.encode(encrypted, 0));
            }
            encryptedText = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String toString() {
        // Each field is preceded by its length as formatted by LengthPrefixCodec.toPaddedHex; for
        // code 7 that is toPaddedHex(1) + "7", followed by the same prefix and body for the
        // encrypted text.
        return LengthPrefixCodec.toPaddedHex(Integer.toString(code).length()) + code + LengthPrefixCodec.toPaddedHex(encryptedText.length()) + encryptedText;
    }
}
