package backend;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.BlklistOpMode;
import com.ralnevio.platform.mode.BlklistOpRtMode;
import com.ralnevio.platform.mode.BngCmtMode;
import com.ralnevio.platform.mode.BngHpRecd;
import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.platform.mode.BngOpMode;
import com.ralnevio.platform.mode.BngOpRtMode;
import com.ralnevio.platform.mode.BngSetMode;
import com.ralnevio.platform.mode.FreshNewsMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.PsnInfoOpMode;
import com.ralnevio.platform.mode.PsnInfoOpRtMode;
import com.ralnevio.platform.mode.BlacklistMode;
import com.ralnevio.platform.mode.UserNameRemarkMode;
import com.ralnevio.platform.json.tablestruct.AttLoveMarkTable;
import com.ralnevio.platform.mode.ActivityItemComplMode;
import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.platform.mode.ActivityMode;
import com.ralnevio.platform.mode.ActivityMoneyMode;
import com.ralnevio.platform.mode.ActivityOrItemScoreMode;
import com.ralnevio.platform.mode.ActvPsnHmPgMode;
import com.ralnevio.platform.mode.HisCmplTask;
import com.ralnevio.platform.json.tablestruct.BlacklistTable;
import com.ralnevio.platform.json.tablestruct.FriendTable;
import com.ralnevio.platform.mode.AttLoveMarkMode;
import com.ralnevio.platform.mode.AttLoveReadAuthMode;
import com.ralnevio.platform.mode.RoleAuthInfo;
import com.ralnevio.platform.json.tablestruct.BriefTable;
import com.ralnevio.platform.mode.AttLoveMarkOpMode;
import com.ralnevio.platform.mode.AttLoveMarkOpRtMode;
import com.ralnevio.platform.json.tablestruct.UserNameRemarkTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import d.ActivityItemComplNoticeRsp;
import d.ActivityItemOperReq;
import d.ActivityItemOperRsp;
import d.AttLoveMarkOpNtRsp;
import d.AttLoveMarkOpReq;
import d.AttLoveMarkOpRsp;
import d.AttLoveReadAuthDownReq;
import d.DownRoleAuthReq;
import d.DownRoleAuthRsp;
import d.DownUniTabRecWithCIDReq;
import d.DownUniTabRecWithCIDRsp;
import d.AttLoveReadAuthDownRsp;
import d.AttLoveReadAuthUploadReq;
import d.AttLoveReadAuthUploadRsp;
import d.BlklistOpReq;
import d.BlklistOpRsp;
import d.BngOpNtRsp;
import d.BngOpReq;
import d.BngOpRsp;
import d.DownActivityOrItemScoreReq;
import d.DownActivityOrItemScoreRsp;
import d.DownActivityReq;
import d.DownActivityRsp;
import d.DownBngReq;
import d.DownHisCmplTaskReq;
import d.DownHisCmplTaskRsp;
import d.DownBngRsp;
import d.DownloadTableReq;
import d.DownloadTableRsp;
import d.FeedbackReq;
import d.FindFrdReq;
import d.FindFrdRsp;
import d.FreshNewsDownloadReq;
import d.FreshNewsDownloadRsp;
import d.FeedbackRsp;
import d.FreshNewsAuthoritySetReq;
import d.FreshNewsAuthoritySetRsp;
import d.PushDiaryAuthoritySetReq;
import d.PushDiaryAuthoritySetRsp;
import d.ModifyPasswdReq;
import d.ModifyPasswdRsp;
import d.PacketData;
import d.PsnInfoOpReq;
import d.PsnInfoOpRsp;
import d.UserNameRemarkOperReq;
import d.UserNameRemarkOperRsp;

/**
 * The social requests: help requests (write, hand on, comment, help, end, delete,
 * report and their lists), profile changes, feedback, the blacklist, name remarks and marks
 * (with the tables of the blacklist, remarks and marks), the running event (its tasks, points,
 * ranking, completed tasks and the Alipay account for the cash), the friend search and fresh
 * news. Help requests are shared by all accounts of the backend: each one is listed to every
 * other account, its writer hands it to his neighbors (who are told of it), and a comment or a
 * help is told to the request's writer.
 */
final class SocialHandler {

    static final int BNG_OP_REQ = 3332;
    static final int BNG_REPORT_REQ = 3335;
    static final int DOWN_BNG_REQ = 3334;
    static final int PSN_INFO_OP_REQ = 0x0703;
    static final int FEEDBACK_REQ = 2049;
    static final int BLKLIST_OP_REQ = 2055;
    static final int DOWNLOAD_TABLE_REQ = 241;
    static final int REMARK_ADD_REQ = 13;
    static final int REMARK_MODIFY_REQ = 14;
    static final int ATT_LOVE_MARK_OP_REQ = 15;
    static final int DIARY_AUTHORITY_REQ = 0x0107;
    static final int FRESH_AUTHORITY_REQ = 770;
    static final int DOWN_ACTIVITY_REQ = 4104;
    static final int ACTIVITY_ITEM_OPER_REQ = 4105;
    static final int DOWN_SCORE_REQ = 4107;
    static final int DOWN_HIS_CMPL_TASK_REQ = 4109;
    static final int ATT_LOVE_READ_AUTH_UPLOAD_REQ = 4101;
    static final int ATT_LOVE_READ_AUTH_DOWN_REQ = 4102;
    static final int DOWN_UNI_TAB_REC_WITH_CID_REQ = 244;
    static final int DOWN_ROLE_AUTH_REQ = 245;
    static final int FIND_FRD_REQ = 1538;
    static final int FRESH_NEWS_DOWN_REQ = 769;
    static final int MODIFY_PASSWD_REQ = 1794;

    /** Help-request op flags as the client sends them. */
    static final int BNG_ADD = 1;
    static final int BNG_COMMENT = 2;
    static final int BNG_HELP = 3;
    static final int BNG_DELETE = 5;
    static final int BNG_SHIELD = 6;
    static final int BNG_CLOSE = 7;
    static final int BNG_QUIT = 8;

    /** Notice flags as the receiving client reads them: a comment, a new request, a help. */
    static final int NOTICE_COMMENT = 2;
    static final int NOTICE_NEW = 3;
    static final int NOTICE_HELP = 5;

