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

import java.util.ArrayList;
import java.util.List;

/**
 * The CciService calls that part diary's screens make, joined here to their requests (see
 * RemoteCalls). Each throws RemoteException until it is joined.
 */
public abstract class DiaryCalls extends LoginCalls {

    protected DiaryCalls(CCRemoteServiceImpl service) {
        super(service);
    }

    @Override
    public AttLoveMarkOpRtMode blockMark(int arg0, int arg1, AtMode arg2) throws RemoteException {
        throw notJoined("blockMark");
    }

    @Override
    public AttLoveMarkOpRtMode deleteMark(int arg0, AtMode arg1) throws RemoteException {
        throw notJoined("deleteMark");
    }

    @Override
    public List<DiaryAndCommentMode> getDiaryAndComments(int arg0, int arg1) throws RemoteException {
        throw notJoined("getDiaryAndComments");
    }

    @Override
    public ComplexDiaryCommentMode getDiaryComments(int arg0, int arg1, int arg2, boolean arg3) throws RemoteException {
        throw notJoined("getDiaryComments");
    }

    @Override
    public List<DiaryAndCommentMode> getDiaryList(int arg0, int arg1, boolean arg2) throws RemoteException {
        throw notJoined("getDiaryList");
    }

    @Override
    public ArrayList getListFor(ArrayList arg0) throws RemoteException {
        return DeviceInfoHelper.fetchBriefsByCid(arg0);
    }

    @Override
    public int insertDiary(DiaryMode arg0, int arg1, ArrayList arg2, int arg3) throws RemoteException {
        throw notJoined("insertDiary");
    }

    @Override
    public boolean isAltIdValid(int arg0) throws RemoteException {
        throw notJoined("isAltIdValid");
    }

    @Override
    public boolean isValidWithNameInt(int arg0, int arg1, String arg2, int arg3) throws RemoteException {
        throw notJoined("isValidWithNameInt");
    }

    @Override
    public ComplexDiaryAndCommentMode loadDiary(int arg0, int arg1, boolean arg2) throws RemoteException {
        throw notJoined("loadDiary");
    }

    @Override
    public boolean removeDiary(int arg0) throws RemoteException {
        throw notJoined("removeDiary");
    }

    @Override
    public boolean removeDiaryLocal(int arg0) throws RemoteException {
        throw notJoined("removeDiaryLocal");
    }

    @Override
    public int saveDiary(DiaryMode arg0, int arg1, ArrayList arg2, int arg3) throws RemoteException {
        throw notJoined("saveDiary");
    }

    @Override
    public void saveImage(String arg0, String arg1) throws RemoteException {
        throw notJoined("saveImage");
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
    public boolean updateMessages(int arg0, int arg1, ArrayList arg2) throws RemoteException {
        throw notJoined("updateMessages");
    }

    @Override
    public List<DiaryAndCommentMode> downloadDiaries(int arg0, int arg1, int arg2) throws RemoteException {
        throw notJoined("downloadDiaries");
    }

    @Override
    public boolean praise(int arg0, int arg1) throws RemoteException {
        throw notJoined("praise");
    }
}
