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
 * The CciService calls that part social's screens make, joined here to their requests (see
 * RemoteCalls). Each throws RemoteException until it is joined.
 */
public abstract class SocialCalls extends TeamCalls {

    protected SocialCalls(CCRemoteServiceImpl service) {
        super(service);
    }

    @Override
    public void clearData() throws RemoteException {
        throw notJoined("clearData");
    }

    @Override
    public List fetchBngModes(int arg0, int arg1) throws RemoteException {
        throw notJoined("fetchBngModes");
    }

    @Override
    public ArrayList fetchRanking(int arg0, int arg1, int arg2, int arg3) throws RemoteException {
        throw notJoined("fetchRanking");
    }

    @Override
    public BngMode getBngModeByPair(int arg0, int arg1) throws RemoteException {
        throw notJoined("getBngModeByPair");
    }

    @Override
    public ArrayList getHelpedList(int arg0, int arg1, int arg2, int arg3) throws RemoteException {
        throw notJoined("getHelpedList");
    }

    @Override
    public ArrayList getListAltFull(int arg0, int arg1, int arg2, int arg3) throws RemoteException {
        throw notJoined("getListAltFull");
    }

    @Override
    public ArrayList<NeighborInfo> getListByIdName(int arg0, String arg1) throws RemoteException {
        throw notJoined("getListByIdName");
    }

    @Override
    public BngOpRtMode notifyUser(BngMode arg0) throws RemoteException {
        throw notJoined("notifyUser");
    }

    @Override
    public List<BngMode> queryBngList(int arg0, int arg1) throws RemoteException {
        throw notJoined("queryBngList");
    }

    @Override
    public ArrayList queryFreshNews(ArrayList arg0, int arg1) throws RemoteException {
        throw notJoined("queryFreshNews");
    }

    @Override
    public ArrayList<FreshNewsMode> queryFreshNews(int arg0, int arg1, int arg2, long arg3, int arg4, int arg5) throws RemoteException {
        throw notJoined("queryFreshNews");
    }

    @Override
    public PsnInfoOpRtMode queryPsnInfo(String arg0, String arg1) throws RemoteException {
        throw notJoined("queryPsnInfo");
    }

    @Override
    public void send(BngMode arg0, ArrayList arg1) throws RemoteException {
        throw notJoined("send");
    }

    @Override
    public boolean updateAttention(boolean arg0, ArrayList arg1, ArrayList arg2, ArrayList arg3, ArrayList arg4) throws RemoteException {
        throw notJoined("updateAttention");
    }

    @Override
    public PsnInfoOpRtMode updatePersonInfo(NeighborInfo arg0) throws RemoteException {
        throw notJoined("updatePersonInfo");
    }

    @Override
    public PsnInfoOpRtMode updatePersonalInfo(NeighborInfo arg0) throws RemoteException {
        throw notJoined("updatePersonalInfo");
    }
}
