package backend;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import com.sun.net.httpserver.HttpExchange;
import com.ralnevio.platform.mode.AttLoveMarkMode;
import com.ralnevio.platform.mode.FriendMode;
import com.ralnevio.platform.mode.MeetMemoryMode;
import com.ralnevio.platform.mode.NeighborInfo;

import d.FriendNoticeAddReq;
import d.FriendNoticeAddRsp;
import d.CheckAttLoveMarkRsp;
import d.FriendOperReq;
import d.FriendOperRsp;
import d.MeetMemoryDownReq;
import d.MeetMemoryDownRsp;
import d.MeetMemoryOperReq;
import d.MeetMemoryOperRsp;

import org.apache.commons.codec.binary.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The chat requests: single chat messages (kept for a recipient who is offline and
 * delivered when that user's socket opens), groups (create, add and remove members, leave,
 * rename, dissolve, shield), the group lists and members, group chat messages, and friend
 * requests with their answers, and meet memories.
 */
final class ChatHandler {

    static final int CHAT_MSG_REQ = 513;
    static final int CHAT_MSG_RSP = 16777729;
    static final int GROUP_MSG_REQ = 514;
    static final int GROUP_MSG_RSP = 16777730;
    static final int GROUP_OPER_REQ = 516;
    static final int GROUP_OPER_RSP = 16777732;
    static final int GROUP_OPER_NOTICE_RSP = 16777733;
    static final int DOWN_GROUP_MEMBERS_REQ = 518;
    static final int DOWN_GROUP_REQ = 519;
    static final int DOWN_GROUP_SET_REQ = 520;
    static final int DOWN_OFFLINE_GROUP_MSG_REQ = 521;
    static final int DOWN_NOT_SHIELD_GROUP_REQ = 522;
    static final int DOWN_HIS_GROUP_MSG_REQ = 524;
    static final int MSG_ACK_RSP = 16780289;
    static final int FRIEND_OPER_REQ = 3;
    static final int FRIEND_OPER_RSP = 16777219;
    static final int FRIEND_NOTICE_ADD_REQ = 4;
    static final int FRIEND_NOTICE_ADD_RSP = 16777220;
    static final int MEET_MEMORY_UP_REQ = 3841;
    static final int MEET_MEMORY_UP_RSP = 16781057;
    static final int MEET_MEMORY_DOWN_REQ = 3843;
    static final int CHECK_ATT_LOVE_MARK_REQ = 4100;
    /** Error codes of a refused friend operation: refused, already friends. */
    static final int FRIEND_REFUSED = 1, ALREADY_FRIENDS = 3;

    /** Group operations as the client numbers them. */
    static final int CREATE = 1, ADD = 2, REMOVE = 3, EXIT = 4, UPDATE = 5, DELETE = 6, SHIELD = 7, FLAG = 8;
    /** Error codes of a refused group operation. */
    static final int NO_GROUP = 1, NOT_OWNER = 2, NOT_MEMBER = 3;

