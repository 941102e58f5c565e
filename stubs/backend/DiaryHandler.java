package backend;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ralnevio.platform.mode.DiaryAndCommentMode;
import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.platform.mode.DiaryMode;
import com.ralnevio.platform.mode.DiaryPraiseMode;
import com.ralnevio.platform.mode.FreshNewsMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ralnevio.platform.mode.DiaryTransferMode;

import d.CltDiaryDownReq;
import d.CltDiaryDownRsp;
import d.CltDiaryOpReq;
import d.CltDiaryOpRsp;
import d.DiaryCommentDownReq;
import d.DiaryCommentDownRsp;
import d.DiaryCommentUploadReq;
import d.DiaryCommentUploadRsp;
import d.DiaryDeleteReq;
import d.DiaryDeleteRsp;
import d.DiaryDownloadReq;
import d.DiaryDownloadRsp;
import d.DiaryPraiseNoticeRsp;
import d.DiaryPraiseReq;
import d.DiaryPraiseRsp;
import d.DiaryReplyOrAtNoticeRsp;
import d.DiaryUploadReq;
import d.DiaryUploadRsp;
import d.FreshnewsDiaryDownloadReq;
import d.FreshnewsDiaryDownloadRsp;
import d.DiaryTransferNoticeRsp;
import d.DiaryTransferReq;
import d.DiaryTransferRsp;
import d.DiaryUpReq;
import d.DiaryUpRsp;
import d.PacketData;
import d.ReportUserReq;
import d.VisitMainPageReq;
import d.VisitMainPageRsp;

/**
 * The diary requests: diaries written, read by their writer or by others, deleted,
 * commented on and praised. The backend keeps every diary with its comments and praises; the
 * writer of a diary is told of each comment and praise that another account makes, at the next
 * login when away (as chat messages are kept).
 */
final class DiaryHandler {

    static final int DIARY_DOWNLOAD_REQ = 257;
    static final int DIARY_COMMENT_DOWN_REQ = 258;
    static final int DIARY_UPLOAD_REQ = 259;
    static final int DIARY_DELETE_REQ = 261;
    static final int DIARY_PRAISE_REQ = 262;
    static final int FRESH_DIARY_DOWNLOAD_REQ = 771;
    static final int DIARY_COMMENT_UPLOAD_REQ = 1048836;
    static final int DIARY_TRANSFER_REQ = 264;
    static final int COLLECTED_DIARY_OP_REQ = 285;
    static final int COLLECTED_DIARY_DOWN_REQ = 286;
    static final int DIARY_UP_REQ = 287;
    static final int VISIT_MAIN_PAGE_REQ = 1281;
    static final int REPORT_USER_REQ = 2054;

    /** FreshnewsDiaryDownloadRsp and DiaryCommentDownRsp: found, or no such diary. */
    static final int FOUND = 1;
    static final int NOT_FOUND = 2;

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /** One stored diary: the diary, its comments in order, and who praised it. */
    static final class Entry {
        final DiaryMode diary;
        final List<DiaryCommentMode> comments = new ArrayList<DiaryCommentMode>();
        final Set<Integer> praisedBy = new HashSet<Integer>();

        Entry(DiaryMode diary) {
            this.diary = diary;
        }

        DiaryAndCommentMode withComments() {
            DiaryAndCommentMode mode = new DiaryAndCommentMode();
            mode.setDiary(diary);
            mode.setDiaryCommentModes(new ArrayList<DiaryCommentMode>(comments));
            return mode;
        }
    }

    /** All diaries of one backend, by diary id, oldest first. */
    static final class Store {
        final Map<Integer, Entry> diaries = new LinkedHashMap<Integer, Entry>();
        int nextDiaryId = 1;
        long nextCommentId = 1;
        long nextTransferId = 1;
        long nextNewsId = 1;

        /**
         * Stores a diary written by the account: its writer, a new id, no comments or praises yet;
         * the writing stands in the writer's fresh news (type 1, a new diary).
         */
        synchronized int add(Backend.Session s, DiaryMode diary) {
            diary.setC_Diary_CID(s.account.uid);
            diary.setC_Diary_DiaryID(nextDiaryId++);
            diary.setC_Diary_CommentNum(0);
            diary.setC_Diary_PariseNum(0);
            diaries.put(diary.getC_Diary_DiaryID(), new Entry(diary));
            FreshNewsMode news = new FreshNewsMode();
            news.setId(nextNewsId++);
            news.setType(1);
            news.setSelfUID(s.account.uid);
            news.setTargetUID(s.account.uid);
            news.setTargetPersonNickName(s.account.loginName);
            news.setDiaryID(diary.getC_Diary_DiaryID());
            news.setThumbnialUrl(diary.getC_Diary_ThumbURL());
            news.setTime(System.currentTimeMillis());
            freshNews(s.account).add(news);
            return diary.getC_Diary_DiaryID();
        }

