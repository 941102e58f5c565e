package backend;

import com.sun.net.httpserver.HttpExchange;

import org.apache.commons.codec.binary.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

/**
 * The login screens' requests: the SMS verification server (getcode?, verify?, resetpass?,
 * resetpassverify?), and on the registration server the number to answer (/random), the
 * registration with its profile (/LoginServlet), the checks of a mail, login name or device
 * (/VerifyEmail, /VerifyChanceName, /VerifyMac) and the password reset (/ResetPasswordByPhone).
 * An SMS is not sent: its code is printed on the backend's console.
 */
public final class RegistrationHandler {

    /** Verification server codes, as SmsCodeManager reads them. */
    static final int OK = 0;
    static final int CODE_WRONG = 7;
    static final int PHONE_FORMAT = 10;
    static final int PHONE_USED = 12;
    static final int PHONE_UNUSED = 14;

    /** Registration result codes, as RegisterProfileFragment and RegisterFinishActivity read them. */
    static final int REG_ACCOUNT_USED = 1;
    static final int REG_CODE_OR_NAME = 2;
    static final int REG_PASSWORD = 3;
    static final int REG_BAD_REQUEST = 4;

    private static final Pattern PHONE = Pattern.compile("^1[0-9]{10}$");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** What the verification and registration servers keep beside the accounts. */
    static final class State {
        /** Phone to its last code sent, for registering ("reg") and for a reset ("reset"). */
        final Map<String, String> regCodes = new HashMap<String, String>();
        final Map<String, String> resetCodes = new HashMap<String, String>();
        /** Numbers handed out by /random and not answered yet. */
        final Set<String> numbers = new HashSet<String>();
        /** Device addresses that registered. */
        final Set<String> macs = new HashSet<String>();
    }

    private static final Map<Backend, State> STATES = Collections.synchronizedMap(new WeakHashMap<Backend, State>());

    private RegistrationHandler() {
    }

    public static void register(final Backend b) {
        final State st = new State();
        STATES.put(b, st);
        b.onHttp("/getcode", ex -> sendCode(b, st, ex, false));
        b.onHttp("/resetpass", ex -> sendCode(b, st, ex, true));
        b.onHttp("/verify", ex -> verifyCode(st, ex, false));
        b.onHttp("/resetpassverify", ex -> verifyCode(st, ex, true));
        b.onHttp("/random", ex -> {
            String number = String.valueOf(100000 + RANDOM.nextInt(900000));
            synchronized (st) {
                st.numbers.add(number);
            }
            ex.getResponseHeaders().add("number", number);
            Backend.reply(ex, 200, new byte[0]);
        });
        b.onHttp("/LoginServlet", ex -> registerAccount(b, st, ex));
        b.onHttp("/VerifyEmail", ex -> exists(ex, "email", "email_exists",
                v -> b.findAccount(2, v) != null));
        b.onHttp("/VerifyChanceName", ex -> exists(ex, "login_name", "login_name_exists",
                v -> b.findAccount(3, v) != null));
        b.onHttp("/VerifyMac", ex -> exists(ex, "mac", "mac_exists", v -> {
            synchronized (st) {
                return st.macs.contains(v);
            }
        }));
        b.onHttp("/ResetPasswordByPhone", ex -> resetPassword(b, st, ex));
    }

    /** The code last sent to a phone for registering (reset false) or a reset, or null. */
    public static String codeSentTo(Backend b, String phone, boolean reset) {
        State st = STATES.get(b);
        synchronized (st) {
            return (reset ? st.resetCodes : st.regCodes).get(phone);
        }
    }

    /**
     * True when code is the registration code last sent to phone: the picture server takes the
     * avatar of a registration (authType 2, phNum and vfCode headers) on it.
     */
    public static boolean registrationCodeMatches(Backend b, String phone, String code) {
        String sent = codeSentTo(b, phone, false);
        return sent != null && sent.equals(code);
    }

    // ----- verification server -----

    private static void sendCode(Backend b, State st, HttpExchange ex, boolean reset) throws IOException {
        String phone = Backend.query(ex).get("phone");
        int code;
        if (phone == null || !PHONE.matcher(phone).matches()) {
            code = PHONE_FORMAT;
        } else if (!reset && b.findAccount(4, phone) != null) {
            code = PHONE_USED;
        } else if (reset && b.findAccount(4, phone) == null) {
            code = PHONE_UNUSED;
        } else {
            String sms = String.valueOf(100000 + RANDOM.nextInt(900000));
            synchronized (st) {
                (reset ? st.resetCodes : st.regCodes).put(phone, sms);
            }
            System.out.println("sms to " + phone + ": verification code " + sms);
            code = OK;
        }
        status(ex, code);
    }

    private static void verifyCode(State st, HttpExchange ex, boolean reset) throws IOException {
        Map<String, String> q = Backend.query(ex);
        String sent;
        synchronized (st) {
            sent = (reset ? st.resetCodes : st.regCodes).get(q.get("phone"));
        }
        status(ex, sent != null && sent.equals(q.get("code")) ? OK : CODE_WRONG);
    }

    private static void status(HttpExchange ex, int code) throws IOException {
        ex.getResponseHeaders().add("Content-Type", "application/json");
        Backend.reply(ex, 200, ("{\"code\":" + code + "}").getBytes(StandardCharsets.UTF_8));
    }

