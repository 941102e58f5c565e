package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import org.apache.commons.codec.binary.Base64;

/**
 * The registration server's number check, loaded by name through ClassResolver: the client
 * answers the number that the server sends with the Base64 of its SHA-256.
 */
public final class ẋ {

    private ẋ() {
    }

    public static String ˊ(String number) throws GeneralSecurityException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        return Base64.encodeBase64String(md.digest(number.getBytes(StandardCharsets.UTF_8)));
    }
}
