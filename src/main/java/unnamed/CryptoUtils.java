/*
 * Static byte helpers: hex encoding and decoding, a message digest whose algorithm name is
 * assembled at run time from a seed table, AES-CBC encryption with a fixed IV, and a random bucket
 * picker. Each method stands alone. The two static byte tables are the only shared state.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cryptography helpers.
 */
public final class CryptoUtils {

    private final static byte[] hashSeed = new byte[] {0x12, 0x38, 0x6D, -0x27, 0x03, -0x03 };

    private final static byte[] iv = new byte[] {0x0A, 0x01, 0x0B, 0x05, 0x04, 0x0F, 0x07, 0x09, 0x17, 0x03, 0x01, 0x06, 0x08, 0x0C, 0x0D, 0x5B };

    /** Parse hex string into bytes. */
    public static final byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        int length = hex.length();
        // Odd-length input yields null rather than a partial array. Non-hex characters make
        // parseInt throw NumberFormatException.
        if (length % 2 != 0) {
            return null;
        }

        byte[] out = new byte[(length / 2)];
        for (int i = 0; i < length; i += 2) {
            // Each pair of characters becomes one byte: "0aff" gives {0x0A, (byte) 0xFF}.
            out[i / 2] = (byte) (Integer.parseInt(hex.substring(i, i + 2), 16) & 0xFF);
        }

        return out;
    }

    /** Format bytes to hex string. */
    public static final String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            buffer.append(String.format("%02X", Byte.valueOf(data[i])));
        }
        // The uppercase %02X output is lowercased at the end, so {0x0A, -1} becomes "0aff".
        return buffer.toString().toLowerCase(Locale.US);
    }

    public static final byte[] hash(byte[] data) {
        try {
            // The name has three bytes. The first is the starting value, and each later byte is
            // the previous one plus the next seed byte, starting at seed index 4, minus 12.
            int byteIndex = 0 + 4;
            int index = 0;
            int value = 0 + 77;
            byte[] seed = hashSeed;

            // The digest algorithm name is built from the seed bytes
            byte[] algoName = new byte[3];

            while (true) {
                index++;
                algoName[index - 1] = (byte) value;
                if (index == 3) {
                    // Once the third byte is set, each byte becomes one char with a zero high
                    // byte, and the resulting name selects the digest.
                    MessageDigest digest = MessageDigest.getInstance(new String(algoName, 0).intern());
                    digest.reset();
                    digest.update(data);
                    return digest.digest();
                }
                value = (seed[byteIndex] + value) -12;
                byteIndex++;
            }
        } catch (Exception e) {
            // An unknown algorithm or any other failure is printed, and the method returns null.
            e.printStackTrace();
        }

        return null;
    }

    public static final byte[] encryptAes(byte[] data, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // The IV is the fixed 16-byte table, so the output depends only on key and data. The key
        // must be a length AES accepts, and every failure propagates as a checked exception.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    public static int pickRandomBucket(int bucketCount, String keyHex) {
        // In about one call in a thousand, the result comes from the key instead of the random
        // draw: hex characters 9 and 10 of keyHex are parsed, and a parse failure leaves 0.
        if (new Random().nextFloat() < 0.001) {
            int bucket = 0;
            try {
                bucket = Integer.parseInt(keyHex.substring(9, 11), 16);
            } catch (Exception e) {
                // ignore parse errors
            }
            // OR with 128 keeps the value between 128 and 255. For example, digits "05" give 1000
            // * 133 = 133000, and a parse failure gives 128000.
            return 1000 * (128 | bucket);
        }
        // Otherwise the draw is uniform in [0, bucketCount). bucketCount must be positive, or
        // nextInt throws.
        int chosen = new Random().nextInt(bucketCount);
        // Draws in 128000..255000 are moved to 127000, so a value in that range can only come from
        // the key path.
        if (chosen <= 255000 && chosen >= 128000) {
            return 127000;
        }
        return chosen;
    }
}
