package backend;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ralnevio.platform.mode.ApyForCrtTmCnlMode;
import com.ralnevio.platform.mode.ApyForOrBeInvtJnTmMode;
import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.platform.mode.TmCnlOpMode;
import com.ralnevio.platform.mode.TmCnlOpRtMode;
import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.platform.mode.TmMsgMode;
import com.ralnevio.platform.mode.TmOpMode;
import com.ralnevio.platform.mode.TmOpRtMode;
import com.ralnevio.platform.mode.TmSetMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The team requests: team operations (create, invite, remove, dismiss, apply, join,
 * managers, edit, hide, icons shown or hidden, message shielding and no-disturb), the team downloads (my teams, one team, its settings, members,
 * topics, comments), the topic operations (create, join, quit, delete, comment, praise), team
 * messages (passed on to the other members) and join applications and invitations (passed on to
 * the one who decides, and applied when agreed) and the answers to applications to create a topic.
 * Teams are shared by all accounts of a backend, so they are kept per backend; every reply is
 * computed from that state. The team objects travel in the app's own mode classes.
 */
final class TeamHandler {

    static final int TM_OP_REQ = 0x1101;
    static final int DOWN_TM_REQ = 0x1105;
    static final int TM_CNL_OP_REQ = 0x1106;
    static final int TM_CNL_OP_NT_RSP = 0x1001107;
    static final int TM_OP_NT_RSP = 0x1001102;
    static final int TM_MSG_REQ = 0x1104;
    static final int TM_MSG_RSP = 0x1001104;
    static final int APPLY_OR_INVITE_REQ = 4355;
    static final int APPLY_OR_INVITE_NT_RSP = 0x1001103;
    static final int HANDLE_APPLY_OR_INVITE_REQ = 0x1109;
    static final int HANDLE_CREATE_TOPIC_REQ = 0x1108;

    /** Roles as the client reads them. */
    static final int OWNER = 1;
    static final int MANAGER = 2;
    static final int MEMBER = 3;
    /** A user outside the team, as the client reads a team's role. */
    static final int GUEST = 4;

    /** Error codes of a refused team operation. */
    static final int ERR_MANAGER_LIMIT = 1;
    static final int ERR_NO_RIGHT = 2;
    static final int ERR_NO_TEAM = 3;
    static final int ERR_NAME_TAKEN = 7; // 4 is the app's "too many teams created"
    static final int ERR_BAD_REQUEST = 5;
    static final int ERR_ICON_LIMIT = 6;
    /** A topic join refused: the topic already holds its maxNum members (the app's reading of 2 for a join). */
    static final int ERR_TOPIC_FULL = 2;

    static final int MAX_MANAGERS = 3;
    /** Team icons (badges) that one user shows at most. */
    static final int MAX_SHOWN_ICONS = 3;

    private static final ObjectMapper M = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /** The teams of each running backend. */
    private static final Map<Backend, Teams> STATE =
            Collections.synchronizedMap(new WeakHashMap<Backend, Teams>());

    static final class Teams {
        int nextTeam = 501;
        int nextTopic = 9001;
        int nextComment = 1;
        final Map<Integer, TmMode> teams = new LinkedHashMap<Integer, TmMode>();
        final Map<Integer, List<TmMemMode>> members = new HashMap<Integer, List<TmMemMode>>();
        final Map<Integer, List<TmCnlMode>> topics = new HashMap<Integer, List<TmCnlMode>>();
        final Map<Integer, List<TmCnlCmtMode>> comments = new HashMap<Integer, List<TmCnlCmtMode>>();
        /** Per "uid-teamId": the user's shield and no-disturb settings. */
        final Map<String, TmSetMode> settings = new HashMap<String, TmSetMode>();
        /** "uid-teamId" of each user who hides that team's icon. */
        final java.util.Set<String> hiddenIcons = new java.util.HashSet<String>();
        /** Per topic id: the uids that praised it. */
        final Map<Integer, List<Integer>> praises = new HashMap<Integer, List<Integer>>();

