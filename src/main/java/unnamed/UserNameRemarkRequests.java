/*
 * Sends name-remark requests with ChanceClient.sendPacketWithType(..., 1) and, only when that
 * returns 1, reads the reply from shared ChanceClient state under the matching lock.
 */
package unnamed;

import com.ralnevio.platform.mode.UserNameRemarkMode;

import d.DownloadTableReq;
import d.UserNameRemarkOperReq;

import java.util.ArrayList;
import java.util.List;

public final class UserNameRemarkRequests {
    /**
     * Operation 13. When the send returns 1, returns flagM as it stands and resets it to false so
     * a later call does not see this result; otherwise returns false.
     */
    public static boolean addUserNameRemark(UserNameRemarkMode CUserNameRemarkMode) {
        UserNameRemarkOperReq userNameRemarkOperReq = new UserNameRemarkOperReq(13);
        userNameRemarkOperReq.setUserNameRemarkMode(CUserNameRemarkMode);
        boolean z = false;
        if (ChanceClient.sendPacketWithType(userNameRemarkOperReq, 1) == 1) {
            boolean obj;
            synchronized (ChanceClient.flagMLock) {
                obj = ChanceClient.flagM;
                ChanceClient.flagM = false;
            }
            z = obj;
        }
        return z;
    }

    /**
     * Operation 14; same read-and-reset pattern as addUserNameRemark, using flagN and its lock.
     */
    public static boolean modifyUserNameRemark(UserNameRemarkMode CUserNameRemarkMode) {
        UserNameRemarkOperReq userNameRemarkOperReq = new UserNameRemarkOperReq(14);
        userNameRemarkOperReq.setUserNameRemarkMode(CUserNameRemarkMode);
        boolean z = false;
        if (ChanceClient.sendPacketWithType(userNameRemarkOperReq, 1) == 1) {
            boolean obj;
            synchronized (ChanceClient.flagNLock) {
                obj = ChanceClient.flagN;
                ChanceClient.flagN = false;
            }
            z = obj;
        }
        return z;
    }

    /**
     * Requests the C_User_NameRemark table; returns null if the send does not return 1, else a
     * copy of nameRemarkRows, which is then cleared.
     */
    public static ArrayList downloadUserNameRemarks() {
        DownloadTableReq downloadTableReq = new DownloadTableReq();
        downloadTableReq.setTableName("C_User_NameRemark");
        ArrayList arrayList = null;
        if (ChanceClient.sendPacketWithType(downloadTableReq, 1) == 1) {
            synchronized (ChanceClient.nameRemarkLock) {
                List linkedList = ChanceClient.nameRemarkRows;
                arrayList = new ArrayList();
                arrayList.addAll(linkedList);
                linkedList.clear();
            }
        }
        return arrayList;
    }
}