    /** A help request stays open this long after it starts unless its writer gives an end. */
    static final long BNG_OPEN_MILLIS = 90L * 60L * 1000L;

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL);

    /** The help requests of one backend, with their comments and helpers. */
    static final class BngState {
        final List<BngMode> bngs = new ArrayList<BngMode>();
        final List<BngCmtMode> comments = new ArrayList<BngCmtMode>();
        final List<BngHpRecd> helps = new ArrayList<BngHpRecd>();
        int nextId = 1;
    }

    private static final Map<Backend, BngState> STATES = new WeakHashMap<Backend, BngState>();

    private SocialHandler() {
    }

    static synchronized BngState state(Backend b) {
        BngState s = STATES.get(b);
        if (s == null) {
            s = new BngState();
            STATES.put(b, s);
        }
        return s;
    }

    static void register(final Backend b) {
        registerTables(b);
        registerEvents(b);
        b.onPacket(BNG_OP_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                BngOpMode op = read(req, BngOpReq.class).getBngOpMode();
                BngOpRsp rsp = new BngOpRsp();
                rsp.setBngOpRtMode(bngOp(b, s.account, op));
                return answer(s, req, rsp);
            }
        });
        b.onPacket(BNG_REPORT_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                BngOpMode op = read(req, BngOpReq.class).getBngOpMode();
                BngOpRtMode rt = new BngOpRtMode();
                BngMode target = op == null || op.getbMode() == null ? null
                        : find(state(b), op.getbMode().getBng_CID(), op.getbMode().getBng_ID());
                rt.setOpSuc(target != null);
                rt.seteCode(target != null ? 0 : 1);
                if (target != null) {
                    rt.setbID(target.getBng_ID());
                }
                BngOpRsp rsp = new BngOpRsp(BNG_REPORT_REQ + 0x1000000);
                rsp.setBngOpRtMode(rt);
                return answer(s, req, rsp);
            }
        });
        b.onPacket(DOWN_BNG_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                return answer(s, req, downBng(b, s.account, read(req, DownBngReq.class)));
            }
        });
        b.onPacket(PSN_INFO_OP_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                PsnInfoOpMode op = read(req, PsnInfoOpReq.class).getOpMode();
                PsnInfoOpRtMode rt = new PsnInfoOpRtMode();
                rt.setOpFlag(op == null ? 0 : op.getOpFlag());
                rt.seteCode(profileOp(s.account, op));
                PsnInfoOpRsp rsp = new PsnInfoOpRsp();
                rsp.setOpRtMode(rt);
                return answer(s, req, rsp);
            }
        });
        b.onPacket(FEEDBACK_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                String content = read(req, FeedbackReq.class).getFeedbackContent();
                boolean ok = content != null && content.trim().length() > 0;
                if (ok) {
                    feedback(s.account).add(content);
                }
                FeedbackRsp rsp = new FeedbackRsp();
                rsp.setSuc(ok);
                return answer(s, req, rsp);
            }
        });
        // privacy: who may not see or not be read in the user's diaries and fresh news; the lists
        // are kept as the user last set them
        b.onPacket(DIARY_AUTHORITY_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                s.account.data.put("privacy.diary", read(req, PushDiaryAuthoritySetReq.class));
                PushDiaryAuthoritySetRsp rsp = new PushDiaryAuthoritySetRsp();
                rsp.setSetSuc(true);
                return answer(s, req, rsp);
            }
        });
        b.onPacket(FRESH_AUTHORITY_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                s.account.data.put("privacy.fresh", read(req, FreshNewsAuthoritySetReq.class));
                FreshNewsAuthoritySetRsp rsp = new FreshNewsAuthoritySetRsp();
                rsp.setSetSuc(true);
                return answer(s, req, rsp);
            }
        });
        b.onPacket(BLKLIST_OP_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                BlklistOpMode op = read(req, BlklistOpReq.class).getOpMode();
                BlklistOpRtMode rt = new BlklistOpRtMode();
                rt.setOpFlag(op == null ? 0 : op.getOpFlag());
                rt.seteCode(blacklistOp(b, s.account, op));
                BlklistOpRsp rsp = new BlklistOpRsp();
                rsp.setOpRtMode(rt);
                return answer(s, req, rsp);
            }
        });
        b.onPacket(ATT_LOVE_READ_AUTH_UPLOAD_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                List<AttLoveReadAuthMode> modes = read(req, AttLoveReadAuthUploadReq.class).getAuthModes();
                Map<Integer, AttLoveReadAuthMode> auths = readAuths(s.account);
                if (modes != null) {
                    for (AttLoveReadAuthMode m : modes) {
                        auths.put(m.getAuthType(), m);
                    }
                }
                AttLoveReadAuthUploadRsp rsp = new AttLoveReadAuthUploadRsp();
                rsp.setSuc(modes != null);
                return answer(s, req, rsp);
            }
        });
        b.onPacket(ATT_LOVE_READ_AUTH_DOWN_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                Account target = b.account(read(req, AttLoveReadAuthDownReq.class).getTargetCID());
                AttLoveReadAuthDownRsp rsp = new AttLoveReadAuthDownRsp();
                if (target != null) {
                    rsp.getAuthModes().addAll(readAuths(target).values());
                }
                return answer(s, req, rsp);
            }
        });
        b.onPacket(DOWN_UNI_TAB_REC_WITH_CID_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                DownUniTabRecWithCIDReq q = read(req, DownUniTabRecWithCIDReq.class);
                DownUniTabRecWithCIDRsp rsp = new DownUniTabRecWithCIDRsp();
                if ("C_Brief".equals(q.getTableName())) {
                    // one brief for each requested CID that names an account
                    BriefTable t = new BriefTable();
                    t.setTableName(q.getTableName());
                    if (q.getCidList() != null) {
                        for (Integer cid : q.getCidList()) {
                            Account a = cid == null ? null : b.account(cid);
                            if (a != null) {
                                t.getTableData().add(brief(a));
                            }
                        }
                    }
                    rsp.setAbstactTable(t);
                }
                return answer(s, req, rsp);
            }
        });
        b.onPacket(FIND_FRD_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                // a search by email (flag 1) or login name (flag 2), whole and without case
                FindFrdReq q = read(req, FindFrdReq.class);
                List<NeighborInfo> found = new ArrayList<NeighborInfo>();
                for (Account a : b.accounts()) {
                    String key = q.getFlag() == 1 ? a.email : q.getFlag() == 2 ? a.loginName : null;
                    if (key != null && key.equalsIgnoreCase(q.getCnt())) {
                        found.add(brief(a));
                    }
                }
                FindFrdRsp rsp = new FindFrdRsp();
                rsp.setFriends(found);
                return answer(s, req, rsp);
            }
        });
        b.onPacket(MODIFY_PASSWD_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                // 0 changed, 1 the old password is not the account's (both as MD5 hex)
                ModifyPasswdReq q = read(req, ModifyPasswdReq.class);
                boolean ok = q.getOldPasswd() != null && q.getOldPasswd().equals(s.account.password)
                        && q.getNewPasswd() != null && q.getNewPasswd().length() > 0;
                if (ok) {
                    s.account.password = q.getNewPasswd();
                }
                ModifyPasswdRsp rsp = new ModifyPasswdRsp();
                rsp.setModifyFlag(ok ? 0 : 1);
                return answer(s, req, rsp);
            }
        });
        b.onPacket(FRESH_NEWS_DOWN_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                return answer(s, req, freshNews(b, read(req, FreshNewsDownloadReq.class)));
            }
        });
        b.onPacket(DOWN_ROLE_AUTH_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                // the role's limits kept for the account (under "role.auth"); none when none is kept
                Account a = b.account(read(req, DownRoleAuthReq.class).gettCID());
                DownRoleAuthRsp rsp = new DownRoleAuthRsp();
                rsp.setAuthInfo(a == null ? null : (RoleAuthInfo) a.data.get("role.auth"));
                return answer(s, req, rsp);
            }
        });
    }

    /** The brief of an account as the client shows it (nickname, login name, phone). */
    static NeighborInfo brief(Account a) {
        NeighborInfo n = new NeighborInfo();
        n.setC_Brief_CID(a.uid);
        n.setC_Brief_NickName(a.loginName);
        n.setC_Brief_LoginName(a.loginName);
        n.setPhNum(a.phone);
        n.setC_Brief_Status(""); // the status (signature) is always sent, empty when none is set
        n.setTmIDs(new ArrayList<String>());
        return n;
    }

    /** An account's attention/love read settings, by authType, as it last uploaded them. */
    @SuppressWarnings("unchecked")
    static Map<Integer, AttLoveReadAuthMode> readAuths(Account a) {
        Object o = a.data.get("privacy.attLoveRead");
        if (o == null) {
            o = new java.util.concurrent.ConcurrentHashMap<Integer, AttLoveReadAuthMode>();
            Object prev = a.data.putIfAbsent("privacy.attLoveRead", o);
            if (prev != null) {
                o = prev;
            }
        }
        return (Map<Integer, AttLoveReadAuthMode>) o;
    }

    /**
     * The table downloads of the friends, the blacklist, the marks and the name remarks; other
     * tables come back without rows.
     */
    static void registerTables(final Backend b) {
        b.onPacket(DOWNLOAD_TABLE_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                String name = read(req, DownloadTableReq.class).getTableName();
                DownloadTableRsp rsp = new DownloadTableRsp();
                if ("C_Friend".equals(name)) {
                    FriendTable t = new FriendTable();
                    t.setTableName(name);
                    for (int cid : new ArrayList<Integer>(ChatHandler.uids(s.account, ChatHandler.FRIENDS))) {
                        t.getTableData().add(ChatHandler.friendMode(s.account.uid, cid));
                    }
                    rsp.setAbstactTable(t);
                } else if ("C_Blacklist".equals(name)) {
                    BlacklistTable t = new BlacklistTable();
                    t.setTableName(name);
                    List<BlacklistMode> rows = new ArrayList<BlacklistMode>();
                    for (int cid : new ArrayList<Integer>(blacklist(s.account))) {
                        BlacklistMode m = new BlacklistMode();
                        m.setBlk_selfUid(s.account.uid);
                        m.setBlk_targetUid(cid);
                        Account other = b.account(cid);
                        m.setBlk_name(other == null ? "" : other.loginName);
                        rows.add(m);
                    }
                    t.setTableData(rows);
                    rsp.setAbstactTable(t);
                } else if ("C_AttLoveMark".equals(name)) {
                    AttLoveMarkTable t = new AttLoveMarkTable();
                    t.setTableName(name);
                    t.setTableData(new ArrayList<AttLoveMarkMode>(marks(s.account).values()));
                    rsp.setAbstactTable(t);
                } else if ("C_User_NameRemark".equals(name)) {
                    UserNameRemarkTable t = new UserNameRemarkTable();
                    t.setTableName(name);
                    t.setTableData(new ArrayList<UserNameRemarkMode>(remarks(s.account).values()));
                    rsp.setAbstactTable(t);
                }
                return answer(s, req, rsp);
            }
        });
        Backend.PacketHandler remark = new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                UserNameRemarkMode m = read(req, UserNameRemarkOperReq.class).getUserNameRemarkMode();
                boolean ok = m != null && b.account(m.getUser_NameRemark_TargetCID()) != null
                        && m.getUser_NameRemark_TargetCID() != s.account.uid
                        && (m.getUser_NameRemark_TargetRemark() == null
                                || m.getUser_NameRemark_TargetRemark().length() <= 20);
                if (ok) {
                    m.setUser_NameRemark_SelfCID(s.account.uid);
                    if (m.getUser_NameRemark_TargetRemark() == null
                            || m.getUser_NameRemark_TargetRemark().length() == 0) {
                        remarks(s.account).remove(m.getUser_NameRemark_TargetCID());
                    } else {
                        remarks(s.account).put(m.getUser_NameRemark_TargetCID(), m);
                    }
                }
                UserNameRemarkOperRsp rsp = new UserNameRemarkOperRsp(req.path("msgID").asInt() + 0x1000000);
                rsp.setOperResult(ok);
                return answer(s, req, rsp);
            }
        };
        b.onPacket(REMARK_ADD_REQ, remark);
        b.onPacket(REMARK_MODIFY_REQ, remark);
        b.onPacket(ATT_LOVE_MARK_OP_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                AttLoveMarkOpMode op = read(req, AttLoveMarkOpReq.class).getOpMode();
                AttLoveMarkOpRtMode rt = new AttLoveMarkOpRtMode();
                rt.setOpFlag(op == null ? 0 : op.getOpFlag());
                int error = markOp(b, s.account, op);
                rt.setOperSuc(error == 0);
                rt.setErrCode(error);
                AttLoveMarkOpRsp rsp = new AttLoveMarkOpRsp();
                rsp.setOpRtMode(rt);
                return answer(s, req, rsp);
            }
        });
    }

    /**
     * Marks (type 0), attention (1) and love (2) that the user puts on another: flags 1 and 2 add
     * (2 as a plain mark), 3 and 4 remove, 5 and 6 change the type (6 to a plain mark). 0 done,
     * 1 refused (no such person, oneself, already there when adding, missing when removing).
     */
    static int markOp(Backend b, Account me, AttLoveMarkOpMode op) {
        if (op == null || op.getOpMem() == me.uid || b.account(op.getOpMem()) == null) {
            return 1;
        }
        Map<Integer, AttLoveMarkMode> marks = marks(me);
        int type = op.getOpFlag() % 2 == 0 ? 0 : op.getWdType();
        AttLoveMarkMode m = marks.get(op.getOpMem());
        switch (op.getOpFlag()) {
        case 1:
        case 2:
            if (m != null) {
                return 1;
            }
            m = new AttLoveMarkMode();
            m.setId(System.nanoTime());
            m.setSelfCID(me.uid);
            m.setTargetCID(op.getOpMem());
            m.setInsertTime(System.currentTimeMillis());
            m.setFlag(type);
            m.setTargetNickname(b.account(op.getOpMem()).loginName);
            marks.put(op.getOpMem(), m);
            break;
        case 3:
        case 4:
            if (m == null) {
                return 1;
            }
            marks.remove(op.getOpMem());
            break;
        case 5:
        case 6:
            if (m == null) {
                return 1;
            }
            m.setFlag(type);
            break;
        default:
            return 1;
        }
        if (type != 0 && op.getOpFlag() != 3 && op.getOpFlag() != 4) {
            AttLoveMarkOpNtRsp nt = new AttLoveMarkOpNtRsp();
            nt.setOpMode(op);
            ObjectNode body = MAPPER.valueToTree(nt);
            body.put("uid", op.getOpMem());
            ChatHandler.queue(b, b.account(op.getOpMem()), body);
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    static Map<Integer, AttLoveMarkMode> marks(Account me) {
        synchronized (me) {
            Map<Integer, AttLoveMarkMode> map = (Map<Integer, AttLoveMarkMode>) me.data.get("marks");
            if (map == null) {
                map = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<Integer, AttLoveMarkMode>());
                me.data.put("marks", map);
            }
            return map;
        }
    }

    @SuppressWarnings("unchecked")
    static Map<Integer, UserNameRemarkMode> remarks(Account me) {
        synchronized (me) {
            Map<Integer, UserNameRemarkMode> map = (Map<Integer, UserNameRemarkMode>) me.data.get("remarks");
            if (map == null) {
                map = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<Integer, UserNameRemarkMode>());
                me.data.put("remarks", map);
            }
            return map;
        }
    }

    // ----- events -----

    /**
     * The running event: one event with two tasks in the cash tab (share to WeChat moments, worth
     * 10 points, and enter a friend's invitation code, worth 20, the friend told with flag 11) and a
     * bonus of 30 when both are done (told with flag 12); the score tab lists the three with their
     * points and rankings. Each account keeps its points, its completed tasks and the Alipay account
     * for its cash.
     */
    static final int EVENT_ID = 1;
    static final int SHARE_TASK = 1;
    static final int INVITE_TASK = 2;
    static final int ALL_TASKS = 3;
    /** A task's row in the score tab: its id plus this. */
    static final int SCORE_ROW = 100;
    static final int ACTIVITY_ITEM_COMPL_NOTICE = 16781322;

    static ActivityMode event() {
        ActivityMode a = new ActivityMode();
        a.setaID(EVENT_ID);
        a.setTitle("Help week");
        a.setContent("Share and invite to earn points");
        a.setDesc("Each task done earns points; the best ranked share the cash.");
        a.setbTime(0L);
        a.seteTime(Long.MAX_VALUE / 2);
        a.setStCode(1);
        return a;
    }

    static List<ActivityItemMode> eventItems(Account me) {
        List<ActivityItemMode> items = new ArrayList<ActivityItemMode>();
        // the cash tab: sharing (a webpage, the second detail url, with the first detail text) and
        // the invitation code, typed in as a password (item type 10)
        items.add(item(me, SHARE_TASK, SHARE_TASK, 1, 1, "Share", "Share the event to WeChat moments", 10,
                Arrays.asList("event-share.jpg", "http://example.com/event/" + EVENT_ID),
                Arrays.asList("Help week: share and invite to earn points")));
        items.add(item(me, INVITE_TASK, INVITE_TASK, 1, 10, "Invite", "Enter a friend's invitation code", 20,
                Arrays.asList("event-invite.jpg"), Arrays.asList("A friend's invitation code is the friend's login name")));
        // the score tab: each task's points, its button showing the ranking
        items.add(item(me, SCORE_ROW + SHARE_TASK, SHARE_TASK, 2, 1, "Share", "Points for sharing", 10,
                Arrays.asList("event-share.jpg"), Arrays.asList("Shared once, 10 points")));
        items.add(item(me, SCORE_ROW + INVITE_TASK, INVITE_TASK, 2, 1, "Invite", "Points for an invitation code", 20,
                Arrays.asList("event-invite.jpg"), Arrays.asList("A friend's code, 20 points")));
        items.add(item(me, SCORE_ROW + ALL_TASKS, ALL_TASKS, 2, 1, "All tasks", "Points for doing every task", 30,
                Arrays.asList("event-all.jpg"), Arrays.asList("Both tasks done, 30 more points")));
        return items;
    }

    /** flag: the tab the client lists it in, 1 cash, 2 score; task: the task whose completion it shows. */
    private static ActivityItemMode item(Account me, int itId, int task, int flag, int type, String title, String desc,
            int score, List<String> detlUrls, List<String> detlDescs) {
        ActivityItemMode m = new ActivityItemMode();
        m.setaID(EVENT_ID);
        m.setItID(itId);
        m.setItType(type);
        m.setTitle(title);
        m.setContent(title);
        m.setDesc(desc);
        m.setGainDesc("+" + score);
        m.setQuota(String.valueOf(score));
        m.setScore(score);
        boolean done = completed(me).containsKey(task);
        m.setStCode(done ? 3 : type == 10 ? 1 : 2); // an open code task waits for the code (1)
        m.setFlag(flag);
        m.setDetlDescs(new ArrayList<String>(detlDescs));
        m.setDetlUrls(new ArrayList<String>(detlUrls));
        m.setUrls(new ArrayList<String>(detlUrls.subList(0, 1)));
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<Integer, HisCmplTask> completed(Account me) {
        synchronized (me) {
            Map<Integer, HisCmplTask> map = (Map<Integer, HisCmplTask>) me.data.get("event.tasks");
            if (map == null) {
                map = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<Integer, HisCmplTask>());
                me.data.put("event.tasks", map);
            }
            return map;
        }
    }

    static int points(Account me) {
        int sum = 0;
        for (ActivityItemMode m : eventItems(me)) {
            if (m.getFlag() == 2 && completed(me).containsKey(m.getItID() - SCORE_ROW)) {
                sum += m.getScore();
            }
        }
        return sum;
    }

    /**
     * Marks a task done once and tells the user (flag 1 for the share; 12 when this was the last
     * task, which also earns the bonus); false when it was done already.
     */
    static boolean complete(Backend b, Account me, int itId) {
        Map<Integer, HisCmplTask> done = completed(me);
        synchronized (done) {
            if (done.containsKey(itId)) {
                return false;
            }
            done.put(itId, cmplTask(itId, itId == SHARE_TASK ? "Shared the event" : "Entered an invitation code"));
            if (itId == SHARE_TASK) {
                complNotice(b, me, 1);
            }
            if (done.containsKey(SHARE_TASK) && done.containsKey(INVITE_TASK)) {
                done.put(ALL_TASKS, cmplTask(ALL_TASKS, "Did every task"));
                complNotice(b, me, 12);
            }
            return true;
        }
    }

    private static HisCmplTask cmplTask(int itId, String desc) {
        HisCmplTask t = new HisCmplTask();
        t.setTskID(itId);
        t.setTskDesc(desc);
        return t;
    }

    /** The task-completed notice (ActivityItemComplNoticeRsp), now or at the user's next login. */
    static void complNotice(Backend b, Account to, int flag) {
        ActivityItemComplMode m = new ActivityItemComplMode();
        m.setFlag(flag);
        m.setaMode(event());
        ActivityItemComplNoticeRsp nt = new ActivityItemComplNoticeRsp();
        nt.setItemComplMode(m);
        ObjectNode body = MAPPER.valueToTree(nt);
        body.setAll(Backend.packet("ActivityItemComplNoticeRsp", ACTIVITY_ITEM_COMPL_NOTICE));
        body.put("uid", to.uid);
        ChatHandler.queue(b, to, body);
    }

    /** Everyone's points, best first; equal points keep the account order. */
    static List<ActivityOrItemScoreMode> ranking(Backend b) {
        List<ActivityOrItemScoreMode> list = new ArrayList<ActivityOrItemScoreMode>();
        for (Account a : b.accounts()) {
            ActivityOrItemScoreMode m = new ActivityOrItemScoreMode();
            m.setPartCID(a.uid);
            m.setPartName(a.loginName);
            m.setScore(points(a));
            m.setFlag(1);
            list.add(m);
        }
        java.util.Collections.sort(list, new java.util.Comparator<ActivityOrItemScoreMode>() {
            @Override
            public int compare(ActivityOrItemScoreMode x, ActivityOrItemScoreMode y) {
                return y.getScore() - x.getScore();
            }
        });
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setRanking(i + 1);
        }
        return list;
    }

    /** A small plain picture: 80 by 80 of one colour, as JPEG. */
    static byte[] plainPicture() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(80, 80,
                    java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static void registerEvents(final Backend b) {
        // the event's pictures, in the bucket that the app loads them from
        for (String name : Arrays.asList("event-share.jpg", "event-invite.jpg", "event-all.jpg")) {
            b.pictures.pictures.put("chanceImgBucket/" + name, plainPicture());
        }
        b.onPacket(DOWN_ACTIVITY_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                DownActivityReq q = read(req, DownActivityReq.class);
                DownActivityRsp rsp = new DownActivityRsp();
                rsp.setFlag(q.getFlag());
                List<ActivityItemMode> items = new ArrayList<ActivityItemMode>();
                switch (q.getFlag()) {
                case 1:
                case 2:
                    rsp.setActivityModes(new ArrayList<ActivityMode>(java.util.Arrays.asList(event())));
                    break;
                case 3:
                case 4:
                    if (q.getaID() == EVENT_ID) {
                        for (ActivityItemMode m : eventItems(s.account)) {
                            if (q.getFlag() == 3 || m.getItID() == q.getItID()) {
                                items.add(m);
                            }
                        }
                    }
                    rsp.setActivityItemModes(items);
                    break;
                case 5:
                case 7: {
                    ActivityMoneyMode money = new ActivityMoneyMode();
                    money.setaID(EVENT_ID);
                    money.setHasGet(0);
                    money.setNotGet(points(s.account) / 10);
                    if (q.getFlag() == 5) {
                        rsp.setActivityMoneyModes(new ArrayList<ActivityMoneyMode>(java.util.Arrays.asList(money)));
                    } else {
                        ActvPsnHmPgMode home = new ActvPsnHmPgMode();
                        home.setMoneyMode(money);
                        home.setScoreMode(selfRank(b, s.account));
                        home.setAlipayNum((String) s.account.data.get("event.alipay"));
                        home.setCmplTask(new ArrayList<HisCmplTask>(completed(s.account).values()));
                        rsp.setActvPsnHmPgMode(home);
                    }
                    break;
                }
                case 6:
                    rsp.setAlipayNum((String) s.account.data.get("event.alipay"));
                    break;
                default:
                    break;
                }
                return answer(s, req, rsp);
            }
        });
        b.onPacket(ACTIVITY_ITEM_OPER_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                ActivityItemOperReq q = read(req, ActivityItemOperReq.class);
                boolean ok = false;
                switch (q.getFlag()) {
                case 1: {
                    // an invitation code is another account's login name
                    String code = q.getInvtCode();
                    Account inviter = code == null ? null : b.findAccount(3, code.trim());
                    ok = q.getaID() == EVENT_ID && inviter != null && inviter.uid != s.account.uid
                            && complete(b, s.account, INVITE_TASK);
                    if (ok) {
                        complNotice(b, inviter, 11);
                    }
                    break;
                }
                case 2: {
                    String alipay = q.getAlipayNum();
                    ok = alipay != null && alipay.trim().length() > 0;
                    if (ok) {
                        s.account.data.put("event.alipay", alipay.trim());
                    }
                    break;
                }
                case 3:
                    ok = q.getaID() == EVENT_ID && s.account.data.get("event.alipay") != null;
                    break;
                case 4:
                    if (q.gettCIDs() != null) {
                        for (String id : q.gettCIDs()) {
                            if (String.valueOf(SHARE_TASK).equals(id.trim())) {
                                ok = complete(b, s.account, SHARE_TASK) || ok;
                            }
                        }
                    }
                    break;
                default:
                    break;
                }
                ActivityItemOperRsp rsp = new ActivityItemOperRsp();
                rsp.setFlag(q.getFlag());
                rsp.setSuc(ok);
                return answer(s, req, rsp);
            }
        });
        b.onPacket(DOWN_SCORE_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                DownActivityOrItemScoreReq q = read(req, DownActivityOrItemScoreReq.class);
                DownActivityOrItemScoreRsp rsp = new DownActivityOrItemScoreRsp();
                rsp.setSelfRank(q.isSelfRank());
                if (q.isSelfRank()) {
                    rsp.setScoreModes(new ArrayList<ActivityOrItemScoreMode>(java.util.Arrays.asList(selfRank(b, s.account))));
                } else {
                    List<ActivityOrItemScoreMode> all = ranking(b);
                    int size = 20;
                    int from = Math.max(0, q.getPage() - 1) * size;
                    rsp.setScoreModes(page(all, from, size));
                }
                return answer(s, req, rsp);
            }
        });
        b.onPacket(DOWN_HIS_CMPL_TASK_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                DownHisCmplTaskReq q = read(req, DownHisCmplTaskReq.class);
                Account who = q.gettCID() == 0 ? s.account : b.account(q.gettCID());
                List<HisCmplTask> list = new ArrayList<HisCmplTask>();
                if (who != null) {
                    for (HisCmplTask t : new ArrayList<HisCmplTask>(completed(who).values())) {
                        if (q.getTskID() <= 0 || t.getTskID() > q.getTskID()) {
                            list.add(t);
                        }
                    }
                }
                DownHisCmplTaskRsp rsp = new DownHisCmplTaskRsp();
                rsp.setHisCmplTasks(page(list, 0, q.getTotal()));
                return answer(s, req, rsp);
            }
        });
    }

    static ActivityOrItemScoreMode selfRank(Backend b, Account me) {
        for (ActivityOrItemScoreMode m : ranking(b)) {
            if (m.getPartCID() == me.uid) {
                return m;
            }
        }
        return null;
    }

    // ----- fresh news -----

    /**
     * The fresh news of the listed people, kept per account (under "freshNews", oldest first, by
     * whichever handler sees the deed): the newest one of each when several people are asked,
     * else a page of one person's, newest first, older than the given id when there is one.
     */
    @SuppressWarnings("unchecked")
    static FreshNewsDownloadRsp freshNews(Backend b, FreshNewsDownloadReq q) {
        List<FreshNewsMode> out = new ArrayList<FreshNewsMode>();
        for (Integer uid : q.getUidList() == null ? new ArrayList<Integer>() : q.getUidList()) {
            Account a = uid == null ? null : b.account(uid);
            List<FreshNewsMode> news = a == null ? null : (List<FreshNewsMode>) a.data.get("freshNews");
            if (news == null) {
                continue;
            }
            List<FreshNewsMode> mine = new ArrayList<FreshNewsMode>();
            synchronized (news) {
                for (FreshNewsMode n : news) {
                    if (q.getOldestFreshNewsID() <= 0 || n.getId() < q.getOldestFreshNewsID()) {
                        mine.add(0, n);
                    }
                }
            }
            out.addAll(q.isDownMultUserSigItem() ? page(mine, 0, 1) : page(mine, q.getOffset(), q.getTotal()));
        }
        FreshNewsDownloadRsp rsp = new FreshNewsDownloadRsp();
        rsp.setFreshNewsList(out);
        return rsp;
    }

    // ----- help requests -----

    static BngOpRtMode bngOp(Backend b, Account me, BngOpMode op) {
        BngOpRtMode rt = new BngOpRtMode();
        rt.setOpSuc(false);
        rt.seteCode(1);
        if (op == null) {
            return rt;
        }
        rt.setOpFlag(op.getOpFlag());
        BngState st = state(b);
        long now = System.currentTimeMillis();
        switch (op.getOpFlag()) {
        case BNG_ADD: {
            BngMode m = op.getbMode();
            if (m == null || m.getBng_cnt() == null || m.getBng_cnt().trim().length() == 0) {
                return rt;
            }
            synchronized (st) {
                m.setBng_ID(st.nextId++);
                m.setBng_CID(me.uid);
                if (m.getBng_sTime() == 0) {
                    m.setBng_sTime(now);
                }
                if (m.getBng_eTime() == 0) {
                    m.setBng_eTime(m.getBng_sTime() + BNG_OPEN_MILLIS);
                }
                m.setBng_actv(1);
                m.setBng_hpNum(0);
                m.setBng_cmtNum(0);
                m.setBng_hasHp(false);
                st.bngs.add(m);
            }
            ok(rt, m.getBng_ID());
            return rt;
        }
        case BNG_COMMENT: {
            BngCmtMode c = op.getBcMode();
            if (c == null || c.getBngCmt_cnt() == null || c.getBngCmt_cnt().trim().length() == 0) {
                return rt;
            }
            BngMode target = find(st, c.getBngCmt_byCID(), c.getBngCmt_byID());
            if (target == null) {
                return rt;
            }
            synchronized (st) {
                c.setBngCmt_CID(me.uid);
                if (c.getBngCmt_time() == 0) {
                    c.setBngCmt_time(now);
                }
                st.comments.add(c);
                target.setBng_cmtNum(target.getBng_cmtNum() + 1);
            }
            ok(rt, target.getBng_ID());
            Set<Integer> told = new LinkedHashSet<Integer>();
            told.add(target.getBng_CID());
            if (c.getAtList() != null) {
                for (AtMode at : c.getAtList()) {
                    told.add(at.getAtCID());
                }
            }
            told.remove(me.uid);
            for (int uid : told) {
                notice(b, uid, NOTICE_COMMENT, target, c, me);
            }
            return rt;
        }
        case BNG_HELP: {
            BngMode m = op.getbMode();
            BngMode target = m == null ? null : find(st, m.getBng_CID(), m.getBng_ID());
            if (target != null && target.getBng_CID() == me.uid && target.getBng_actv() == 1
                    && op.getOpMems() != null && !op.getOpMems().isEmpty()) {
                // the writer hands the request to the listed people (his neighbors)
                for (String cid : op.getOpMems()) {
                    Account to = b.account(Integer.parseInt(cid.trim()));
                    if (to != null && to.uid != me.uid) {
                        notice(b, to.uid, NOTICE_NEW, target, null, me);
                    }
                }
                ok(rt, target.getBng_ID());
                return rt;
            }
            if (target == null || target.getBng_CID() == me.uid || target.getBng_actv() != 1) {
                return rt;
            }
            synchronized (st) {
                for (BngHpRecd h : st.helps) {
                    if (h.getHpCID() == me.uid && h.getBngCID() == target.getBng_CID()
                            && h.getBngID() == target.getBng_ID()) {
                        return rt;
                    }
                }
                BngHpRecd h = new BngHpRecd();
                h.setHpID(st.helps.size() + 1);
                h.setHpCID(me.uid);
                h.setHpName(me.loginName);
                h.setHpTime(now);
                h.setBngCID(target.getBng_CID());
                h.setBngID(target.getBng_ID());
                st.helps.add(h);
                target.setBng_hpNum(target.getBng_hpNum() + 1);
            }
            ok(rt, target.getBng_ID());
            notice(b, target.getBng_CID(), NOTICE_HELP, target, null, me);
            return rt;
        }
        case BNG_DELETE:
        case BNG_CLOSE: {
            BngMode m = op.getbMode();
            BngMode target = m == null ? null : find(st, m.getBng_CID(), m.getBng_ID());
            if (target != null && target.getBng_CID() != me.uid && op.getOpFlag() == BNG_DELETE) {
                // another's request leaves only this user's received list
                hiddenBngs(me).add(target.getBng_ID());
                ok(rt, target.getBng_ID());
                return rt;
            }
            if (target == null || target.getBng_CID() != me.uid) {
                return rt;
            }
            synchronized (st) {
                if (op.getOpFlag() == BNG_DELETE) {
                    st.bngs.remove(target);
                } else {
                    target.setBng_actv(2);
                    target.setBng_dTime(now);
                }
            }
            ok(rt, target.getBng_ID());
            return rt;
        }
        case BNG_SHIELD:
            me.data.put("bng.shield", op.isShieldMsg());
            ok(rt, 0);
            return rt;
        case BNG_QUIT:
            ok(rt, op.getbMode() == null ? 0 : op.getbMode().getBng_ID());
            return rt;
        default:
            return rt;
        }
    }

    static DownBngRsp downBng(Backend b, Account me, DownBngReq req) {
        BngState st = state(b);
        DownBngRsp rsp = new DownBngRsp();
        rsp.setdFlag(req.getdFlag());
        synchronized (st) {
            switch (req.getdFlag()) {
            case 1:
            case 2: {
                // 1: the user's own requests; 2: those of the others; newest first, older than
                // the given id (BngID for 1, DbID for 2) when one is given.
                int before = req.getdFlag() == 1 ? req.getBngID() : req.getDbID();
                List<BngMode> list = new ArrayList<BngMode>();
                for (BngMode m : st.bngs) {
                    if ((m.getBng_CID() == me.uid) == (req.getdFlag() == 1)
                            && (before <= 0 || m.getBng_ID() < before) && !hiddenBngs(me).contains(m.getBng_ID())) {
                        BngMode c = withHelp(st, m, me);
                        c.setDbID(m.getBng_ID());
                        list.add(c);
                    }
                }
                Collections.reverse(list);
                rsp.setBngModes(page(list, req.getStart(), req.getTotal()));
                break;
            }
            case 3: {
                List<BngMode> list = new ArrayList<BngMode>();
                BngMode m = find(st, req.getBngCID(), req.getBngID());
                if (m != null) {
                    list.add(withHelp(st, m, me));
                }
                rsp.setBngModes(list);
                break;
            }
            case 4: {
                // Comments of one request, older than the given comment id (0 or less: the newest).
                List<BngCmtMode> list = new ArrayList<BngCmtMode>();
                for (BngCmtMode c : st.comments) {
                    if (c.getBngCmt_byCID() == req.getBngCID() && c.getBngCmt_byID() == req.getBngID()
                            && (req.getBngCmt_ID() <= 0 || c.getBngCmt_ID() < req.getBngCmt_ID())) {
                        list.add(c);
                    }
                }
                Collections.reverse(list);
                rsp.setBngCmtModes(page(list, 0, req.getTotal()));
                break;
            }
            case 5: {
                List<BngSetMode> list = new ArrayList<BngSetMode>();
                BngSetMode set = new BngSetMode();
                set.setShieldMsg(Boolean.TRUE.equals(me.data.get("bng.shield")));
                list.add(set);
                rsp.setBngSetModes(list);
                break;
            }
            case 6: {
                List<BngHpRecd> list = new ArrayList<BngHpRecd>();
                for (BngHpRecd h : st.helps) {
                    if (h.getBngCID() == req.getBngCID() && h.getBngID() == req.getBngID()) {
                        list.add(h);
                    }
                }
                rsp.setBngHpRecds(list);
                break;
            }
            default:
                break;
            }
        }
        return rsp;
    }

    /** The ids of others' requests that the user deleted from his received list. */
    @SuppressWarnings("unchecked")
    static java.util.Set<Integer> hiddenBngs(Account me) {
        me.data.putIfAbsent("bng.hidden", java.util.concurrent.ConcurrentHashMap.newKeySet());
        return (java.util.Set<Integer>) me.data.get("bng.hidden");
    }

    /** A copy of the request that tells whether this user has helped it. */
    private static BngMode withHelp(BngState st, BngMode m, Account me) {
        BngMode c = MAPPER.convertValue(m, BngMode.class);
        boolean helped = false;
        for (BngHpRecd h : st.helps) {
            if (h.getHpCID() == me.uid && h.getBngCID() == m.getBng_CID() && h.getBngID() == m.getBng_ID()) {
                helped = true;
            }
        }
        c.setBng_hasHp(helped);
        return c;
    }

    private static <T> List<T> page(List<T> list, int start, int total) {
        int from = Math.max(0, Math.min(start, list.size()));
        int to = total > 0 ? Math.min(list.size(), from + total) : list.size();
        return new ArrayList<T>(list.subList(from, to));
    }

    static BngMode find(BngState st, int cid, int id) {
        synchronized (st) {
            for (BngMode m : st.bngs) {
                if (m.getBng_CID() == cid && m.getBng_ID() == id) {
                    return m;
                }
            }
        }
        return null;
    }

    private static void ok(BngOpRtMode rt, int bngId) {
        rt.setOpSuc(true);
        rt.seteCode(0);
        rt.setbID(bngId);
    }

    /**
     * Tells a user about a request, a comment on it or a help with it (BngOpNtRsp), now or at the
     * next login.
     */
    private static void notice(Backend b, int uid, int flag, BngMode m, BngCmtMode c, Account from) {
        BngOpMode op = new BngOpMode();
        op.setOpFlag(flag);
        op.setbMode(m);
        op.setBcMode(c);
        op.setOpCId(from.uid);
        op.setOpName(from.loginName);
        BngOpNtRsp nt = new BngOpNtRsp();
        nt.setBngOpMode(op);
        ObjectNode packet = Backend.packet("BngOpNtRsp", nt.getMsgID());
        ObjectNode body = MAPPER.valueToTree(nt);
        body.setAll(packet);
        body.put("uid", uid);
        ChatHandler.queue(b, b.account(uid), body);
    }

    // ----- profile, feedback, blacklist -----

    /**
     * A profile change (the client sends its whole brief): 0 when taken, 1 when a nickname or a
     * signature is too long or the nickname is empty.
     */
    static int profileOp(Account me, PsnInfoOpMode op) {
        if (op == null) {
            return 1;
        }
        NeighborInfo info = op.getNbInfo();
        if (info != null) {
            String nick = info.getC_Brief_NickName();
            if (nick != null && (nick.trim().length() == 0 || nick.length() > 20)) {
                return 1;
            }
            String status = info.getC_Brief_Status();
            if (status != null && status.length() > 70) {
                return 1;
            }
            me.data.put("profile", info);
        }
        if (op.getPhNum() != null) {
            if (op.getVfCode() == null || op.getVfCode().trim().length() == 0
                    || digits(op.getPhNum()).length() < 11) {
                return 1;
            }
            me.phone = op.getPhNum();
        }
        return 0;
    }

    /** The digits of a phone number. */
    private static String digits(String phone) {
        return phone.replaceAll("[^0-9]", "");
    }

    @SuppressWarnings("unchecked")
    static List<String> feedback(Account me) {
        synchronized (me) {
            List<String> list = (List<String>) me.data.get("feedback");
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<String>());
                me.data.put("feedback", list);
            }
            return list;
        }
    }

    @SuppressWarnings("unchecked")
    static Set<Integer> blacklist(Account me) {
        synchronized (me) {
            Set<Integer> set = (Set<Integer>) me.data.get("blacklist");
            if (set == null) {
                set = Collections.synchronizedSet(new LinkedHashSet<Integer>());
                me.data.put("blacklist", set);
            }
            return set;
        }
    }

    /** 1 adds the listed cids to the blacklist, 2 removes them; 1 done, 0 refused (as the app reads it). */
    static int blacklistOp(Backend b, Account me, BlklistOpMode op) {
        if (op == null || op.getTmpList() == null || op.getTmpList().isEmpty()) {
            return 0;
        }
        Set<Integer> set = blacklist(me);
        for (String s : op.getTmpList()) {
            int cid;
            try {
                cid = Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
            if (op.getOpFlag() == 1) {
                if (cid == me.uid || b.account(cid) == null) {
                    return 0;
                }
                set.add(cid);
            } else if (op.getOpFlag() == 2) {
                set.remove(cid);
            } else {
                return 0;
            }
        }
        return 1;
    }

    // ----- packets -----

    static <T> T read(ObjectNode req, Class<T> type) {
        return MAPPER.convertValue(req, type);
    }

    /** The reply: the packet's own fields under the request's reply header. */
    static ObjectNode answer(Backend.Session s, ObjectNode req, PacketData rsp) {
        ObjectNode head = s.reply(req);
        ObjectNode body = MAPPER.valueToTree(rsp);
        body.put("chanceAppID", head.path("chanceAppID").asInt());
        body.put("uid", head.path("uid").asInt());
        body.put("sn", head.path("sn").asLong());
        return body;
    }
}
