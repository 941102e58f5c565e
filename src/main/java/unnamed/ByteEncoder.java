package unnamed;

import org.apache.commons.codec.binary.Base64;

/**
 * Base64 text of bytes, for the query fields of the verification requests.
 */
public enum ByteEncoder {
    INSTANCE;

    public String encode(byte[] bytes) {
        return Base64.encodeBase64String(bytes);
    }
}
