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
 * The CciService calls of the trade and avatar screens, joined here to their requests (see
 * RemoteCalls).
 */
public abstract class CoreCalls extends RemoteCalls {

    protected CoreCalls(CCRemoteServiceImpl service) {
        super(service);
    }

    @Override
    public ArrayList fetchCmdtList(int shopId, int cmdtId, int cmdtCmtId, int total) throws RemoteException {
        return TradeRequests.downloadCmdtCmtDetails(shopId, cmdtId, cmdtCmtId, total);
    }

    @Override
    public ArrayList fetchSimpleList(int tbId, int total) throws RemoteException {
        return TradeRequests.downloadTbHistory(tbId, total);
    }

    @Override
    public boolean invokeRemote(int arg0, String arg1) throws RemoteException {
        throw notJoined("invokeRemote");
    }

    /**
     * The avatar key of user targetUid, asked of the server (GetUserAvaterURLReq); an empty list when
     * the request is not answered.
     */
    @Override
    public ArrayList queryAvatars(int targetUid) throws RemoteException {
        ArrayList avatars = new ArrayList();
        d.GetUserAvaterURLReq req = new d.GetUserAvaterURLReq();
        req.setTargetUID(targetUid);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            String url = (String) ChanceClient.takeResponse(req.getSn());
            if (url != null) {
                avatars.add(url);
            }
        }
        return avatars;
    }

    @Override
    public boolean queryRemote(int arg0) throws RemoteException {
        throw notJoined("queryRemote");
    }

    @Override
    public boolean queryRemoteByType(int arg0, int arg1) throws RemoteException {
        throw notJoined("queryRemoteByType");
    }

    @Override
    public void removeNeighbor(BaseNeighbor neighbor) throws RemoteException {
        throw notJoined("removeNeighbor");
    }

    @Override
    public void setFlag(boolean arg0) throws RemoteException {
        throw notJoined("setFlag");
    }
}
