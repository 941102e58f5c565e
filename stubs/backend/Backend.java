package backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend (the address server, the main WebSocket server, the registration
 * and picture servers and the file sync socket), run on 127.0.0.1 only.
 *
 * One public port takes both plain HTTP and the WebSocket: a small front reads each connection's
 * request head and hands the connection on to the JDK's HttpServer or to the Java-WebSocket
 * server, both bound to internal ports. Packets are the JSON of package d, encoded with the codec
 * that the client uses (unnamed.ｲ) under the key that the client sends at login.
 *
 * The backend keeps accounts and each account's state; every request gets a reply computed from
 * that state. Requests are handled by one small class per area (LoginHandler, DiaryHandler, ...),
 * each registering its packets and HTTP paths in its static register(Backend).
 */
public final class Backend {

    /** Handles one request packet; returns the reply to send, or null for none. */
    public interface PacketHandler {
        ObjectNode handle(Session session, ObjectNode request) throws Exception;
    }

    /** Handles one HTTP path on the backend's public port. */
    public interface HttpRoute {
        void handle(HttpExchange exchange) throws IOException;
    }

    /** The key that the address server hands out; the client encrypts its login data with it. */
    public static final String SERVER_KEY = "k7Qm2Zp9Lx4Rb8Tw";

    public static final int FILE_SYNC_PORT = 44000;

    static final ObjectMapper JSON = new ObjectMapper();

    /** Accounts by uid, in creation order. */
    final Map<Integer, Account> accounts = new LinkedHashMap<Integer, Account>();
    private int nextUid = 100501;

    /** Open sessions by uid. */
    final Map<Integer, Session> sessions = new ConcurrentHashMap<Integer, Session>();

    private final Map<Integer, PacketHandler> packetHandlers = new HashMap<Integer, PacketHandler>();
    private final Map<String, HttpRoute> httpRoutes = new HashMap<String, HttpRoute>();

    /**
     * More parameters for the address server's answer (name without "=", value), which a handler
     * adds in its register(): e.g. "mapserv" or "lookupmapaddrserv" for the map screens.
     */
    public final Map<String, String> addressParams = new ConcurrentHashMap<String, String>();

    /** The latest published app version; 0 while none is. */
    public volatile int latestVersionCode;
    public volatile String latestVersionName;
    public volatile String latestVersionNotes;

    /** Directory that the file sync socket serves; null serves nothing. */
    volatile java.io.File syncRoot;

    private HttpServer http;
    private WsServer ws;
    private ServerSocket front;
    private ServerSocket fileSync;
    private volatile boolean running;

    /** The picture server's pictures and id tokens. */
    public final PictureServer pictures;

    public Backend() {
        LoginHandler.register(this);
        RegistrationHandler.register(this);
        pictures = PictureServer.register(this);
        DiaryHandler.register(this);
        ChatHandler.register(this);
        TeamHandler.register(this);
        SocialHandler.register(this);
        PlacesHandler.register(this);
        CoreHandler.register(this);
    }

    // ----- registration, for the request handlers -----

    public void onPacket(int msgID, PacketHandler handler) {
        packetHandlers.put(msgID, handler);
    }

    public void onHttp(String path, HttpRoute route) {
        httpRoutes.put(path, route);
    }

    // ----- accounts -----

    /** Adds an account; the password is kept as the client sends it (its MD5 in hex). */
    public synchronized Account addAccount(String loginName, String email, String phone, String password) {
        Account a = new Account(nextUid++, loginName, email, phone, password);
        accounts.put(a.uid, a);
        return a;
    }

    public synchronized Account account(int uid) {
        return accounts.get(uid);
    }

    /** Finds an account by the field that a login type names: 1 uid, 2 email, 3 login name, 4 phone. */
    public synchronized Account findAccount(int loginType, String value) {
        if (value == null) {
            return null;
        }
        for (Account a : accounts.values()) {
            if ((loginType == 1 && value.equals(String.valueOf(a.uid)))
                    || (loginType == 2 && value.equalsIgnoreCase(a.email))
                    || (loginType == 3 && value.equalsIgnoreCase(a.loginName))
                    || (loginType == 4 && value.equals(a.phone))) {
                return a;
            }
        }
        return null;
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<Account>(accounts.values());
    }

