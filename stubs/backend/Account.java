package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** An account that the backend keeps, with the state that the request handlers keep for it. */
public final class Account {
    public final int uid;
    public volatile String loginName;
    public volatile String email;
    public volatile String phone;
    /** The password as the client sends it (its MD5 in hex). */
    public volatile String password;
    /** The login token handed out at the last login; a token login must present it. */
    public volatile String loginToken;
    public volatile boolean locked;
    public volatile int logins;
    public volatile long lastSeen;
    /** Each handler's state for this account, under names that the handler chooses. */
    public final Map<String, Object> data = new ConcurrentHashMap<String, Object>();

    Account(int uid, String loginName, String email, String phone, String password) {
        this.uid = uid;
        this.loginName = loginName;
        this.email = email;
        this.phone = phone;
        this.password = password;
    }
}
