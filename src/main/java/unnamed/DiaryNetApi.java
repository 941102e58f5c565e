/*
 * Client-side calls for diary and comment traffic. Each method fills a request object and sends it
 * with sendPacketWithType(req, 1). Only when that returns 1 does it copy the answer out of a
 * ChanceClient field and reset that field. Otherwise it falls back to an empty list, -1, false, or
 * a mode holding null and -1. Several methods share response fields: queue9 serves both diary
 * downloads and the fresh-diary call, countD serves comment and fresh-diary errors, and
 * pendingCountA serves both uploads.
 */
package unnamed;

import com.ralnevio.platform.mode.ComplexDiaryAndCommentMode;
import com.ralnevio.platform.mode.ComplexDiaryCommentMode;
import com.ralnevio.platform.mode.DiaryAndCommentMode;

import d.DiaryCommentDownReq;
import d.DiaryCommentUploadReq;
import d.DiaryDeleteReq;
import d.DiaryDownloadReq;
import d.DiaryPraiseReq;
import d.DiaryTransferReq;
import d.DiaryUploadReq;
import d.FreshnewsDiaryDownloadReq;

import java.util.ArrayList;
import java.util.List;

// Responses arrive through shared fields of ChanceClient; each is read and reset under its lock.
public final class DiaryNetApi {