    // ----- registration server -----

    /**
     * A registration: the fields come encrypted under the server key. With a verification code
     * (the phone flow) the phone and its code are checked; without one (the mail flow) the mail
     * and the login name. The new account's uid is the result reason.
     */
    private static void registerAccount(Backend b, State st, HttpExchange ex) throws IOException {
        Map<String, String> form = Backend.query(new String(Backend.readAll(ex.getRequestBody()),
                StandardCharsets.UTF_8));
        int code;
        String reason;
        try {
            boolean numberOk;
            synchronized (st) {
                numberOk = answers(st, form.get("number"));
            }
            String phone = field(form, "phone");
            String email = field(form, "email");
            String loginName = field(form, "login_name");
            String password = field(form, "password");
            String verifyCode = field(form, "verifyCode");
            String mac = field(form, "wifi_mac");
            if (!numberOk) {
                code = REG_BAD_REQUEST;
                reason = "number not answered";
            } else if (password == null || password.isEmpty()) {
                code = REG_PASSWORD;
                reason = "no password";
            } else if (verifyCode != null) {
                synchronized (st) {
                    if (phone == null || b.findAccount(4, phone) != null) {
                        code = REG_ACCOUNT_USED;
                        reason = "phone already registered";
                    } else if (!verifyCode.equals(st.regCodes.get(phone))) {
                        code = REG_CODE_OR_NAME;
                        reason = "wrong verification code";
                    } else {
                        st.regCodes.remove(phone);
                        code = OK;
                        reason = "";
                    }
                }
            } else if (email == null || b.findAccount(2, email) != null) {
                code = REG_ACCOUNT_USED;
                reason = "mail already registered";
            } else if (loginName == null || b.findAccount(3, loginName) != null) {
                code = REG_CODE_OR_NAME;
                reason = "login name taken";
            } else {
                code = OK;
                reason = "";
            }
            if (code == OK) {
                Account a = b.addAccount(loginName, email, verifyCode != null ? phone : null, password);
                a.data.put("nickname", orEmpty(field(form, "nickname")));
                a.data.put("sex", orEmpty(field(form, "sex")));
                a.data.put("birthday", orEmpty(field(form, "birthday")));
                a.data.put("picture", orEmpty(field(form, "picture")));
                if (mac != null) {
                    synchronized (st) {
                        st.macs.add(mac);
                    }
                }
                reason = String.valueOf(a.uid);
            }
        } catch (Exception e) {
            code = REG_BAD_REQUEST;
            reason = "bad request";
        }
        ex.getResponseHeaders().add("resultCode", String.valueOf(code));
        ex.getResponseHeaders().add("resultReason", reason);
        Backend.reply(ex, 200, new byte[0]);
    }

    /** True when the answer is the Base64 SHA-256 of a number handed out; that number is used up. */
    private static boolean answers(State st, String answer) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (String n : st.numbers) {
            if (Base64.encodeBase64String(md.digest(n.getBytes(StandardCharsets.UTF_8))).equals(answer)) {
                st.numbers.remove(n);
                return true;
            }
        }
        return false;
    }

    interface Lookup {
        boolean exists(String value);
    }

    /** A check of one encrypted header: the reply header says true or false. */
    private static void exists(HttpExchange ex, String header, String replyHeader, Lookup lookup)
            throws IOException {
        String value;
        try {
            value = decrypted(ex.getRequestHeaders().getFirst(header));
        } catch (Exception e) {
            value = null;
        }
        if (value == null) {
            Backend.reply(ex, 400, new byte[0]);
            return;
        }
        ex.getResponseHeaders().add(replyHeader, String.valueOf(lookup.exists(value)));
        Backend.reply(ex, 200, new byte[0]);
    }

    /**
     * The reset of a password by phone: resultCode 1 when the code sent for the reset matches
     * and the account's password is replaced, 2 otherwise.
     */
    private static void resetPassword(Backend b, State st, HttpExchange ex) throws IOException {
        Map<String, String> q = Backend.query(ex);
        String phone = q.get("phone");
        String password = q.get("password");
        Account a = phone == null ? null : b.findAccount(4, phone);
        int code;
        synchronized (st) {
            String sent = phone == null ? null : st.resetCodes.get(phone);
            if (a == null || password == null || password.isEmpty() || sent == null
                    || !sent.equals(q.get("verifyCode"))) {
                code = 2;
            } else {
                st.resetCodes.remove(phone);
                a.password = password;
                code = 1;
            }
        }
        ex.getResponseHeaders().add("resultCode", String.valueOf(code));
        ex.getResponseHeaders().add("resultReason", code == 1 ? "ok" : "reset refused");
        Backend.reply(ex, 200, new byte[0]);
    }

    // ----- helpers -----

    private static String field(Map<String, String> form, String name) throws Exception {
        return decrypted(form.get(name));
    }

    private static String decrypted(String b64) throws Exception {
        if (b64 == null) {
            return null;
        }
        return new String(LoginHandler.decrypt(Base64.decodeBase64(b64), Backend.SERVER_KEY),
                StandardCharsets.UTF_8);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