    private static final String PENDING = "chat.pending", OFFLINE = "group.offline";
    /** uids that asked this account to be friends, and this account's friends */
    static final String FRIEND_REQUESTS = "friend.requests", FRIENDS = "friend.friends";
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL);

    /** One group as the backend keeps it. */
    static final class Group {
        int id;
        int owner;
        String ownerName = "";
        String name = "";
        String desc = "";
        int flag;
        long createTime;
        /** member uid to member name */
        final Map<Integer, String> members = new LinkedHashMap<Integer, String>();
        final Set<Integer> shielded = new LinkedHashSet<Integer>();
        final List<ObjectNode> messages = new ArrayList<ObjectNode>();
    }

    /** The chat state of one backend. */
    static final class State {
        final Map<Integer, Group> groups = new LinkedHashMap<Integer, Group>();
        int nextGroupId = 1001;
        int nextGroupMsgId = 1;
        /** meet memories, oldest first */
        final List<MeetMemoryMode> memories = new ArrayList<MeetMemoryMode>();
        int nextMemorySerNum = 1;
    }

    private ChatHandler() {
    }

    static void register(final Backend b) {
        final State st = new State();
        b.onHttp("/FetchOfflineMsg", ex -> fetchOffline(b, ex));
        b.onPacket(CHAT_MSG_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                return chatMessage(b, s, req);
            }
        });
        b.onPacket(GROUP_MSG_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                synchronized (st) {
                    return groupMessage(b, st, s, req);
                }
            }
        });
        b.onPacket(GROUP_OPER_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                synchronized (st) {
                    return groupOper(b, st, s, req);
                }
            }
        });
        b.onPacket(DOWN_GROUP_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                ObjectNode rsp = s.reply(req);
                ArrayNode list = rsp.putArray("groupModes");
                synchronized (st) {
                    for (Group g : st.groups.values()) {
                        if (g.members.containsKey(s.account.uid)) {
                            list.add(groupMode(g));
                        }
                    }
                }
                return rsp;
            }
        });
        b.onPacket(DOWN_GROUP_MEMBERS_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                ObjectNode rsp = s.reply(req);
                ArrayNode list = rsp.putArray("groupMemberModes");
                synchronized (st) {
                    Group g = st.groups.get(req.path("groupID").asInt());
                    if (g != null && g.members.containsKey(s.account.uid)) {
                        for (Map.Entry<Integer, String> m : g.members.entrySet()) {
                            list.add(member(g, m.getKey(), m.getValue()));
                        }
                    }
                }
                return rsp;
            }
        });
        b.onPacket(DOWN_GROUP_SET_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                ObjectNode rsp = s.reply(req);
                synchronized (st) {
                    Group g = st.groups.get(req.path("groupID").asInt());
                    rsp.put("shieldMsg", g != null && g.shielded.contains(s.account.uid));
                }
                return rsp;
            }
        });
        b.onPacket(DOWN_NOT_SHIELD_GROUP_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                ObjectNode rsp = s.reply(req);
                ArrayNode ids = rsp.putArray("gIDs");
                synchronized (st) {
                    for (Group g : st.groups.values()) {
                        if (g.members.containsKey(s.account.uid) && !g.shielded.contains(s.account.uid)) {
                            ids.add(String.valueOf(g.id));
                        }
                    }
                }
                return rsp;
            }
        });
        b.onPacket(DOWN_OFFLINE_GROUP_MSG_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                ObjectNode rsp = s.reply(req);
                ArrayNode list = rsp.putArray("msgModes");
                int after = req.path("ngmID").asInt();
                int total = req.path("total").asInt();
                synchronized (st) {
                    Group g = st.groups.get(req.path("gID").asInt());
                    if (g != null && g.members.containsKey(s.account.uid)) {
                        for (ObjectNode m : g.messages) {
                            if (m.path("gmID").asInt() > after && (total <= 0 || list.size() < total)) {
                                list.add(m.deepCopy());
                            }
                        }
                    }
                }
                return rsp;
            }
        });
        // A group's earlier messages: newest first, those before ogmID (0: from the latest).
        b.onPacket(DOWN_HIS_GROUP_MSG_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                ObjectNode rsp = s.reply(req);
                ArrayNode list = rsp.putArray("msgModes");
                int before = req.path("ogmID").asInt();
                int total = req.path("total").asInt();
                synchronized (st) {
                    Group g = st.groups.get(req.path("gID").asInt());
                    if (g != null && g.members.containsKey(s.account.uid)) {
                        for (int i = g.messages.size() - 1; i >= 0; i--) {
                            ObjectNode m = g.messages.get(i);
                            if ((before <= 0 || m.path("gmID").asInt() < before) && (total <= 0 || list.size() < total)) {
                                list.add(m.deepCopy());
                            }
                        }
                    }
                }
                return rsp;
            }
        });
        b.onPacket(FRIEND_OPER_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                synchronized (st) {
                    return friendRequest(b, s, req);
                }
            }
        });
        b.onPacket(FRIEND_NOTICE_ADD_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                synchronized (st) {
                    return friendAnswer(b, s, req);
                }
            }
        });
        b.onPacket(MEET_MEMORY_UP_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                synchronized (st) {
                    return saveMemory(b, st, s, req);
                }
            }
        });
        b.onPacket(MEET_MEMORY_DOWN_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                synchronized (st) {
                    return memories(st, s, req);
                }
            }
        });
        // Whether targetUID holds a mark of the given type (SocialHandler's marks) on the asker.
        b.onPacket(CHECK_ATT_LOVE_MARK_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                Account target = b.account(req.path("targetUID").asInt());
                AttLoveMarkMode m = target == null ? null : SocialHandler.marks(target).get(s.account.uid);
                CheckAttLoveMarkRsp rsp = new CheckAttLoveMarkRsp();
                rsp.setCheckResult(m != null && m.getFlag() == req.path("flag").asInt());
                return answer(s, req, rsp);
            }
        });
        // Single chat messages for a user who was offline go out as soon as the socket opens.
        Backend.daemon("chat-offline", new Runnable() {
            @Override
            public void run() {
                while (true) {
                    for (Account a : b.accounts()) {
                        deliverPending(b, a);
                    }
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
    }

    // ----- single chat -----

    /** Acknowledges the message and hands it to the recipient, now or when next online. */
    static ObjectNode chatMessage(Backend b, Backend.Session s, ObjectNode req) {
        JsonNode mode = req.path("sigChatMsgMode");
        int to = mode.path("recvUID").asInt();
        Account recipient = b.account(to);
        if (recipient != null && mode.isObject()) {
            ObjectNode msg = ((ObjectNode) mode).deepCopy();
            msg.put("sendUID", s.account.uid);
            msg.put("servRecvTime", System.currentTimeMillis());
            ObjectNode push = Backend.packet("ChatMessageRsp", CHAT_MSG_RSP);
            push.put("chanceAppID", req.path("chanceAppID").asInt());
            push.set("sigChatMsgMode", msg);
            pending(recipient).add(push);
            deliverPending(b, recipient);
        }
        return ack(s, req);
    }

    @SuppressWarnings("unchecked")
    static ConcurrentLinkedQueue<ObjectNode> pending(Account a) {
        Object q = a.data.get(PENDING);
        if (q == null) {
            synchronized (a) {
                q = a.data.get(PENDING);
                if (q == null) {
                    q = new ConcurrentLinkedQueue<ObjectNode>();
                    a.data.put(PENDING, q);
                }
            }
        }
        return (ConcurrentLinkedQueue<ObjectNode>) q;
    }

    static void deliverPending(Backend b, Account a) {
        Object q = a.data.get(PENDING);
        if (q == null || b.session(a.uid) == null) {
            return;
        }
        synchronized (q) {
            ObjectNode next;
            while ((next = pending(a).peek()) != null && b.push(a.uid, next)) {
                pending(a).poll();
            }
        }
    }

    /** The reply that wakes a client waiting on the request's sequence number. */
    static ObjectNode ack(Backend.Session s, ObjectNode req) {
        ObjectNode r = Backend.packet("MsgAckRsp", MSG_ACK_RSP);
        r.put("chanceAppID", req.path("chanceAppID").asInt());
        r.put("uid", s.account.uid);
        r.put("sn", req.path("sn").asLong());
        return r;
    }

    // ----- friends -----

    @SuppressWarnings("unchecked")
    static Set<Integer> uids(Account a, String key) {
        Object set = a.data.get(key);
        if (set == null) {
            set = new LinkedHashSet<Integer>();
            a.data.put(key, set);
        }
        return (Set<Integer>) set;
    }

    /**
     * A request to add each user of cidList as a friend: the user is told (now or on next login)
     * with the requester's brief; refused for oneself or an unknown user, and answered as already
     * accepted for a friend.
     */
    static ObjectNode friendRequest(Backend b, Backend.Session s, ObjectNode req) {
        FriendOperReq q = MAPPER.convertValue(req, FriendOperReq.class);
        FriendOperRsp rsp = new FriendOperRsp(FRIEND_OPER_RSP);
        rsp.setOperSuc(true);
        for (Integer cid : q.getCidList()) {
            Account target = cid == null ? null : b.account(cid);
            if (target == null || target.uid == s.account.uid) {
                rsp.setOperSuc(false);
                rsp.setErrorCode(FRIEND_REFUSED);
            } else if (uids(s.account, FRIENDS).contains(target.uid)) {
                rsp.setOperSuc(false);
                rsp.setErrorCode(ALREADY_FRIENDS);
                rsp.setAcceptAddFriend(true);
                rsp.getFriendModes().add(friendMode(s.account.uid, target.uid));
            } else {
                uids(target, FRIEND_REQUESTS).add(s.account.uid);
                FriendNoticeAddRsp notice = new FriendNoticeAddRsp();
                notice.setNeighborInfo(brief(s.account));
                notice.setAddFriendComment(q.getAddFriendComment());
                queue(b, target, MAPPER.<ObjectNode>valueToTree(notice));
            }
        }
        return answer(s, req, rsp);
    }

    /**
     * The answer to targetUID's request: agreed, both are friends, and the requester is told
     * (now or on next login); refused, the request is dropped. Answering a friend again is
     * answered as already accepted; answering a request that was never made is refused.
     */
    static ObjectNode friendAnswer(Backend b, Backend.Session s, ObjectNode req) {
        FriendNoticeAddReq q = MAPPER.convertValue(req, FriendNoticeAddReq.class);
        Account me = s.account;
        Account from = b.account(q.getTargetUID());
        FriendOperRsp rsp = new FriendOperRsp(FRIEND_OPER_RSP);
        rsp.setAcceptAddFriend(q.isAgree());
        if (from != null && uids(me, FRIEND_REQUESTS).remove(from.uid)) {
            rsp.setOperSuc(true);
            if (q.isAgree()) {
                uids(me, FRIENDS).add(from.uid);
                uids(from, FRIENDS).add(me.uid);
                uids(from, FRIEND_REQUESTS).remove(me.uid);
                rsp.getFriendModes().add(friendMode(me.uid, from.uid));
                FriendOperRsp told = new FriendOperRsp(FRIEND_OPER_RSP);
                told.setOperSuc(true);
                told.setInitiative(true);
                told.setAcceptAddFriend(true);
                told.getFriendModes().add(friendMode(from.uid, me.uid));
                queue(b, from, MAPPER.<ObjectNode>valueToTree(told));
            }
        } else if (from != null && uids(me, FRIENDS).contains(from.uid)) {
            rsp.setErrorCode(ALREADY_FRIENDS);
            rsp.getFriendModes().add(friendMode(me.uid, from.uid));
        } else {
            rsp.setErrorCode(FRIEND_REFUSED);
        }
        return answer(s, req, rsp);
    }

    static FriendMode friendMode(int self, int friend) {
        FriendMode m = new FriendMode();
        m.setC_Friend_SelfCID(self);
        m.setC_Friend_FriendCID(friend);
        m.setC_Friend_AddTime(System.currentTimeMillis());
        return m;
    }

    static NeighborInfo brief(Account a) {
        NeighborInfo n = new NeighborInfo();
        n.setC_Brief_CID(a.uid);
        n.setC_Brief_NickName(a.loginName);
        n.setC_Brief_LoginName(a.loginName);
        n.setTmIDs(new ArrayList<String>());
        return n;
    }

    /** Hands a pushed packet to the user now, or when the user's socket next opens. */
    static void queue(Backend b, Account to, ObjectNode push) {
        pending(to).add(push);
        deliverPending(b, to);
    }

    /** The reply: the packet's own fields under the request's reply header. */
    static ObjectNode answer(Backend.Session s, ObjectNode req, Object rsp) {
        ObjectNode head = s.reply(req);
        ObjectNode body = MAPPER.valueToTree(rsp);
        body.put("chanceAppID", head.path("chanceAppID").asInt());
        body.put("uid", head.path("uid").asInt());
        body.put("sn", head.path("sn").asLong());
        return body;
    }

    // ----- meet memories -----

    /**
     * Keeps a memory that the user wrote of a meet with another account: a new one gets the next
     * serial number, one of the user's own with a serial number is written over; refused without a
     * known other account or notes.
     */
    static ObjectNode saveMemory(Backend b, State st, Backend.Session s, ObjectNode req) {
        MeetMemoryOperReq q = MAPPER.convertValue(req, MeetMemoryOperReq.class);
        MeetMemoryMode m = q.getMeetMemoryMode();
        MeetMemoryOperRsp rsp = new MeetMemoryOperRsp(MEET_MEMORY_UP_RSP);
        if (m != null && b.account(m.getTargetCID()) != null && m.getTargetCID() != s.account.uid
                && m.getNotes() != null && !m.getNotes().isEmpty()) {
            m.setSelfCID(s.account.uid);
            // kept as written (flag 1), as the app marks its own copy once the upload holds
            m.setFlag(1);
            MeetMemoryMode old = null;
            for (MeetMemoryMode k : st.memories) {
                if (m.getSerNum() > 0 && k.getSerNum() == m.getSerNum() && k.getSelfCID() == s.account.uid) {
                    old = k;
                }
            }
            if (old != null) {
                st.memories.set(st.memories.indexOf(old), m);
            } else {
                m.setSerNum(st.nextMemorySerNum++);
                st.memories.add(m);
            }
            rsp.setSuc(true);
            rsp.setSerNum(m.getSerNum());
        }
        return answer(s, req, rsp);
    }

    /** The memories between the user and targetCID (0: anyone), newest first, older than the given serial number. */
    static ObjectNode memories(State st, Backend.Session s, ObjectNode req) {
        MeetMemoryDownReq q = MAPPER.convertValue(req, MeetMemoryDownReq.class);
        int me = s.account.uid;
        MeetMemoryDownRsp rsp = new MeetMemoryDownRsp();
        for (int i = st.memories.size() - 1; i >= 0; i--) {
            MeetMemoryMode m = st.memories.get(i);
            int other = m.getSelfCID() == me ? m.getTargetCID() : m.getTargetCID() == me ? m.getSelfCID() : 0;
            if (other != 0 && (q.getTargetCID() == 0 || q.getTargetCID() == other)
                    && (q.getOldestMeetMemorySerNum() <= 0 || m.getSerNum() < q.getOldestMeetMemorySerNum())
                    && (q.getTotal() <= 0 || rsp.getModes().size() < q.getTotal())) {
                MeetMemoryMode copy = MAPPER.convertValue(MAPPER.valueToTree(m), MeetMemoryMode.class);
                // as the asking user sees it: with the other account as the target
                copy.setSelfCID(me);
                copy.setTargetCID(other);
                rsp.getModes().add(copy);
            }
        }
        return answer(s, req, rsp);
    }

    // ----- group chat -----

    /**
     * Keeps the message in its group and hands it to the other members; one who is offline finds
     * it at /FetchOfflineMsg.
     */
    static ObjectNode groupMessage(Backend b, State st, Backend.Session s, ObjectNode req) {
        JsonNode mode = req.path("groupMsgMode");
        Group g = st.groups.get(mode.path("groupID").asInt());
        if (g != null && g.members.containsKey(s.account.uid) && mode.isObject()) {
            ObjectNode msg = ((ObjectNode) mode).deepCopy();
            msg.put("gmID", st.nextGroupMsgId++);
            msg.put("servRecvTime", System.currentTimeMillis());
            msg.put("groupOwnerCID", g.owner);
            msg.put("gName", g.name);
            g.messages.add(msg);
            for (int uid : g.members.keySet()) {
                if (uid != s.account.uid && !g.shielded.contains(uid)) {
                    ObjectNode push = Backend.packet("GroupChatMsgRsp", GROUP_MSG_RSP);
                    push.set("groupMsgMode", msg.deepCopy());
                    if (!b.push(uid, push)) {
                        offline(b.account(uid)).add(msg.deepCopy());
                    }
                }
            }
        }
        return ack(s, req);
    }

    @SuppressWarnings("unchecked")
    static ConcurrentLinkedQueue<ObjectNode> offline(Account a) {
        synchronized (a) {
            a.data.putIfAbsent(OFFLINE, new ConcurrentLinkedQueue<ObjectNode>());
            return (ConcurrentLinkedQueue<ObjectNode>) a.data.get(OFFLINE);
        }
    }

    /**
     * The group messages kept while the user was offline (uid and password in headers, encrypted
     * with the address server's key), answered once, in the address server's encrypted form.
     */
    static void fetchOffline(Backend b, HttpExchange ex) throws IOException {
        Account a = null;
        try {
            a = b.account(Integer.parseInt(header(ex, "uid")));
            a = a != null && a.password.equals(header(ex, "password")) ? a : null;
        } catch (Exception e) {
            // a bad header: refused below
        }
        if (a == null) {
            Backend.reply(ex, 403, new byte[0]);
            return;
        }
        ObjectNode off = Backend.JSON.createObjectNode();
        ArrayNode msgs = off.putArray("c1"); // OflChatMsgMode.gpMsgModes
        for (ObjectNode m; (m = offline(a).poll()) != null;) {
            msgs.add(m);
        }
        String key = LoginHandler.random(16);
        try {
            String payload = Base64.encodeBase64String(LoginHandler.encrypt(off.toString().getBytes(StandardCharsets.UTF_8), key));
            Backend.reply(ex, 200, (LoginHandler.random(16) + key + LoginHandler.random(16) + payload
                    + LoginHandler.random(16)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Backend.reply(ex, 500, new byte[0]);
        }
    }

    static String header(HttpExchange ex, String name) throws Exception {
        return new String(LoginHandler.decrypt(Base64.decodeBase64(ex.getRequestHeaders().getFirst(name)),
                Backend.SERVER_KEY), StandardCharsets.UTF_8);
    }

    /** Carries out one group operation and tells the members concerned. */
    static ObjectNode groupOper(Backend b, State st, Backend.Session s, ObjectNode req) {
        JsonNode op = req.path("groupOperMode");
        JsonNode gm = op.path("groupMode");
        int flag = op.path("operFlag").asInt();
        int me = s.account.uid;
        ObjectNode rsp = s.reply(req);
        ObjectNode result = rsp.putObject("groupOperResultMode");
        result.put("operFlag", flag);
        result.put("operSuc", false);
        result.put("errorCode", 0);

        Group g;
        Set<Integer> told = new LinkedHashSet<Integer>();
        if (flag == CREATE) {
            g = new Group();
            g.id = st.nextGroupId++;
            g.owner = me;
            g.ownerName = text(gm.path("c_Group_OwnerName"), s.account.loginName);
            g.name = text(gm.path("c_Group_Name"), "");
            g.desc = text(gm.path("c_Group_Desc"), "");
            g.flag = gm.path("c_Group_Flag").asInt();
            g.createTime = System.currentTimeMillis();
            g.members.put(me, g.ownerName);
            addMembers(g, gm.path("c_Group_Members"));
            st.groups.put(g.id, g);
            told.addAll(g.members.keySet());
        } else {
            g = st.groups.get(gm.path("c_Group_GroupID").asInt());
            if (g == null) {
                result.put("errorCode", NO_GROUP);
                return rsp;
            }
            if (!g.members.containsKey(me)) {
                result.put("errorCode", NOT_MEMBER);
                return rsp;
            }
            if ((flag == REMOVE && !onlySelf(op.path("operMems"), me) || flag == DELETE || flag == UPDATE || flag == FLAG)
                    && g.owner != me) {
                result.put("errorCode", NOT_OWNER);
                return rsp;
            }
            told.addAll(g.members.keySet());
            switch (flag) {
            case ADD:
                addMembers(g, op.path("operMems"));
                told.addAll(g.members.keySet());
                break;
            case REMOVE:
                for (JsonNode m : op.path("operMems")) {
                    int uid = m.path("memberCID").asInt();
                    if (uid != g.owner) {
                        g.members.remove(uid);
                        g.shielded.remove(uid);
                    }
                }
                break;
            case EXIT:
                g.members.remove(me);
                g.shielded.remove(me);
                if (g.owner == me) {
                    // the owner leaving dissolves the group
                    st.groups.remove(g.id);
                }
                break;
            case UPDATE:
                g.name = text(gm.path("c_Group_Name"), g.name);
                g.desc = text(gm.path("c_Group_Desc"), g.desc);
                break;
            case DELETE:
                st.groups.remove(g.id);
                break;
            case SHIELD:
                if (op.path("shieldMsg").asBoolean()) {
                    g.shielded.add(me);
                } else {
                    g.shielded.remove(me);
                }
                told.clear();
                break;
            case FLAG:
                g.flag = gm.path("c_Group_Flag").asInt();
                break;
            default:
                result.put("errorCode", NO_GROUP);
                return rsp;
            }
        }
        result.put("operSuc", true);
        result.put("groupID", g.id);

        told.remove(me);
        ObjectNode notice = Backend.JSON.createObjectNode();
        notice.set("groupMode", groupMode(g));
        notice.put("operFlag", flag);
        notice.set("operMems", op.path("operMems").isArray() ? op.path("operMems").deepCopy()
                : Backend.JSON.createArrayNode());
        notice.set("operator", member(g, me, text(op.path("operator").path("memberName"), s.account.loginName)));
        notice.put("shieldMsg", false);
        for (int uid : told) {
            ObjectNode push = Backend.packet("GroupOperNoticeRsp", GROUP_OPER_NOTICE_RSP);
            push.set("groupOperMode", notice.deepCopy());
            queue(b, b.account(uid), push);
        }
        return rsp;
    }

    /** A member may take only themselves out of a group. */
    static boolean onlySelf(JsonNode list, int me) {
        for (JsonNode m : list) {
            if (m.path("memberCID").asInt() != me) {
                return false;
            }
        }
        return list.size() > 0;
    }

    static void addMembers(Group g, JsonNode list) {
        for (JsonNode m : list) {
            int uid = m.path("memberCID").asInt();
            if (uid != 0 && !g.members.containsKey(uid)) {
                g.members.put(uid, text(m.path("memberName"), ""));
            }
        }
    }

    static ObjectNode groupMode(Group g) {
        ObjectNode n = Backend.JSON.createObjectNode();
        n.put("c_Group_OwnerCID", g.owner);
        n.put("c_Group_OwnerName", g.ownerName);
        n.put("c_Group_GroupID", g.id);
        n.put("c_Group_Name", g.name);
        n.put("c_Group_CreateTime", g.createTime);
        n.put("c_Group_Flag", g.flag);
        n.put("c_Group_Desc", g.desc);
        ArrayNode members = n.putArray("c_Group_Members");
        for (Map.Entry<Integer, String> m : g.members.entrySet()) {
            members.add(member(g, m.getKey(), m.getValue()));
        }
        return n;
    }

    static ObjectNode member(Group g, int uid, String name) {
        ObjectNode n = Backend.JSON.createObjectNode();
        n.put("ownerCID", g.owner);
        n.put("groupID", g.id);
        n.put("memberCID", uid);
        n.put("memberName", name);
        n.put("shieldMsg", g.shielded.contains(uid));
        return n;
    }

    static String text(JsonNode n, String dflt) {
        return n.isTextual() && !n.asText().isEmpty() ? n.asText() : dflt;
    }
}