    // ----- pushing to clients -----

    /** Sends a server-initiated packet to the user's open session; false when the user is offline. */
    public boolean push(int uid, ObjectNode packet) {
        Session s = sessions.get(uid);
        if (s == null) {
            return false;
        }
        packet.put("uid", uid);
        s.send(packet);
        return true;
    }

    /**
     * Publishes a new app version: every logged-in client that runs an older one gets the version
     * update notice. Returns how many were told.
     */
    public int publishVersion(int code, String name, String notes) {
        latestVersionCode = code;
        latestVersionName = name;
        latestVersionNotes = notes;
        int told = 0;
        for (Session s : sessions.values()) {
            if (LoginHandler.pushVersionUpdate(this, s)) {
                told++;
            }
        }
        return told;
    }

    /** The user's open session, or null. */
    public Session session(int uid) {
        return sessions.get(uid);
    }

    /** Logs the user out from the server side: a force logout notice, then the socket closes. */
    public boolean forceLogout(int uid) {
        Session s = sessions.get(uid);
        if (s == null) {
            return false;
        }
        LoginHandler.forceLogout(s);
        return true;
    }

    /** A packet skeleton of the given class (d.Name) and msgID, for pushes. */
    public static ObjectNode packet(String simpleClassName, int msgID) {
        ObjectNode n = JSON.createObjectNode();
        n.put("chanceAppID", 0);
        n.put("classType", "d." + simpleClassName);
        n.put("msgID", msgID);
        n.put("uid", 0);
        n.put("sn", 0L);
        return n;
    }

    // ----- start and stop -----

    /** The setting value that points the app at this backend: "127.0.0.1:port". */
    public String address() {
        return "127.0.0.1:" + front.getLocalPort();
    }

    public int port() {
        return front.getLocalPort();
    }

