package unnamed;

import android.os.RemoteException;

import com.ralnevio.platform.mode.ActivityMode;
import com.ralnevio.platform.mode.ActvPsnHmPgMode;
import com.ralnevio.platform.mode.ApyForCrtTmCnlMode;
import com.ralnevio.platform.mode.ApyForOrBeInvtJnTmMode;
import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.AttLoveMarkOpRtMode;
import com.ralnevio.platform.mode.BaseNeighbor;
import com.ralnevio.platform.mode.BlklistOpRtMode;
import com.ralnevio.platform.mode.BngCmtMode;
import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.platform.mode.BngOpRtMode;
import com.ralnevio.platform.mode.CLocation;
import com.ralnevio.platform.mode.ChanceVersionInfo;
import com.ralnevio.platform.mode.ChinaMapAddrMode;
import com.ralnevio.platform.mode.CmdtCmtInfo;
import com.ralnevio.platform.mode.ComplAddr;
import com.ralnevio.platform.mode.ComplexDiaryAndCommentMode;
import com.ralnevio.platform.mode.ComplexDiaryCommentMode;
import com.ralnevio.platform.mode.DiaryAndCommentMode;
import com.ralnevio.platform.mode.DiaryMode;
import com.ralnevio.platform.mode.DstCardInfo;
import com.ralnevio.platform.mode.FreshNewsMode;
import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.platform.mode.GroupMsgMode;
import com.ralnevio.platform.mode.GroupOperResultMode;
import com.ralnevio.platform.mode.MapServParamMode;
import com.ralnevio.platform.mode.MeetMemoryMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.OflChatMsgMode;
import com.ralnevio.platform.mode.PsnInfoOpRtMode;
import com.ralnevio.platform.mode.PurInfo;
import com.ralnevio.platform.mode.RegisterResultMode;
import com.ralnevio.platform.mode.ShopInfo;
import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.platform.mode.TmCnlOpRtMode;
import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.platform.mode.TmOpRtMode;
import com.ralnevio.platform.mode.TmSetMode;
import com.ralnevio.platform.mode.TradeOpRtMode;
import com.ralnevio.platform.mode.UserNameRemarkMode;
import com.ralnevio.platform.mode.UserRegisterInfo;
import com.ralnevio.platform.mode.VfSrvMode;
import com.ralnevio.platform.mode.UserLoginInfo;
import com.ralnevio.platform.service.CCRemoteServiceImpl;

import d.CltDiaryDownReq;
import d.CltDiaryOpReq;
import d.DiaryUpReq;
import d.ReportUserReq;

import java.util.ArrayList;
import java.util.List;

/**
 * The CciService calls that the diary screens make, joined here to their requests (see
 * RemoteCalls).
 */
public abstract class DiaryCalls extends LoginCalls {

    /** Diaries and comments asked for at a time, as DiaryFragment pages them. */
    private static final int PAGE = 10;

    protected DiaryCalls(CCRemoteServiceImpl service) {
        super(service);
    }

    /** The relation that a diary request names: 1 a neighbour, 2 anyone else (CommonUtils.checkNeighborCid). */
    private static int relation(boolean neighbor) {
        return neighbor ? 1 : 2;
    }