        synchronized Entry find(int cid, int diaryId) {
            Entry e = diaries.get(diaryId);
            return e != null && e.diary.getC_Diary_CID() == cid ? e : null;
        }

        /** The writer's diaries, newest first, older than the given id when it is above 0. */
        synchronized List<DiaryAndCommentMode> byWriter(int cid, int olderThan, int total) {
            List<DiaryAndCommentMode> page = new ArrayList<DiaryAndCommentMode>();
            List<Entry> all = new ArrayList<Entry>(diaries.values());
            for (int i = all.size() - 1; i >= 0 && page.size() < total; i--) {
                DiaryMode d = all.get(i).diary;
                if (d.getC_Diary_CID() == cid && (olderThan <= 0 || d.getC_Diary_DiaryID() < olderThan)) {
                    page.add(all.get(i).withComments());
                }
            }
            return page;
        }
    }

    private DiaryHandler() {
    }

    static void register(final Backend b) {
        final Store store = new Store();

        b.onPacket(DIARY_UPLOAD_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                DiaryUploadReq up = MAPPER.treeToValue(req, DiaryUploadReq.class);
                DiaryUploadRsp rsp = new DiaryUploadRsp();
                int lastId = -1;
                for (DiaryMode diary : up.getDiaryModes()) {
                    lastId = store.add(s, diary);
                }
                rsp.setUploadSuc(lastId > 0);
                rsp.setDiaryID(lastId);
                return reply(s, req, rsp);
            }
        });

        b.onPacket(DIARY_UP_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                DiaryUpReq up = MAPPER.treeToValue(req, DiaryUpReq.class);
                DiaryUpRsp rsp = new DiaryUpRsp();
                if (up.getDiaryMode() != null) {
                    rsp.setDiaryID(store.add(s, up.getDiaryMode()));
                }
                return reply(s, req, rsp);
            }
        });

        b.onPacket(COLLECTED_DIARY_DOWN_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                // the account's collected diaries (rows of "collected": diary ids in the order
                // collected, the row number being the dbID), after the given dbID
                CltDiaryDownReq down = MAPPER.treeToValue(req, CltDiaryDownReq.class);
                List<DiaryAndCommentMode> page = new ArrayList<DiaryAndCommentMode>();
                @SuppressWarnings("unchecked")
                List<Integer> collected = (List<Integer>) s.account.data.get("collected");
                synchronized (store) {
                    for (int row = down.getDbID() + 1; collected != null && row <= collected.size()
                            && page.size() < down.getTotal(); row++) {
                        Entry e = store.diaries.get(collected.get(row - 1));
                        if (e != null) {
                            DiaryAndCommentMode mode = e.withComments();
                            mode.setDbID(row);
                            page.add(mode);
                        }
                    }
                }
                CltDiaryDownRsp rsp = new CltDiaryDownRsp();
                rsp.setDiaryAndCommentModes(page);
                return reply(s, req, rsp);
            }
        });

        b.onPacket(COLLECTED_DIARY_OP_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                // a collected diary's row (its dbID) taken out of the collection; the row stays
                // empty (-1, no diary) so that the later rows keep their numbers
                CltDiaryOpReq op = MAPPER.treeToValue(req, CltDiaryOpReq.class);
                @SuppressWarnings("unchecked")
                List<Integer> collected = (List<Integer>) s.account.data.get("collected");
                CltDiaryOpRsp rsp = new CltDiaryOpRsp();
                synchronized (store) {
                    int row = op.getDbID();
                    if (collected != null && row >= 1 && row <= collected.size() && collected.get(row - 1) != -1) {
                        collected.set(row - 1, -1);
                        rsp.setOpSuc(true);
                    }
                }
                return reply(s, req, rsp);
            }
        });

        b.onPacket(DIARY_TRANSFER_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                // a diary passed on by another account: its writer is told
                DiaryTransferReq transfer = MAPPER.treeToValue(req, DiaryTransferReq.class);
                DiaryTransferMode told = null;
                synchronized (store) {
                    Entry e = store.find(transfer.getTargetCID(), transfer.getDiaryID());
                    if (e != null) {
                        told = new DiaryTransferMode();
                        told.setC_DiaryTransfer_ID(store.nextTransferId++);
                        told.setC_DiaryTransfer_CID(s.account.uid);
                        told.setC_DiaryTransfer_NickName(s.account.loginName);
                        told.setC_DiaryTransfer_Time(System.currentTimeMillis());
                        told.setC_DiaryTransfer_ByCID(e.diary.getC_Diary_CID());
                        told.setC_DiaryTransfer_ByDiaryID(e.diary.getC_Diary_DiaryID());
                        told.setC_DiaryPicUrl(transfer.getC_Diary_ThumbURL());
                    }
                }
                DiaryTransferRsp rsp = new DiaryTransferRsp();
                rsp.setSuc(told != null);
                if (told != null && told.getC_DiaryTransfer_ByCID() != s.account.uid) {
                    DiaryTransferNoticeRsp notice = new DiaryTransferNoticeRsp();
                    notice.setDiaryTransferMode(told);
                    ChatHandler.queue(b, b.account(told.getC_DiaryTransfer_ByCID()), MAPPER.<ObjectNode>valueToTree(notice));
                }
                return reply(s, req, rsp);
            }
        });

        b.onPacket(VISIT_MAIN_PAGE_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                // a visit to another account's page: kept in that account's "visitors"
                VisitMainPageReq visit = MAPPER.treeToValue(req, VisitMainPageReq.class);
                Account target = b.account(visit.getTargetUID());
                if (target != null) {
                    visitors(target).add(s.account.uid);
                }
                VisitMainPageRsp rsp = new VisitMainPageRsp();
                rsp.setVisitSuc(target != null);
                return reply(s, req, rsp);
            }
        });

        b.onPacket(REPORT_USER_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                // a report of a user, kept with the reported account; it has no reply
                ReportUserReq report = MAPPER.treeToValue(req, ReportUserReq.class);
                Account target = b.account(report.getTargetCID());
                if (target != null) {
                    reports(target).add(report);
                }
                return null;
            }
        });

        b.onPacket(DIARY_DOWNLOAD_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                DiaryDownloadReq down = MAPPER.treeToValue(req, DiaryDownloadReq.class);
                int writer = down.isSelfDiary() ? s.account.uid : down.getTargetUID();
                DiaryDownloadRsp rsp = new DiaryDownloadRsp();
                rsp.setDiaryAndCommentModes(store.byWriter(writer, down.getOldestDiaryID(), down.getTotal()));
                return reply(s, req, rsp);
            }
        });

        b.onPacket(FRESH_DIARY_DOWNLOAD_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                FreshnewsDiaryDownloadReq down = MAPPER.treeToValue(req, FreshnewsDiaryDownloadReq.class);
                FreshnewsDiaryDownloadRsp rsp = new FreshnewsDiaryDownloadRsp();
                synchronized (store) {
                    Entry e = store.find(down.getTargetUID(), down.getDiaryID());
                    rsp.setErrorCode(e != null ? FOUND : NOT_FOUND);
                    if (e != null) {
                        rsp.setDiaryAndCommentMode(e.withComments());
                    }
                }
                return reply(s, req, rsp);
            }
        });

        b.onPacket(DIARY_DELETE_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                DiaryDeleteReq del = MAPPER.treeToValue(req, DiaryDeleteReq.class);
                DiaryDeleteRsp rsp = new DiaryDeleteRsp();
                synchronized (store) {
                    // only the writer deletes a diary
                    boolean own = store.find(s.account.uid, del.getDiaryID()) != null;
                    if (own) {
                        store.diaries.remove(del.getDiaryID());
                    }
                    rsp.setDeleteSuc(own);
                }
                return reply(s, req, rsp);
            }
        });

        b.onPacket(DIARY_COMMENT_UPLOAD_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                DiaryCommentUploadReq up = MAPPER.treeToValue(req, DiaryCommentUploadReq.class);
                DiaryCommentUploadRsp rsp = new DiaryCommentUploadRsp();
                List<DiaryCommentMode> told = new ArrayList<DiaryCommentMode>();
                long lastId = -1;
                synchronized (store) {
                    for (DiaryCommentMode c : up.getDiaryCommentModes()) {
                        Entry e = store.find(c.getC_DiaryComment_ByCID(), c.getC_DiaryComment_ByDiaryID());
                        if (e == null) {
                            continue;
                        }
                        c.setC_DiaryComment_CID(s.account.uid);
                        c.setC_DiaryComment_ID(store.nextCommentId++);
                        c.setC_DiaryComment_Time(System.currentTimeMillis());
                        e.comments.add(c);
                        e.diary.setC_Diary_CommentNum(e.comments.size());
                        lastId = c.getC_DiaryComment_ID();
                        if (e.diary.getC_Diary_CID() != s.account.uid) {
                            told.add(c);
                        }
                    }
                }
                rsp.setUploadSuc(lastId > 0);
                rsp.setDiaryCommentID((int) lastId);
                for (DiaryCommentMode c : told) {
                    DiaryReplyOrAtNoticeRsp notice = new DiaryReplyOrAtNoticeRsp();
                    notice.setDiaryCommentMode(c);
                    ChatHandler.queue(b, b.account(c.getC_DiaryComment_ByCID()), MAPPER.<ObjectNode>valueToTree(notice));
                }
                return reply(s, req, rsp);
            }
        });

        b.onPacket(DIARY_COMMENT_DOWN_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                DiaryCommentDownReq down = MAPPER.treeToValue(req, DiaryCommentDownReq.class);
                DiaryCommentDownRsp rsp = new DiaryCommentDownRsp();
                List<DiaryCommentMode> page = new ArrayList<DiaryCommentMode>();
                synchronized (store) {
                    Entry e = store.find(down.getByCID(), down.getByDiaryID());
                    rsp.setErrorCode(e != null ? FOUND : NOT_FOUND);
                    if (e != null) {
                        // newest first, older than the given comment id when it is above 0
                        for (int i = e.comments.size() - 1; i >= 0 && page.size() < down.getTotal(); i--) {
                            DiaryCommentMode c = e.comments.get(i);
                            if (down.getOldestDiarycommentID() <= 0 || c.getC_DiaryComment_ID() < down.getOldestDiarycommentID()) {
                                page.add(c);
                            }
                        }
                    }
                }
                rsp.setDiaryCommentModes(page);
                return reply(s, req, rsp);
            }
        });

        b.onPacket(DIARY_PRAISE_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) throws Exception {
                DiaryPraiseReq praise = MAPPER.treeToValue(req, DiaryPraiseReq.class);
                DiaryPraiseRsp rsp = new DiaryPraiseRsp();
                DiaryPraiseMode told = null;
                synchronized (store) {
                    Entry e = store.find(praise.getTargetUID(), praise.getDiaryID());
                    // one praise per account and diary
                    boolean added = e != null && e.praisedBy.add(s.account.uid);
                    if (added) {
                        e.diary.setC_Diary_PariseNum(e.praisedBy.size());
                        if (e.diary.getC_Diary_CID() != s.account.uid) {
                            told = new DiaryPraiseMode();
                            told.setC_DiaryPraise_CID(s.account.uid);
                            told.setC_DiaryPraise_NickName(s.account.loginName);
                            told.setC_DiaryPraise_Time(System.currentTimeMillis());
                            told.setC_DiaryPraise_ByCID(e.diary.getC_Diary_CID());
                            told.setC_DiaryPraise_ByDiaryID(e.diary.getC_Diary_DiaryID());
                        }
                    }
                    rsp.setSuc(added);
                }
                if (told != null) {
                    DiaryPraiseNoticeRsp notice = new DiaryPraiseNoticeRsp();
                    notice.setDiaryPraiseMode(told);
                    ChatHandler.queue(b, b.account(told.getC_DiaryPraise_ByCID()), MAPPER.<ObjectNode>valueToTree(notice));
                }
                return reply(s, req, rsp);
            }
        });
    }

    /** The accounts that visited the account's page, in order. */
    @SuppressWarnings("unchecked")
    static List<Integer> visitors(Account a) {
        a.data.putIfAbsent("visitors", new java.util.concurrent.CopyOnWriteArrayList<Integer>());
        return (List<Integer>) a.data.get("visitors");
    }

    /** The reports made of the account, in order. */
    @SuppressWarnings("unchecked")
    static List<ReportUserReq> reports(Account a) {
        a.data.putIfAbsent("reports", new java.util.concurrent.CopyOnWriteArrayList<ReportUserReq>());
        return (List<ReportUserReq>) a.data.get("reports");
    }

    /** The account's fresh news, oldest first, as SocialHandler.freshNews reads it. */
    @SuppressWarnings("unchecked")
    static List<FreshNewsMode> freshNews(Account a) {
        a.data.putIfAbsent("freshNews", java.util.Collections.synchronizedList(new ArrayList<FreshNewsMode>()));
        return (List<FreshNewsMode>) a.data.get("freshNews");
    }

    /** The reply packet: the response object, with the request's app id and serial number. */
    static ObjectNode reply(Backend.Session s, ObjectNode req, PacketData rsp) {
        ObjectNode skeleton = s.reply(req);
        ObjectNode node = MAPPER.valueToTree(rsp);
        node.put("chanceAppID", skeleton.path("chanceAppID").asInt());
        node.put("uid", skeleton.path("uid").asInt());
        node.put("sn", skeleton.path("sn").asLong());
        return node;
    }
}
