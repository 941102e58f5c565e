package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import org.apache.commons.codec.binary.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The platform's requests: the address query, the first login by email, name or phone, the
 * WebSocket login with password or token, the login token, heartbeat (message ack), logout and
 * force logout, the version check and update notice, and the meet records' upload.
 */
final class LoginHandler {

    /** Login error codes as the client reads them. */
    static final int NO_ACCOUNT = 1;
    static final int WRONG_PASSWORD = 2;
    static final int BAD_REQUEST = 3;
    static final int LOCKED = 10;

    static final int MSG_ACK_REQ = 3073;
    static final int CHANCE_VER_OPER_REQ = 2053;
    static final int UPLOAD_TABLE_REQ = 242;
    static final int FORCE_LOGOUT_RSP = 16779777;
    static final int LOGIN_TOKEN_RSP = 16780033;
    static final int VERSION_UPDATE_RSP = 16780034;

    /** Account data: the meet records that the account's client uploaded, by the met user's uid. */
    static final String MEETS = "meets";

    /** Account data: the version code that the account's client sent in its last version check. */
    static final String CLIENT_VERSION = "clientVersionCode";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ALNUM = "0123456789abcdefghijklmnopqrstuvwxyz";

    private LoginHandler() {
    }

    static void register(final Backend b) {
        b.onHttp("/ChanceServer_L/get.ip", new Backend.HttpRoute() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serveAddress(b, ex);
            }
        });
        b.onHttp("/", new Backend.HttpRoute() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serveFirstLogin(b, ex);
            }
        });
        b.onPacket(CHANCE_VER_OPER_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                return versionCheck(b, s, req);
            }
        });
        b.onPacket(UPLOAD_TABLE_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                return uploadTable(s, req);
            }
        });
        // heartbeat and notice acks: every ack is answered, which keeps the client's link alive
        b.onPacket(MSG_ACK_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                s.account.lastSeen = System.currentTimeMillis();
                return s.reply(req);
            }
        });
    }

    /**
     * The version check: a newer version is reported when the client's version code is below the
     * backend's latest one (Backend.latestVersionCode, 0 while none is published).
     */
    static ObjectNode versionCheck(Backend b, Backend.Session s, ObjectNode req) {
        int clientVersion = req.path("oldVerCode").asInt();
        s.account.data.put(CLIENT_VERSION, clientVersion);
        ObjectNode rsp = s.reply(req);
        versionInfo(b, clientVersion, rsp.putObject("versionInfo"));
        return rsp;
    }

    /**
     * A table upload: the meet records (C_Meet) that the client's neighbour scan counted are kept,
     * each replacing the earlier record of the same pair; another table is not kept and the upload
     * is answered as failed, so that the client keeps its rows.
     */
    @SuppressWarnings("unchecked")
    static ObjectNode uploadTable(Backend.Session s, ObjectNode req) {
        JsonNode table = req.path("abstactTable");
        boolean kept = "C_Meet".equals(table.path("tableName").asText());
        if (kept) {
            s.account.data.putIfAbsent(MEETS, new ConcurrentHashMap<Integer, JsonNode>());
            Map<Integer, JsonNode> meets = (Map<Integer, JsonNode>) s.account.data.get(MEETS);
            for (JsonNode row : table.path("tableData")) {
                meets.put(row.path("meetMeetCID").asInt(), row);
            }
        }
        ObjectNode rsp = s.reply(req);
        rsp.put("uploadSuc", kept);
        return rsp;
    }

    /**
     * The version update notice (ChanceVerUpdateRsp), after a new version is published: to the
     * session if its client, as its last version check told, runs an older version.
     */
    static boolean pushVersionUpdate(Backend b, Backend.Session s) {
        Object clientVersion = s.account.data.get(CLIENT_VERSION);
        if (!(clientVersion instanceof Integer) || (Integer) clientVersion >= b.latestVersionCode) {
            return false;
        }
        ObjectNode notice = Backend.packet("ChanceVerUpdateRsp", VERSION_UPDATE_RSP);
        versionInfo(b, (Integer) clientVersion, notice.putObject("versionInfo"));
        return b.push(s.account.uid, notice);
    }

    /** The version info for a client of the given version code, against the latest published. */
    private static void versionInfo(Backend b, int clientVersion, ObjectNode info) {
        boolean newer = clientVersion < b.latestVersionCode;
        info.put("hasNewVersion", newer);
        info.put("forceUpdate", false);
        if (newer) {
            info.put("newVersion", b.latestVersionName);
            info.put("updateDescription", b.latestVersionNotes);
            info.put("fileURL", "http://" + b.address() + "/download/chance-" + b.latestVersionCode + ".apk");
        }
    }

    /** The outcome of a login check: the account and session key, or an error code. */
    static final class Login {
        Account account;
        byte[] key;
        int error;
    }

    /**
     * Checks the WebSocket login: type 1 carries the login data encrypted with the server key and
     * the password; type 2 carries it plain with the kept login token.
     */
    static Login checkLogin(Backend b, Map<String, String> q) {
        Login login = new Login();
        Map<String, String> data = null;
        try {
            byte[] raw = Base64.decodeBase64(q.get("data"));
            if ("1".equals(q.get("type"))) {
                raw = decrypt(raw, Backend.SERVER_KEY);
            }
            data = fields(new String(raw, StandardCharsets.UTF_8));
        } catch (Exception e) {
            login.error = BAD_REQUEST;
            return login;
        }
        String key = data.get("key");
        int type = parse(data.get("logintype"));
        String who = type == 1 ? data.get("userid") : type == 2 ? data.get("email")
                : type == 3 ? data.get("login_name") : data.get("phnum");
        Account a = b.findAccount(type, who);
        if (key == null || key.length() < 16) {
            login.error = BAD_REQUEST;
        } else if (a == null) {
            login.error = NO_ACCOUNT;
        } else if (a.locked) {
            login.error = LOCKED;
        } else if (data.containsKey("token")
                ? a.loginToken == null || !a.loginToken.equals(data.get("token"))
                : a.password == null || !a.password.equals(data.get("pw"))) {
            login.error = WRONG_PASSWORD;
        } else {
            login.account = a;
            login.key = key.getBytes(StandardCharsets.UTF_8);
        }
        return login;
    }

    /** After the socket opens: a new login token goes to the client. */
    static void onLogin(Backend b, Backend.Session s) {
        Account a = s.account;
        a.logins++;
        a.lastSeen = System.currentTimeMillis();
        a.loginToken = random(32);
        ObjectNode rsp = Backend.packet("LoginTokenRsp", LOGIN_TOKEN_RSP);
        rsp.put("uid", a.uid);
        rsp.put("chanceAppID", 1);
        rsp.put("loginToken", a.loginToken);
        rsp.put("idToken", b.pictures.issue(a.uid));
        s.send(rsp);
    }

    /** Tells the session that it is logged out (flag 1: logged in elsewhere) and closes it. */
    static void forceLogout(Backend.Session s) {
        ObjectNode rsp = Backend.packet("ForceLoginOutRsp", FORCE_LOGOUT_RSP);
        rsp.put("uid", s.account.uid);
        rsp.put("flag", 1);
        s.send(rsp);
        s.conn.close(1000, "logged out");
    }

    // ----- HTTP -----

    /**
     * The address server: the parameters (main server, registration server, key, the map tile
     * server, the client's own address) in AES under a fresh 16-character key, framed as the client
     * reads them: 16 characters, the key, 16 characters, the payload, 16 characters.
     */
    private static void serveAddress(Backend b, HttpExchange ex) throws IOException {
        String self = b.address();
        String params = "main=" + self + "&key=" + Backend.SERVER_KEY + "&reg=" + self + "&vfsrv=http://" + self + "/"
                + "&mapserv=http://" + self + PlacesHandler.TILE_PATH
                + "&selfip=" + ex.getRemoteAddress().getAddress().getHostAddress();
        for (Map.Entry<String, String> e : b.addressParams.entrySet()) {
            params += "&" + e.getKey() + "=" + e.getValue();
        }
        String key = random(16);
        String payload;
        try {
            payload = Base64.encodeBase64String(encrypt(params.getBytes(StandardCharsets.UTF_8), key));
        } catch (Exception e) {
            Backend.reply(ex, 500, new byte[0]);
            return;
        }
        String body = random(16) + key + random(16) + payload + random(16);
        Backend.reply(ex, 200, body.getBytes(StandardCharsets.UTF_8));
    }

    /** The first step of a login by email, name or phone: answers the account's uid in headers. */
    private static void serveFirstLogin(Backend b, HttpExchange ex) throws IOException {
        Map<String, String> q = Backend.query(ex);
        int code;
        String reason;
        Account a = null;
        try {
            Map<String, String> data = fields(new String(decrypt(Base64.decodeBase64(q.get("data")),
                    Backend.SERVER_KEY), StandardCharsets.UTF_8));
            int type = parse(data.get("logintype"));
            a = b.findAccount(type, type == 2 ? data.get("email") : type == 3 ? data.get("login_name") : data.get("phnum"));
            if (a == null) {
                code = NO_ACCOUNT;
                reason = "no such account";
            } else if (a.locked) {
                code = LOCKED;
                reason = "account locked";
            } else if (!a.password.equals(data.get("pw"))) {
                code = WRONG_PASSWORD;
                reason = "wrong password";
            } else {
                code = 0;
                reason = "ok";
            }
        } catch (Exception e) {
            code = BAD_REQUEST;
            reason = "bad request";
        }
        ex.getResponseHeaders().add("resultCode", String.valueOf(code));
        ex.getResponseHeaders().add("resultReason", reason);
        if (code == 0) {
            ex.getResponseHeaders().add("uid", String.valueOf(a.uid));
        }
        Backend.reply(ex, 200, new byte[0]);
    }

    // ----- helpers -----

    /** "name#b64&name#b64" into names and decoded values. */
    static Map<String, String> fields(String s) {
        Map<String, String> m = new HashMap<String, String>();
        for (String part : s.split("&")) {
            int i = part.indexOf('#');
            if (i > 0) {
                m.put(part.substring(0, i), new String(Base64.decodeBase64(part.substring(i + 1)), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    static byte[] encrypt(byte[] data, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), 0, 16, "AES"));
        return c.doFinal(data);
    }

    static byte[] decrypt(byte[] data, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), 0, 16, "AES"));
        return c.doFinal(data);
    }

    /** MD5 in lowercase hex, the form in which the client sends passwords. */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String random(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            sb.append(ALNUM.charAt(RANDOM.nextInt(ALNUM.length())));
        }
        return sb.toString();
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return -1;
        }
    }
}