    /**
     * Lists the caller's own diaries: the target is ChanceClient.getUid(), the self flag is true
     * and the property is fixed at 2. offset, total and the oldest CID, id and time pass through
     * unchanged.
     */
    public static ArrayList downloadSelfDiaries(int offset, int total, int oldestDiaryCid, int oldestDiaryId, long oldestDiaryTime) {
        ArrayList result = new ArrayList<>();
        DiaryDownloadReq req = new DiaryDownloadReq();
        req.setSelfDiary(true);
        req.setTargetUID(ChanceClient.getUid());
        req.setOffset(offset);
        req.setTotal(total);
        req.setOldestDiaryCID(oldestDiaryCid);
        req.setOldestDiaryID(oldestDiaryId);
        req.setOldestDiaryTime(oldestDiaryTime);
        req.setReqDiaryProperty(2);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.queue9Lock) {
                List received = ChanceClient.queue9;
                // Copies every queued entry into a fresh list and clears the queue, so each
                // response is returned once; an empty queue gives an empty list.
                for (int index = 0; index < received.size(); index++) {
                    result.add(received.get(index));
                }
                received.clear();
            }
        }
        return result;
    }

    /**
     * Same flow as downloadSelfDiaries, but for any target uid with a caller-chosen relation type
     * and diary property.
     */
    public static ArrayList downloadUserDiaries(int targetUid, int offset, int total, int oldestDiaryCid, int oldestDiaryId,
            long oldestDiaryTime, int relationType, int reqDiaryProperty) {
        ArrayList result = new ArrayList<>();
        DiaryDownloadReq req = new DiaryDownloadReq();
        req.setSelfDiary(false);
        req.setTargetUID(targetUid);
        req.setOffset(offset);
        req.setTotal(total);
        req.setOldestDiaryCID(oldestDiaryCid);
        req.setOldestDiaryID(oldestDiaryId);
        req.setOldestDiaryTime(oldestDiaryTime);
        req.setRelationType(relationType);
        req.setReqDiaryProperty(reqDiaryProperty);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.queue9Lock) {
                List received = ChanceClient.queue9;
                for (int index = 0; index < received.size(); index++) {
                    result.add(received.get(index));
                }
                received.clear();
            }
        }
        return result;
    }

    public static ComplexDiaryCommentMode downloadDiaryComments(int byCid, int byDiaryId, int oldestCommentId, int total, int relationType) {
        ComplexDiaryCommentMode mode = new ComplexDiaryCommentMode();
        List comments = new ArrayList<>();
        // Stays -1 when the send does not return 1; otherwise it takes the value left in countD,
        // which is then reset to -1.
        int errorCode = -1;
        DiaryCommentDownReq req = new DiaryCommentDownReq();
        req.setByCID(byCid);
        req.setByDiaryID(byDiaryId);
        req.setOldestDiarycommentID(oldestCommentId);
        req.setTotal(total);
        req.setRelationType(relationType);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.queue10Lock) {
                List received = ChanceClient.queue10;
                comments.addAll(received);
                received.clear();
            }
            // The two locks are taken one after the other, never nested.
            synchronized (ChanceClient.countDLock) {
                errorCode = ChanceClient.countD;
                ChanceClient.countD = -1;
            }
        }
        // The mode is returned even when the send fails, holding an empty list and error -1.
        mode.setDiaryCommentModes(comments);
        mode.setErrorCode(errorCode);
        return mode;
    }

    /**
     * Returns the count left in pendingCountA and resets it to -1, so a result of -1 comes either
     * from a failed send or from no count having been stored. uidList is converted with
     * JsonUtil.toIntegerList before sending.
     */
    public static int uploadDiaries(ArrayList diaryModes, boolean neighborOrNoRelationReadable, boolean attOrLoveReadable,
            boolean allowOrDenySpecial, ArrayList uidList) {
        DiaryUploadReq req = new DiaryUploadReq();
        req.setDiaryModes(diaryModes);
        req.setCouldNeighborOrNoRelationRead(neighborOrNoRelationReadable);
        req.setCouldAttOrLoveRead(attOrLoveReadable);
        req.setAllowOrDenySepical(allowOrDenySpecial);
        req.setUidList(JsonUtil.toIntegerList(uidList));
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            int count;
            synchronized (ChanceClient.counterLock1) {
                count = ChanceClient.pendingCountA;
                ChanceClient.pendingCountA = -1;
            }
            return count;
        }
        return -1;
    }

    /**
     * Shares pendingCountA and its lock with uploadDiaries.
     */
    public static int uploadDiaryComments(ArrayList commentModes) {
        DiaryCommentUploadReq req = new DiaryCommentUploadReq();
        req.setDiaryCommentModes(commentModes);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            int count;
            synchronized (ChanceClient.counterLock1) {
                count = ChanceClient.pendingCountA;
                ChanceClient.pendingCountA = -1;
            }
            return count;
        }
        return -1;
    }

    /**
     * Deletes one of the caller's own diaries; the answer is flagC, which is reset to false after
     * reading.
     */
    public static boolean deleteDiary(int diaryId, int diaryProperty) {
        DiaryDeleteReq req = new DiaryDeleteReq();
        req.setTargetUID(ChanceClient.getUid());
        req.setDiaryID(diaryId);
        req.setDiaryProperty(diaryProperty);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            boolean flag;
            synchronized (ChanceClient.flagCLock) {
                flag = ChanceClient.flagC;
                ChanceClient.flagC = false;
            }
            return flag;
        }
        return false;
    }

    /**
     * Fetches one diary by target uid and id; the result mode always exists, with a null diary and
     * error -1 when the send fails.
     */
    public static ComplexDiaryAndCommentMode downloadFreshDiary(int targetUid, int diaryId, int relationType) {
        ComplexDiaryAndCommentMode mode = new ComplexDiaryAndCommentMode();
        DiaryAndCommentMode diaryMode = null;
        int errorCode = -1;
        FreshnewsDiaryDownloadReq req = new FreshnewsDiaryDownloadReq();
        req.setTargetUID(targetUid);
        req.setDiaryID(diaryId);
        req.setRelationType(relationType);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.queue9Lock) {
                List received = ChanceClient.queue9;
                // The entry is taken only when the queue holds exactly one; zero or several leave
                // the diary null, and the queue is cleared either way.
                if (received.size() == 1) {
                    diaryMode = (DiaryAndCommentMode) received.get(0);
                }
                received.clear();
            }
            synchronized (ChanceClient.countDLock) {
                errorCode = ChanceClient.countD;
                ChanceClient.countD = -1;
            }
        }
        mode.setDiaryAndCommentMode(diaryMode);
        mode.setErrorCode(errorCode);
        return mode;
    }

    /**
     * The answer is flagD, reset to false after reading; the result is also false when the send
     * fails.
     */
    public static boolean praiseDiary(int targetUid, int diaryId, String thumbUrl, int diaryProperty, int specType, int worldType) {
        DiaryPraiseReq req = new DiaryPraiseReq();
        req.setTargetUID(targetUid);
        req.setDiaryID(diaryId);
        req.setC_Diary_ThumbURL(thumbUrl);
        req.setDiaryProperty(diaryProperty);
        req.setSpecType(specType);
        req.setWorldType(worldType);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            boolean flag;
            synchronized (ChanceClient.flagDLock) {
                flag = ChanceClient.flagD;
                ChanceClient.flagD = false;
            }
            return flag;
        }
        return false;
    }

    /**
     * The answer is flagE, reset to false after reading; the result is also false when the send
     * fails.
     */
    public static boolean transferDiary(int targetCid, int diaryId, String thumbUrl, int specType) {
        DiaryTransferReq req = new DiaryTransferReq();
        req.setTargetCID(targetCid);
        req.setDiaryID(diaryId);
        req.setC_Diary_ThumbURL(thumbUrl);
        req.setSpecType(specType);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            boolean flag;
            synchronized (ChanceClient.flagELock) {
                flag = ChanceClient.flagE;
                ChanceClient.flagE = false;
            }
            return flag;
        }
        return false;
    }
}
