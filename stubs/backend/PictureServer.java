package backend;

import com.sun.net.httpserver.HttpExchange;

import org.apache.commons.codec.binary.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The picture server: its address query (/ImageServer_L/get.ip, framed like the main address
 * server's answer), the id token (handed out at login, and by /FetchPicSrvIdToken to the account
 * whose uid and sealed login token the request carries), uploads (PUT /PicServer/up/category/name,
 * by plain uid and id token, or by phone and registration code; answered 201 with the picture's
 * ETag; 920 for an unknown id token) and downloads
 * (GET /PicServer/down/category/name). Pictures are kept in memory.
 */
public final class PictureServer {

    static final String UP = "/PicServer/up";
    static final String DOWN = "/PicServer/down";

    /** Pictures by "category/name". */
    public final Map<String, byte[]> pictures = new ConcurrentHashMap<String, byte[]>();
    /** Id tokens handed out, by plain uid (the form in which uploads send it). */
    final Map<String, String> idTokens = new ConcurrentHashMap<String, String>();
    private final String key64 = LoginHandler.random(16);

    private PictureServer() {
    }

    static PictureServer register(final Backend b) {
        final PictureServer p = new PictureServer();
        b.onHttp("/ImageServer_L/get.ip", new Backend.HttpRoute() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String self = b.address();
                p.framed(ex, "c1=http://" + self + "&c2=" + UP + "&c3=" + DOWN + "&c4=" + p.key64 + "&c6=" + self
                        + "&c7=http://" + self);
            }
        });
        b.onHttp("/FetchPicSrvIdToken", new Backend.HttpRoute() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // uid and password come under the address answer's key: the uid, and the login token
                // as the client keeps it, sealed under its uid and password
                Account a;
                String sealed;
                try {
                    a = b.account(Integer.parseInt(p.open(ex.getRequestHeaders().getFirst("uid"))));
                    sealed = p.open(ex.getRequestHeaders().getFirst("password"));
                } catch (Exception e) {
                    a = null;
                    sealed = null;
                }
                if (a == null || a.loginToken == null || !a.loginToken.equals(unnamed.〳.ˋ(a.uid, a.password, sealed))) {
                    Backend.reply(ex, 403, new byte[0]);
                    return;
                }
                p.framed(ex, "c5=" + p.issue(a.uid));
            }
        });
        b.onHttp(UP + "/", new Backend.HttpRoute() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                p.upload(b, ex);
            }
        });
        b.onHttp(DOWN + "/", new Backend.HttpRoute() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] data = p.pictures.get(ex.getRequestURI().getPath().substring(DOWN.length() + 1));
                if (data == null) {
                    Backend.reply(ex, 404, new byte[0]);
                } else {
                    ex.getResponseHeaders().add("Content-Type", "image/jpeg");
                    Backend.reply(ex, 200, data);
                }
            }
        });
        return p;
    }

    private void upload(Backend b, HttpExchange ex) throws IOException {
        if (!"PUT".equals(ex.getRequestMethod())) {
            Backend.reply(ex, 405, new byte[0]);
            return;
        }
        String uid = ex.getRequestHeaders().getFirst("uid");
        String token = ex.getRequestHeaders().getFirst("idToken");
        // a registration's avatar comes with the phone number and its code instead of uid and token
        boolean registering = RegistrationHandler.registrationCodeMatches(b, ex.getRequestHeaders().getFirst("phNum"),
                ex.getRequestHeaders().getFirst("vfCode"));
        if (!registering && (uid == null || token == null || !token.equals(idTokens.get(uid)))) {
            Backend.reply(ex, 920, new byte[0]);
            return;
        }
        byte[] data = Backend.readAll(ex.getRequestBody());
        String etag;
        try {
            etag = Base64.encodeBase64String(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            Backend.reply(ex, 500, new byte[0]);
            return;
        }
        String sent = ex.getRequestHeaders().getFirst("ETag");
        pictures.put(ex.getRequestURI().getPath().substring(UP.length() + 1), data);
        ex.getResponseHeaders().add("ETag", sent != null ? sent : etag);
        Backend.reply(ex, 201, new byte[0]);
    }

    /** A new id token for uid, as the login and the token request hand it out. */
    String issue(int uid) {
        String token = LoginHandler.random(24);
        idTokens.put(String.valueOf(uid), token);
        return token;
    }

    /** A header sent Base64 and in AES under key64. */
    private String open(String header) throws Exception {
        return new String(LoginHandler.decrypt(Base64.decodeBase64(header), key64), StandardCharsets.UTF_8);
    }

    /** 16 characters, the key, 16 characters, the parameters in AES under the key, 16 characters. */
    private void framed(HttpExchange ex, String params) throws IOException {
        String key = LoginHandler.random(16);
        try {
            String payload = Base64.encodeBase64String(LoginHandler.encrypt(params.getBytes(StandardCharsets.UTF_8), key));
            String body = LoginHandler.random(16) + key + LoginHandler.random(16) + payload + LoginHandler.random(16);
            Backend.reply(ex, 200, body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Backend.reply(ex, 500, new byte[0]);
        }
    }
}