    /** Starts on the given public port (0 picks a free one) and, if free, the file sync port. */
    public Backend start(int port) throws IOException {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serveHttp(ex);
            }
        });
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();

        ws = new WsServer(new InetSocketAddress(lo, freePort()));
        ws.setReuseAddr(true);
        ws.start();
        ws.awaitStart();

        front = new ServerSocket();
        front.setReuseAddress(true);
        front.bind(new InetSocketAddress(lo, port));
        running = true;
        daemon("backend-front", new Runnable() {
            @Override
            public void run() {
                acceptFront();
            }
        });
        daemon("backend-flush", new Runnable() {
            @Override
            public void run() {
                flushQueuedFrames();
            }
        });
        try {
            fileSync = new ServerSocket();
            fileSync.setReuseAddress(true);
            fileSync.bind(new InetSocketAddress(lo, FILE_SYNC_PORT));
            daemon("backend-filesync", new Runnable() {
                @Override
                public void run() {
                    acceptFileSync();
                }
            });
        } catch (IOException e) {
            fileSync = null; // another backend holds it
        }
        return this;
    }

    public void stop() {
        running = false;
        closeQuietly(front);
        closeQuietly(fileSync);
        for (Session s : sessions.values()) {
            s.conn.close();
        }
        sessions.clear();
        try {
            ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http.stop(0);
    }

    /** README start: java ... backend.Backend [port] [--account name:password]... */
    public static void main(String[] args) throws Exception {
        int port = 18080;
        Backend b = new Backend();
        for (int i = 0; i < args.length; i++) {
            if ("--account".equals(args[i]) && i + 1 < args.length) {
                String[] np = args[++i].split(":", 2);
                b.addAccount(np[0], np[0] + "@example.com", null, LoginHandler.md5(np[1]));
            } else {
                port = Integer.parseInt(args[i]);
            }
        }
        b.start(port);
        System.out.println("backend on " + b.address() + "; start the app with -Dchance.backend=" + b.address());
        for (Account a : b.accounts()) {
            System.out.println("account " + a.uid + " " + a.loginName);
        }
        Thread.currentThread().join();
    }

    // ----- HTTP -----

    private void serveHttp(HttpExchange ex) throws IOException {
        try {
            HttpRoute route = httpRoutes.get(ex.getRequestURI().getPath());
            if (route == null) {
                // the longest registered prefix ending in "/" (other than "/" itself) serves a path below it
                String path = ex.getRequestURI().getPath();
                for (Map.Entry<String, HttpRoute> e : httpRoutes.entrySet()) {
                    if (e.getKey().length() > 1 && e.getKey().endsWith("/") && path.startsWith(e.getKey())
                            && (route == null || e.getKey().length() > longest(route))) {
                        route = e.getValue();
                    }
                }
            }
            if (route == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                route.handle(ex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private int longest(HttpRoute r) {
        for (Map.Entry<String, HttpRoute> e : httpRoutes.entrySet()) {
            if (e.getValue() == r) {
                return e.getKey().length();
            }
        }
        return 0;
    }

    /** The query of a request as a map, values URL-decoded. */
    public static Map<String, String> query(HttpExchange ex) {
        return query(ex.getRequestURI().getRawQuery());
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<String, String>();
        if (raw == null) {
            return m;
        }
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            try {
                if (i > 0) {
                    // the client sends Base64 unescaped, so a "+" stays a "+"
                    m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1).replace("+", "%2B"), "UTF-8"));
                }
            } catch (Exception e) {
                // a malformed value is left out
            }
        }
        return m;
    }

    public static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    // ----- WebSocket -----

    /** One logged-in client connection. */
    public final class Session {
        public final Account account;
        final WebSocket conn;
        final byte[] key;

        Session(Account account, WebSocket conn, byte[] key) {
            this.account = account;
            this.conn = conn;
            this.key = key;
        }

        public Backend backend() {
            return Backend.this;
        }

        /** The reply skeleton for a request: its class with Req turned into Rsp, msgID + 0x1000000. */
        public ObjectNode reply(ObjectNode request) {
            String cls = request.path("classType").asText();
            ObjectNode r = JSON.createObjectNode();
            r.put("chanceAppID", request.path("chanceAppID").asInt());
            r.put("classType", cls.endsWith("Req") ? cls.substring(0, cls.length() - 3) + "Rsp" : cls);
            r.put("msgID", request.path("msgID").asInt() + 0x1000000);
            r.put("uid", account.uid);
            r.put("sn", request.path("sn").asLong());
            return r;
        }

        public void send(ObjectNode packet) {
            try {
                byte[] plain = JSON.writeValueAsBytes(packet);
                byte[] out = new byte[Codec.encodedSize(plain.length)];
                int n = Codec.encode(plain, key, out);
                conn.send(java.util.Arrays.copyOf(out, n));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /** Closes the connection as a lost link, the way a dropped network would. */
        public void drop() {
            conn.closeConnection(1006, "dropped");
        }
    }

    private final class WsServer extends WebSocketServer {
        private final Object started = new Object();
        private boolean isStarted;

        WsServer(InetSocketAddress addr) {
            super(addr);
        }

        void awaitStart() {
            synchronized (started) {
                while (!isStarted) {
                    try {
                        started.wait(5000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }

        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft,
                ClientHandshake request) throws InvalidDataException {
            ServerHandshakeBuilder b = super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
            String desc = request.getResourceDescriptor();
            int q = desc.indexOf('?');
            LoginHandler.Login login = LoginHandler.checkLogin(Backend.this, query(q < 0 ? null : desc.substring(q + 1)));
            if (login.error != 0) {
                b.put("Chance-Login-Error", String.valueOf(login.error));
            } else {
                conn.setAttachment(login);
            }
            return b;
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            LoginHandler.Login login = conn.getAttachment();
            if (login == null) {
                conn.close(1008, "login refused");
                return;
            }
            Session s = new Session(login.account, conn, login.key);
            conn.setAttachment(s);
            Session old = sessions.put(login.account.uid, s);
            if (old != null && old.conn != conn) {
                LoginHandler.forceLogout(old);
            }
            LoginHandler.onLogin(Backend.this, s);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            Object att = conn.getAttachment();
            if (att instanceof Session) {
                Session s = (Session) att;
                sessions.remove(s.account.uid, s);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            // text frames carry nothing in this protocol
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer message) {
            Object att = conn.getAttachment();
            if (!(att instanceof Session)) {
                return;
            }
            Session s = (Session) att;
            try {
                byte[] in = new byte[message.remaining()];
                message.get(in);
                byte[] out = new byte[in.length];
                int n = Codec.decode(in, s.key, out);
                ObjectNode req = (ObjectNode) JSON.readTree(new String(out, 0, n, StandardCharsets.UTF_8));
                PacketHandler h = packetHandlers.get(req.path("msgID").asInt());
                if (h == null) {
                    System.err.println("backend: no handler for packet " + req.path("classType").asText()
                            + " (" + req.path("msgID").asInt() + ")");
                    return;
                }
                ObjectNode rsp = h.handle(s, req);
                if (rsp != null) {
                    s.send(rsp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onStart() {
            synchronized (started) {
                isStarted = true;
                started.notifyAll();
            }
        }
    }

    /**
     * The WebSocket server can leave a frame queued with no write asked for: a send from another
     * thread that lands while its selector finishes writing the frames before it loses its write
     * interest, and the reply never leaves. Every 100 ms this asks again for each connection that
     * still has frames queued.
     */
    private void flushQueuedFrames() {
        while (running) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            for (WebSocket conn : ws.getConnections()) {
                WebSocketImpl c = (WebSocketImpl) conn;
                if (!c.outQueue.isEmpty() && c.getSelectionKey() != null) {
                    ws.onWriteDemand(c);
                }
            }
        }
    }

    // ----- the front: one port for HTTP and WebSocket -----

    private void acceptFront() {
        while (running) {
            try {
                final Socket client = front.accept();
                daemon("backend-conn", new Runnable() {
                    @Override
                    public void run() {
                        route(client);
                    }
                });
            } catch (IOException e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void route(Socket client) {
        Socket inner = null;
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int c;
            int match = 0;
            // read up to the end of the request head
            while (match < 4 && (c = in.read()) != -1) {
                head.write(c);
                match = (c == (match % 2 == 0 ? '\r' : '\n')) ? match + 1 : (c == '\r' ? 1 : 0);
            }
            String h = new String(head.toByteArray(), StandardCharsets.ISO_8859_1).toLowerCase();
            boolean upgrade = h.contains("\nupgrade: websocket");
            inner = new Socket("127.0.0.1", upgrade ? ws.getPort() : http.getAddress().getPort());
            inner.getOutputStream().write(head.toByteArray());
            final Socket a = client;
            final Socket b = inner;
            Thread t = daemon("backend-pump", new Runnable() {
                @Override
                public void run() {
                    pump(b, a);
                }
            });
            pump(a, b);
            t.join();
        } catch (Exception e) {
            // the connection ends
        } finally {
            closeQuietly(client);
            closeQuietly(inner);
        }
    }

    private static void pump(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    // ----- file sync socket -----

    private void acceptFileSync() {
        while (running) {
            try {
                final Socket s = fileSync.accept();
                daemon("backend-filesync-conn", new Runnable() {
                    @Override
                    public void run() {
                        serveFileSync(s);
                    }
                });
            } catch (IOException e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Answers a file sync request (a short 4355, then the requested path below the sync root) with
     * the path's entries: each its path, whether it is a file and, for a file, its length and bytes;
     * then "[|end".
     */
    private void serveFileSync(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            if (in.readShort() == 4355) {
                String req = in.readUTF();
                java.io.File root = syncRoot;
                if (root != null) {
                    java.io.File f = new java.io.File(root, req).getCanonicalFile();
                    if (f.getPath().startsWith(root.getCanonicalPath()) && f.exists()) {
                        writeEntry(out, f, "/" + f.getName());
                    }
                }
            }
            out.writeUTF("[|end");
            out.flush();
        } catch (IOException e) {
            // the connection ends
        } finally {
            closeQuietly(s);
        }
    }

    private static void writeEntry(DataOutputStream out, java.io.File f, String path) throws IOException {
        out.writeUTF(path);
        out.writeBoolean(f.isFile());
        if (f.isFile()) {
            byte[] data = java.nio.file.Files.readAllBytes(f.toPath());
            out.writeLong(data.length);
            out.write(data);
        } else {
            java.io.File[] children = f.listFiles();
            if (children != null) {
                for (java.io.File c : children) {
                    writeEntry(out, c, path + "/" + c.getName());
                }
            }
        }
    }

    // ----- helpers -----

    static Thread daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
        return t;
    }

    static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    private static int freePort() throws IOException {
        ServerSocket s = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        int p = s.getLocalPort();
        s.close();
        return p;
    }
}