    /** Uploads a diary with its privacy (DiaryUpReq); the new diary id, or -1. */
    private static int uploadDiary(DiaryMode diary, int authFlag, ArrayList uids, int subType) {
        DiaryUpReq req = new DiaryUpReq();
        req.setDiaryMode(diary);
        req.setAuthFlag(authFlag);
        req.setSubType(subType);
        req.setUidList(JsonUtil.toIntegerList(uids));
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            Object id = ChanceClient.takeResponse(req.getSn());
            return id == null ? -1 : (Integer) id;
        }
        return -1;
    }

    @Override
    public AttLoveMarkOpRtMode blockMark(int targetUid, int wdType, AtMode op) throws RemoteException {
        return service.dataStore.updateWithWdType(targetUid, wdType, op);
    }

    @Override
    public AttLoveMarkOpRtMode deleteMark(int targetUid, AtMode op) throws RemoteException {
        return service.dataStore.updateLoveMark(targetUid, op);
    }

    @Override
    public List<DiaryAndCommentMode> getDiaryAndComments(int dbId, int total) throws RemoteException {
        // the collected diaries after the given collection row (CltDiaryDownReq)
        CltDiaryDownReq req = new CltDiaryDownReq();
        req.setDbID(dbId);
        req.setTotal(total);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            return (List<DiaryAndCommentMode>) ChanceClient.takeResponse(req.getSn());
        }
        return null;
    }

    @Override
    public ComplexDiaryCommentMode getDiaryComments(int byCid, int byDiaryId, int oldestCommentId, boolean neighbor) throws RemoteException {
        return DiaryNetApi.downloadDiaryComments(byCid, byDiaryId, oldestCommentId, PAGE, relation(neighbor));
    }

    @Override
    public List<DiaryAndCommentMode> getDiaryList(int targetUid, int oldestDiaryId, boolean neighbor) throws RemoteException {
        return DiaryNetApi.downloadUserDiaries(targetUid, 0, PAGE, targetUid, oldestDiaryId, 0, relation(neighbor), 2);
    }

    @Override
    public ArrayList getListFor(ArrayList cids) throws RemoteException {
        return DeviceInfoHelper.fetchBriefsByCid(cids);
    }

    @Override
    public int insertDiary(DiaryMode diary, int authFlag, ArrayList uids, int subType) throws RemoteException {
        return uploadDiary(diary, authFlag, uids, subType);
    }

    @Override
    public boolean isAltIdValid(int targetCid) throws RemoteException {
        return UserAuthRequests.visitMainPage(targetCid);
    }

    @Override
    public boolean isValidWithNameInt(int targetCid, int diaryId, String thumbUrl, int specType) throws RemoteException {
        return DiaryNetApi.transferDiary(targetCid, diaryId, thumbUrl, specType);
    }

    @Override
    public ComplexDiaryAndCommentMode loadDiary(int targetUid, int diaryId, boolean neighbor) throws RemoteException {
        return DiaryNetApi.downloadFreshDiary(targetUid, diaryId, relation(neighbor));
    }

    /**
     * The collection screen's delete (another's diary): row dbId of the user's collected diaries
     * (the dbID of getDiaryAndComments) leaves the collection (CltDiaryOpReq with that dbID).
     */
    @Override
    public boolean removeDiary(int dbId) throws RemoteException {
        CltDiaryOpReq req = new CltDiaryOpReq();
        req.setDbID(dbId);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            return Boolean.TRUE.equals(ChanceClient.takeResponse(req.getSn()));
        }
        return false;
    }

    /** The same delete from the own-diary menu of the collection screen (DiaryMenuClickListener). */
    @Override
    public boolean removeDiaryLocal(int dbId) throws RemoteException {
        return removeDiary(dbId);
    }

    @Override
    public int saveDiary(DiaryMode diary, int authFlag, ArrayList uids, int subType) throws RemoteException {
        return uploadDiary(diary, authFlag, uids, subType);
    }

    @Override
    public void saveImage(String source, String target) throws RemoteException {
        FileUtils.copyFile(source, target);
    }

    @Override
    public void setMarked(int arg0, boolean arg1) throws RemoteException {
        throw notJoined("setMarked");
    }

    @Override
    public void syncMark(int arg0, boolean arg1) throws RemoteException {
        throw notJoined("syncMark");
    }

    @Override
    public boolean updateMessages(int targetCid, int reportType, ArrayList chatMsgs) throws RemoteException {
        // reports the user (ReportUserReq) with the recent chat messages as evidence
        ReportUserReq req = new ReportUserReq();
        req.setTargetCID(targetCid);
        req.setReportType(reportType);
        req.setRptChatMsgs(chatMsgs);
        return ChanceClient.sendPacketWithType(req, 3) == 1;
    }

    @Override
    public List<DiaryAndCommentMode> downloadDiaries(int offset, int oldestDiaryCid, int oldestDiaryId) throws RemoteException {
        return DiaryNetApi.downloadSelfDiaries(offset, PAGE, oldestDiaryCid, oldestDiaryId, 0);
    }

    @Override
    public boolean praise(int diaryId, int targetUid) throws RemoteException {
        return DiaryNetApi.praiseDiary(targetUid, diaryId, null, 0, 0, 0);
    }
}