        TmMemMode member(int tmId, int uid) {
            List<TmMemMode> list = members.get(tmId);
            if (list != null) {
                for (TmMemMode m : list) {
                    if (m.getmCId() == uid) {
                        return m;
                    }
                }
            }
            return null;
        }

        int role(int tmId, int uid) {
            TmMemMode m = member(tmId, uid);
            return m == null ? 0 : m.getmRole();
        }
    }

    private TeamHandler() {
    }

    static Teams teams(Backend b) {
        synchronized (STATE) {
            Teams t = STATE.get(b);
            if (t == null) {
                t = new Teams();
                STATE.put(b, t);
            }
            return t;
        }
    }

    static void register(final Backend b) {
        b.onPacket(TM_OP_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                TmOpMode op = M.treeToValue(req.path("c1"), TmOpMode.class);
                TmOpRtMode rt;
                Teams t = teams(b);
                synchronized (t) {
                    rt = teamOp(b, t, s.account.uid, op);
                }
                ObjectNode rsp = s.reply(req);
                rsp.set("c1", M.valueToTree(rt));
                return rsp;
            }
        });
        b.onPacket(DOWN_TM_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                ObjectNode rsp = s.reply(req);
                Teams t = teams(b);
                synchronized (t) {
                    download(t, s.account.uid, req, rsp);
                }
                return rsp;
            }
        });
        b.onPacket(TM_MSG_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                TmMsgMode msg = M.treeToValue(req.path("c1"), TmMsgMode.class);
                List<Integer> others = new ArrayList<Integer>();
                Teams t = teams(b);
                synchronized (t) {
                    if (msg == null || t.role(msg.getTmID(), s.account.uid) == 0) {
                        return null;
                    }
                    msg.setSvRcvTime(System.currentTimeMillis());
                    for (TmMemMode m : t.members.get(msg.getTmID())) {
                        if (m.getmCId() != s.account.uid) {
                            others.add(m.getmCId());
                        }
                    }
                }
                for (int uid : others) {
                    ObjectNode out = Backend.packet("TmMsgRsp", TM_MSG_RSP);
                    out.set("c1", M.valueToTree(msg));
                    tell(b, uid, out);
                }
                // the sender already shows the message; a reply would come back as a new one
                return null;
            }
        });
        b.onPacket(APPLY_OR_INVITE_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                ApyForOrBeInvtJnTmMode mode = M.treeToValue(req.path("c2"), ApyForOrBeInvtJnTmMode.class);
                int to = 0;
                Teams t = teams(b);
                synchronized (t) {
                    TmMode team = mode == null ? null : t.teams.get(mode.getTmID());
                    if (team != null) {
                        mode.setTmName(team.getTmName());
                        mode.setOpCID(s.account.uid);
                        // an invitation goes to the invited user, an application to the owner
                        to = mode.isBeInvt() ? mode.getInvtCID() : team.getOwnCID();
                    }
                }
                if (to != 0) {
                    ObjectNode out = Backend.packet("ApyForOrBeInvtJnTmNoticeRsp", APPLY_OR_INVITE_NT_RSP);
                    out.set("c1", M.valueToTree(mode));
                    tell(b, to, out);
                }
                return s.reply(req);
            }
        });
        b.onPacket(HANDLE_APPLY_OR_INVITE_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                boolean agree = req.path("c1").asBoolean();
                ApyForOrBeInvtJnTmMode mode = M.treeToValue(req.path("c2"), ApyForOrBeInvtJnTmMode.class);
                Teams t = teams(b);
                synchronized (t) {
                    TmMode team = mode == null ? null : t.teams.get(mode.getTmID());
                    if (agree && team != null) {
                        // the invited user agrees for himself; an application is agreed by the
                        // owner or a manager for the one who applied
                        int joining = mode.isBeInvt() ? s.account.uid : mode.getOpCID();
                        String name = mode.isBeInvt() ? mode.getInvtName() : mode.getOpName();
                        boolean allowed = mode.isBeInvt() || t.role(team.getTmID(), s.account.uid) == OWNER
                                || t.role(team.getTmID(), s.account.uid) == MANAGER;
                        if (allowed && t.member(team.getTmID(), joining) == null) {
                            t.members.get(team.getTmID()).add(newMember(team.getTmID(), joining, name, MEMBER));
                        }
                    }
                }
                // the answer is sent without waiting for a reply
                return null;
            }
        });
        b.onPacket(HANDLE_CREATE_TOPIC_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                boolean agree = req.path("c1").asBoolean();
                ApyForCrtTmCnlMode mode = M.treeToValue(req.path("c2"), ApyForCrtTmCnlMode.class);
                TmCnlMode created = null;
                Teams t = teams(b);
                synchronized (t) {
                    int role = mode == null ? 0 : t.role(mode.getTmID(), s.account.uid);
                    // the owner or a manager agrees; the topic is the applicant's, who is a member
                    if (agree && (role == OWNER || role == MANAGER) && t.role(mode.getTmID(), mode.getOpCID()) != 0) {
                        TmCnlMode topic = new TmCnlMode();
                        topic.setTmID(mode.getTmID());
                        topic.setTcName(mode.getTcName());
                        topic.setTcDesc(mode.getTcDesc());
                        topic.setTcPics(mode.getTcPics());
                        topic.setOwnName(mode.getOpName());
                        TmCnlOpMode op = new TmCnlOpMode();
                        op.setOpFlag(1);
                        op.settCnlMode(topic);
                        if (topicOp(t, b.account(mode.getOpCID()), op).isOpSuc()) {
                            created = topic;
                        }
                    }
                }
                if (created != null) {
                    topicCreated(b, t, created, s.account.uid);
                }
                // the answer is sent without waiting for a reply
                return null;
            }
        });
        b.onPacket(TM_CNL_OP_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                TmCnlOpMode op = M.treeToValue(req.path("c1"), TmCnlOpMode.class);
                TmCnlOpRtMode rt;
                Teams t = teams(b);
                synchronized (t) {
                    rt = topicOp(t, s.account, op);
                }
                if (op.getOpFlag() == 1 && rt.isOpSuc()) {
                    topicCreated(b, t, op.gettCnlMode(), s.account.uid);
                } else if (op.getOpFlag() == 8 && rt.isOpSuc()) {
                    commented(b, t, op, s.account.uid);
                }
                ObjectNode rsp = s.reply(req);
                rsp.set("c1", M.valueToTree(rt));
                return rsp;
            }
        });
    }

    /** A notice to another user: sent now, or kept until the user is next online (as single chat does). */
    static void tell(Backend b, int uid, ObjectNode packet) {
        Account a = b.account(uid);
        if (a != null) {
            ChatHandler.pending(a).add(packet);
            ChatHandler.deliverPending(b, a);
        }
    }

    /** The notice that a topic was created (operation 1, agreed), to the team's members but one. */
    static void topicCreated(Backend b, Teams t, TmCnlMode topic, int except) {
        TmCnlOpMode op = new TmCnlOpMode();
        op.setOpFlag(1);
        op.setAgree(true);
        op.settCnlMode(topic);
        List<Integer> to = new ArrayList<Integer>();
        synchronized (t) {
            for (TmMemMode m : t.members.get(topic.getTmID())) {
                if (m.getmCId() != except) {
                    to.add(m.getmCId());
                }
            }
        }
        for (int uid : to) {
            ObjectNode out = Backend.packet("TmCnlOpNtRsp", TM_CNL_OP_NT_RSP);
            out.set("c1", M.valueToTree(op));
            tell(b, uid, out);
        }
    }

    /**
     * The notice of a comment (operation 8) to the topic's owner, and to the member that it
     * answers with an @, unless either wrote it.
     */
    static void commented(Backend b, Teams t, TmCnlOpMode op, int writer) {
        TmCnlCmtMode cmt = op.getTmCnlCmtMode();
        Set<Integer> to = new LinkedHashSet<Integer>();
        synchronized (t) {
            to.add(findTopic(t, cmt.getTmID(), cmt.getTcID()).getOwnCID());
        }
        if (cmt.isAtType() && cmt.getAtPsn() != null) {
            to.add(cmt.getAtPsn().getAtCID());
        }
        to.remove(writer);
        for (int uid : to) {
            ObjectNode out = Backend.packet("TmCnlOpNtRsp", TM_CNL_OP_NT_RSP);
            out.set("c1", M.valueToTree(op));
            tell(b, uid, out);
        }
    }

    private static TmOpRtMode result(int flag, boolean ok, int error) {
        TmOpRtMode rt = new TmOpRtMode();
        rt.setOperFlag(flag);
        rt.setOperSuc(ok);
        rt.setErrorCode(ok ? 0 : error);
        return rt;
    }

    private static TmMemMode newMember(int tmId, int uid, String name, int role) {
        TmMemMode m = new TmMemMode();
        m.setTmID(tmId);
        m.setmCId(uid);
        m.setmName(name);
        m.setmRole(role);
        return m;
    }

    static TmOpRtMode teamOp(Backend b, Teams t, int uid, TmOpMode op) {
        int flag = op == null ? 0 : op.getOperFlag();
        TmMode asked = op == null ? null : op.getTeamMode();
        if (asked == null) {
            return result(flag, false, ERR_BAD_REQUEST);
        }
        if (flag == 1) {
            String name = asked.getTmName() == null ? "" : asked.getTmName().trim();
            if (name.isEmpty()) {
                return result(flag, false, ERR_BAD_REQUEST);
            }
            for (TmMode other : t.teams.values()) {
                if (name.equals(other.getTmName())) {
                    return result(flag, false, ERR_NAME_TAKEN);
                }
            }
            TmMode team = asked;
            team.setTmID(t.nextTeam++);
            team.setTmName(name);
            team.setOwnCID(uid);
            team.setTmCrtTime(System.currentTimeMillis());
            if (team.getMaxNum() <= 0) {
                team.setMaxNum(100);
            }
            t.teams.put(team.getTmID(), team);
            if (team.isHasHideTmIcon()) {
                t.hiddenIcons.add(uid + "-" + team.getTmID());
            }
            List<TmMemMode> list = new ArrayList<TmMemMode>();
            list.add(newMember(team.getTmID(), uid, team.getOwnName(), OWNER));
            t.members.put(team.getTmID(), list);
            t.topics.put(team.getTmID(), new ArrayList<TmCnlMode>());
            return result(flag, true, 0);
        }
        TmMode team = t.teams.get(asked.getTmID());
        if (team == null) {
            return result(flag, false, ERR_NO_TEAM);
        }
        int role = t.role(team.getTmID(), uid);
        List<TmMemMode> members = t.members.get(team.getTmID());
        switch (flag) {
            case 2: // invite: the invited join as members
                if (role == 0) {
                    return result(flag, false, ERR_NO_RIGHT);
                }
                if (op.getOperMems() != null) {
                    for (TmMemMode m : op.getOperMems()) {
                        if (t.member(team.getTmID(), m.getmCId()) == null) {
                            members.add(newMember(team.getTmID(), m.getmCId(), m.getmName(), MEMBER));
                        }
                    }
                }
                return result(flag, true, 0);
            case 3: { // remove members: the owner or a manager removes others, anyone himself
                List<TmMemMode> asks = op.getOperMems() == null ? new ArrayList<TmMemMode>() : op.getOperMems();
                for (TmMemMode m : asks) {
                    if (m.getmCId() != uid && role != OWNER && role != MANAGER) {
                        return result(flag, false, ERR_NO_RIGHT);
                    }
                }
                for (TmMemMode m : asks) {
                    TmMemMode found = t.member(team.getTmID(), m.getmCId());
                    if (found != null && found.getmRole() != OWNER) {
                        members.remove(found);
                    }
                }
                return result(flag, true, 0);
            }
            case 9: // managers back to members: the owner decides
                if (role != OWNER) {
                    return result(flag, false, ERR_NO_RIGHT);
                }
                if (op.getOperMems() != null) {
                    for (TmMemMode m : op.getOperMems()) {
                        TmMemMode found = t.member(team.getTmID(), m.getmCId());
                        if (found != null && found.getmRole() == MANAGER) {
                            found.setmRole(MEMBER);
                        }
                    }
                }
                return result(flag, true, 0);
            case 4: // dismiss: the owner only
                if (role != OWNER) {
                    return result(flag, false, ERR_NO_RIGHT);
                }
                t.teams.remove(team.getTmID());
                t.members.remove(team.getTmID());
                t.topics.remove(team.getTmID());
                return result(flag, true, 0);
            case 5: // hide the team's icon among this member's, or show it: at most MAX_SHOWN_ICONS shown
            case 6: {
                if (role == 0) {
                    return result(flag, false, ERR_NO_RIGHT);
                }
                String key = uid + "-" + team.getTmID();
                if (flag == 6 && t.hiddenIcons.contains(key)) {
                    int shown = 0;
                    for (TmMode other : t.teams.values()) {
                        if (t.role(other.getTmID(), uid) != 0 && !t.hiddenIcons.contains(uid + "-" + other.getTmID())) {
                            shown++;
                        }
                    }
                    if (shown >= MAX_SHOWN_ICONS) {
                        return result(flag, false, ERR_ICON_LIMIT);
                    }
                }
                if (flag == 5) {
                    t.hiddenIcons.add(key);
                } else {
                    t.hiddenIcons.remove(key);
                }
                return result(flag, true, 0);
            }
            case 7: { // shield the team's messages for this user
                TmSetMode set = setting(t, uid, team.getTmID());
                set.setShieldMsg(op.isShieldMsg());
                return result(flag, true, 0);
            }
            case 8: { // apply to join: the owner is told, and decides later; a member cannot apply
                if (role != 0) {
                    return result(flag, false, ERR_BAD_REQUEST);
                }
                ApyForOrBeInvtJnTmMode apply = new ApyForOrBeInvtJnTmMode();
                apply.setBeInvt(false);
                apply.setOpCID(uid);
                apply.setOpName(op.getOperator() == null ? null : op.getOperator().getmName());
                apply.setTmID(team.getTmID());
                apply.setTmName(team.getTmName());
                apply.setCmt(op.getComment());
                ObjectNode out = Backend.packet("ApyForOrBeInvtJnTmNoticeRsp", APPLY_OR_INVITE_NT_RSP);
                out.set("c1", M.valueToTree(apply));
                tell(b, team.getOwnCID(), out);
                return result(flag, true, 0);
            }
            case 10: { // join
                if (role != 0) {
                    return result(flag, false, ERR_BAD_REQUEST);
                }
                String name = op.getOperator() == null ? null : op.getOperator().getmName();
                members.add(newMember(team.getTmID(), uid, name, MEMBER));
                return result(flag, true, 0);
            }
            case 11: { // managers: the owner sets them, at most MAX_MANAGERS in all
                if (role != OWNER) {
                    return result(flag, false, ERR_NO_RIGHT);
                }
                int managers = 0;
                for (TmMemMode m : members) {
                    if (m.getmRole() == MANAGER) {
                        managers++;
                    }
                }
                List<TmMemMode> asks = op.getOperMems() == null ? new ArrayList<TmMemMode>() : op.getOperMems();
                if (managers + asks.size() > MAX_MANAGERS) {
                    return result(flag, false, ERR_MANAGER_LIMIT);
                }
                for (TmMemMode m : asks) {
                    TmMemMode found = t.member(team.getTmID(), m.getmCId());
                    if (found != null && found.getmRole() == MEMBER) {
                        found.setmRole(MANAGER);
                    }
                }
                return result(flag, true, 0);
            }
            case 12: // edit the team: name, description, tags, icon, pictures, board
                if (role != OWNER && role != MANAGER) {
                    return result(flag, false, ERR_NO_RIGHT);
                }
                if (asked.getTmName() == null || asked.getTmName().trim().isEmpty()) {
                    return result(flag, false, ERR_BAD_REQUEST);
                }
                // only the fields that the request carries: the board editor sends the board alone
                team.setTmName(asked.getTmName().trim());
                if (asked.getTmDesc() != null) {
                    team.setTmDesc(asked.getTmDesc());
                }
                if (asked.getTmTags() != null) {
                    team.setTmTags(asked.getTmTags());
                }
                if (asked.getTmIcon() != null) {
                    team.setTmIcon(asked.getTmIcon());
                }
                if (asked.getTmPics() != null) {
                    team.setTmPics(asked.getTmPics());
                }
                if (asked.getBultnBoard() != null) {
                    team.setBultnBoard(asked.getBultnBoard());
                }
                return result(flag, true, 0);
            case 13: // public or private team, open to all or not: the owner decides
            case 14:
            case 15:
            case 16:
                return result(flag, role == OWNER, ERR_NO_RIGHT);
            case 17: // hide the team, or show it again
            case 18:
                if (role != OWNER) {
                    return result(flag, false, ERR_NO_RIGHT);
                }
                team.setHasHideTm(flag == 17);
                return result(flag, true, 0);
            case 19: // no disturb for this user, or notify again
            case 20:
                setting(t, uid, team.getTmID()).setNoDisturb(flag == 19);
                return result(flag, true, 0);
            default:
                return result(flag, false, ERR_BAD_REQUEST);
        }
    }

    private static TmSetMode setting(Teams t, int uid, int tmId) {
        String key = uid + "-" + tmId;
        TmSetMode set = t.settings.get(key);
        if (set == null) {
            set = new TmSetMode();
            set.setTmID(tmId);
            t.settings.put(key, set);
        }
        return set;
    }

    /** A copy of the team as one user sees it: with that user's role (a guest's too) and the member count. */
    private static TmMode teamFor(Teams t, TmMode team, int uid) throws Exception {
        TmMode copy = M.treeToValue(M.valueToTree(team), TmMode.class);
        int role = t.role(team.getTmID(), uid);
        copy.setmRole(role == 0 ? GUEST : role);
        copy.setHasHideTmIcon(t.hiddenIcons.contains(uid + "-" + team.getTmID()));
        List<TmMemMode> members = t.members.get(team.getTmID());
        copy.setCurNum(members == null ? 0 : members.size());
        List<TmCnlMode> topics = t.topics.get(team.getTmID());
        copy.setTcModes(topics == null ? new ArrayList<TmCnlMode>() : topics);
        return copy;
    }

    static void download(Teams t, int uid, ObjectNode req, ObjectNode rsp) {
        int flag = req.path("c1").asInt();
        int tmId = req.path("c2").asInt();
        int tcId = req.path("c3").asInt();
        rsp.put("c1", flag);
        try {
            if (flag == 1 || flag == 7 || flag == 15 || flag == 16) {
                List<TmMode> mine = new ArrayList<TmMode>();
                for (TmMode team : t.teams.values()) {
                    if (t.role(team.getTmID(), uid) != 0) {
                        mine.add(teamFor(t, team, uid));
                    }
                }
                rsp.set("c2", M.valueToTree(mine));
            } else if (flag == 4) {
                List<TmMode> one = new ArrayList<TmMode>();
                TmMode team = t.teams.get(tmId);
                if (team != null) {
                    one.add(teamFor(t, team, uid));
                }
                rsp.set("c2", M.valueToTree(one));
            } else if (flag == 2 || flag == 17) {
                List<TmSetMode> sets = new ArrayList<TmSetMode>();
                if (t.teams.containsKey(tmId)) {
                    sets.add(setting(t, uid, tmId));
                }
                rsp.set("c3", M.valueToTree(sets));
            } else if (flag == 3 || flag == 9) {
                List<TmMemMode> members = t.members.get(tmId);
                if (members == null) {
                    members = new ArrayList<TmMemMode>();
                }
                TmCnlMode topic = tcId == 0 ? null : findTopic(t, tmId, tcId);
                if (topic != null) {
                    // a topic's members: the team members among those who joined it
                    List<TmMemMode> joined = new ArrayList<TmMemMode>();
                    for (TmMemMode m : members) {
                        if (topic.getRctMem() != null && topic.getRctMem().contains(String.valueOf(m.getmCId()))) {
                            joined.add(m);
                        }
                    }
                    members = joined;
                }
                rsp.set("c4", M.valueToTree(members));
            } else if (flag == 5 || flag == 10 || flag == 13) {
                int before = req.path("c4").asInt();
                int count = req.path("c5").asInt();
                // flag 5 every topic; 10 the user's own and joined ones; 13 those of the member tgCID
                int member = flag == 10 ? uid : flag == 13 ? req.path("c6").asInt() : 0;
                List<TmCnlMode> shown = new ArrayList<TmCnlMode>();
                List<TmCnlMode> topics = t.topics.get(tmId);
                if (topics != null) {
                    for (int i = topics.size() - 1; i >= 0; i--) {
                        TmCnlMode topic = topics.get(i);
                        // rctMem: the members who joined the topic, its owner among them
                        if (member != 0 && !topic.getRctMem().contains(String.valueOf(member))) {
                            continue;
                        }
                        // newest first; a later page starts below the topic id that the client names
                        if ((before == 0 || topic.getTcID() < before) && (count <= 0 || shown.size() < count)) {
                            shown.add(topicFor(t, topic, uid));
                        }
                    }
                }
                rsp.set("c5", M.valueToTree(shown));
            } else if (flag == 14) {
                List<TmCnlMode> one = new ArrayList<TmCnlMode>();
                TmCnlMode topic = findTopic(t, tmId, tcId);
                if (topic != null) {
                    one.add(topicFor(t, topic, uid));
                }
                rsp.set("c5", M.valueToTree(one));
            } else if (flag == 12) {
                int before = req.path("c4").asInt();
                int count = req.path("c5").asInt();
                List<TmCnlCmtMode> shown = new ArrayList<TmCnlCmtMode>();
                List<TmCnlCmtMode> comments = t.comments.get(tcId);
                if (comments != null) {
                    for (TmCnlCmtMode c : comments) {
                        if ((before == 0 || c.getCmtID() < before) && (count <= 0 || shown.size() < count)) {
                            shown.add(c);
                        }
                    }
                }
                rsp.set("c7", M.valueToTree(shown));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static TmCnlMode topicFor(Teams t, TmCnlMode topic, int uid) throws Exception {
        TmCnlMode copy = M.treeToValue(M.valueToTree(topic), TmCnlMode.class);
        List<Integer> praised = t.praises.get(topic.getTcID());
        copy.setHasPraise(praised != null && praised.contains(uid));
        List<String> recent = topic.getRctMem();
        // a topic's roles as the client reads them: 1 its owner, 2 joined, 3 not joined
        copy.setmRole(topic.getOwnCID() == uid ? 1
                : recent != null && recent.contains(String.valueOf(uid)) ? 2 : 3);
        return copy;
    }

    private static TmCnlOpRtMode topicResult(int flag, boolean ok, int error, int id) {
        TmCnlOpRtMode rt = new TmCnlOpRtMode();
        rt.setOpFlag(flag);
        rt.setOpSuc(ok);
        rt.seteCode(ok ? 0 : error);
        rt.setRtID(id);
        return rt;
    }

    private static TmCnlMode findTopic(Teams t, int tmId, int tcId) {
        List<TmCnlMode> topics = t.topics.get(tmId);
        if (topics != null) {
            for (TmCnlMode topic : topics) {
                if (topic.getTcID() == tcId) {
                    return topic;
                }
            }
        }
        return null;
    }

    static TmCnlOpRtMode topicOp(Teams t, Account account, TmCnlOpMode op) {
        int flag = op == null ? 0 : op.getOpFlag();
        TmCnlMode asked = op == null ? null : op.gettCnlMode();
        if (flag == 8 && op.getTmCnlCmtMode() != null) {
            TmCnlCmtMode cmt = op.getTmCnlCmtMode();
            TmCnlMode topic = findTopic(t, cmt.getTmID(), cmt.getTcID());
            if (topic == null) {
                return topicResult(flag, false, ERR_NO_TEAM, 0);
            }
            if (cmt.getCmtCnt() == null || cmt.getCmtCnt().trim().isEmpty()) {
                return topicResult(flag, false, ERR_BAD_REQUEST, 0);
            }
            cmt.setCmtID(t.nextComment++);
            cmt.setCmtCID(account.uid);
            cmt.setCmtTime(System.currentTimeMillis());
            List<TmCnlCmtMode> list = t.comments.get(topic.getTcID());
            if (list == null) {
                list = new ArrayList<TmCnlCmtMode>();
                t.comments.put(topic.getTcID(), list);
            }
            list.add(0, cmt);
            topic.setCmtNum(topic.getCmtNum() + 1);
            return topicResult(flag, true, 0, cmt.getCmtID());
        }
        if (asked == null || !t.teams.containsKey(asked.getTmID())) {
            return topicResult(flag, false, ERR_NO_TEAM, 0);
        }
        int role = t.role(asked.getTmID(), account.uid);
        if (role == 0) {
            // the app reads 2 for a join as the topic full: a join from outside the team answers 3
            return topicResult(flag, false, flag == 2 || flag == 5 ? ERR_NO_TEAM : ERR_NO_RIGHT, 0);
        }
        if (flag == 1) {
            String name = asked.getTcName() == null ? "" : asked.getTcName().trim();
            if (name.isEmpty()) {
                return topicResult(flag, false, ERR_BAD_REQUEST, 0);
            }
            TmCnlMode topic = asked;
            topic.setTcID(t.nextTopic++);
            topic.setTcName(name);
            topic.setOwnCID(account.uid);
            topic.setTmName(t.teams.get(asked.getTmID()).getTmName());
            topic.setTcCrtTime(System.currentTimeMillis());
            topic.setCurNum(1);
            if (topic.getMaxNum() <= 0) {
                topic.setMaxNum(100);
            }
            List<String> recent = new ArrayList<String>();
            recent.add(String.valueOf(account.uid));
            topic.setRctMem(recent);
            t.topics.get(asked.getTmID()).add(topic);
            return topicResult(flag, true, 0, topic.getTcID());
        }
        TmCnlMode topic = findTopic(t, asked.getTmID(), asked.getTcID());
        if (topic == null) {
            return topicResult(flag, false, ERR_NO_TEAM, 0);
        }
        List<String> recent = topic.getRctMem() == null ? new ArrayList<String>() : topic.getRctMem();
        topic.setRctMem(recent);
        String me = String.valueOf(account.uid);
        switch (flag) {
            case 2: // join the topic
            case 5:
                if (!recent.contains(me)) {
                    if (topic.getCurNum() >= topic.getMaxNum()) {
                        return topicResult(flag, false, ERR_TOPIC_FULL, 0);
                    }
                    recent.add(0, me);
                    topic.setCurNum(topic.getCurNum() + 1);
                }
                return topicResult(flag, true, 0, topic.getTcID());
            case 3: // leave the topic
            case 4:
                if (topic.getOwnCID() == account.uid) {
                    return topicResult(flag, false, ERR_NO_RIGHT, 0);
                }
                if (recent.remove(me)) {
                    topic.setCurNum(topic.getCurNum() - 1);
                }
                return topicResult(flag, true, 0, topic.getTcID());
            case 6: // delete: its owner or the team's owner and managers
                if (topic.getOwnCID() != account.uid && role == MEMBER) {
                    return topicResult(flag, false, ERR_NO_RIGHT, 0);
                }
                t.topics.get(asked.getTmID()).remove(topic);
                t.comments.remove(topic.getTcID());
                return topicResult(flag, true, 0, topic.getTcID());
            case 7: // sticky: the team's owner and managers
                if (role == MEMBER) {
                    return topicResult(flag, false, ERR_NO_RIGHT, 0);
                }
                topic.setHasSticky(!topic.isHasSticky());
                return topicResult(flag, true, 0, topic.getTcID());
            case 9: { // praise, once per user
                List<Integer> praised = t.praises.get(topic.getTcID());
                if (praised == null) {
                    praised = new ArrayList<Integer>();
                    t.praises.put(topic.getTcID(), praised);
                }
                if (praised.contains(account.uid)) {
                    return topicResult(flag, false, ERR_BAD_REQUEST, 0);
                }
                praised.add(account.uid);
                topic.setPraiseNum(topic.getPraiseNum() + 1);
                return topicResult(flag, true, 0, topic.getTcID());
            }
            default:
                return topicResult(flag, false, ERR_BAD_REQUEST, 0);
        }
    }

    static JsonNode tree(Object value) {
        return M.valueToTree(value);
    }
}
