/*
 * Wraps requests for user info and permissions, each sent with
 * ChanceClient.sendPacketWithType(req, 1). A call counts as delivered only when that returns 1.
 * The reply is then taken from a static field or list on ChanceClient under that field's own lock,
 * and the field is reset to false or -1, or the list is cleared, so the next request does not read
 * an old value. Any other return gives the method's failure value: null, false or -1.
 */
package unnamed;

import com.ralnevio.platform.json.tablestruct.UserInfoTable;
import com.ralnevio.platform.mode.AttLoveReadAuthMode;
import com.ralnevio.platform.mode.RoleAuthInfo;

import d.AttLoveReadAuthDownReq;
import d.AttLoveReadAuthUploadReq;
import d.DownRoleAuthReq;
import d.DownUniTabRecWithCIDReq;
import d.ModifyPasswdReq;
import d.PushDiaryAuthoritySetReq;
import d.UpdateTableReq;
import d.VisitMainPageReq;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// 用户信息与权限相关的请求
/// </summary>
public final class UserAuthRequests {
    /// <summary>
    /// 根据参数提供的用户ID列表，下载相应的用户信息；请求失败时返回null。
    /// </summary>
    /// <param name="cidList">用户ID列表</param>
    /// <returns>用户信息</returns>
    public static java.util.ArrayList drainUserInfo(java.util.ArrayList cidList) {
        // Stays null unless the send returns 1; an empty list then means the send was delivered
        // but no rows were queued.
        java.util.ArrayList result = null;
        final DownUniTabRecWithCIDReq req = new DownUniTabRecWithCIDReq();
        req.setTableName("C_UserInfo");
        // The caller's ids are converted by JsonUtil.toIntegerList before going into the request.
        req.setCidList(JsonUtil.toIntegerList(cidList));
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            List rows;
            synchronized (ChanceClient.userInfoLock) {
                // Rows are copied out and the shared list is cleared in one locked block, so rows
                // from this reply are not handed to a later call.
                rows = ChanceClient.userInfoRows;
                result = new java.util.ArrayList();
                result.addAll(rows);
                rows.clear();
            }
        }
        return result;
    }

    /// <summary>
    /// 修改用户信息，修改成功，返回true，失败返回false
    /// </summary>
    /// <param name="tables">需要更新的用户，封装为UserInfoRow列表</param>
    /// <returns>修改结果</returns>
    public static boolean updateUserInfo(java.util.ArrayList tables) {
        final UserInfoTable table = new UserInfoTable();
        // The caller's rows become the table data, with the table name set to C_UserInfo, the same
        // table drainUserInfo reads.
        table.setTableData(tables);
        table.setTableName("C_UserInfo");
        final UpdateTableReq req = new UpdateTableReq();
        req.setAbstactTable(table);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            boolean result;
            synchronized (ChanceClient.flagJLock) {
                result = ChanceClient.flagJ;
                // flagJ is reset to false right after it is read, so a true from this reply is
                // returned only once.
                ChanceClient.flagJ = false;
            }
            return result;
        }
        return false;
    }

    /// <summary>
    /// 记录用户访问对方主页的行为
    /// </summary>
    /// <param name="targetCID">对方ID</param>
    /// <returns>处理结果</returns>
    public static boolean visitMainPage(int targetCID) {
        final VisitMainPageReq req = new VisitMainPageReq();
        req.setTargetUID(targetCID);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            boolean result;
            synchronized (ChanceClient.visitMainPageLock) {
                // Same read-and-reset step, on visitMainPageResult.
                result = ChanceClient.visitMainPageResult;
                ChanceClient.visitMainPageResult = false;
            }
            return result;
        }
        return false;
    }

    /// <summary>
    /// 修改密码，请求失败时返回-1
    /// </summary>
    /// <param name="oldPwd">原密码</param>
    /// <param name="newPwd">新密码</param>
    /// <returns>处理结果</returns>
    public static int changePassword(java.lang.String oldPwd, java.lang.String newPwd) {
        final ModifyPasswdReq req = new ModifyPasswdReq();
        req.setOldPasswd(oldPwd);
        req.setNewPasswd(newPwd);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            int result;
            synchronized (ChanceClient.countCLock) {
                result = ChanceClient.countC;
                // countC is reset to -1, the same value returned when the send fails.
                ChanceClient.countC = -1;
            }
            return result;
        }
        return -1;
    }

    /// <summary>
    /// 设置用户自己的日记访问权限
    /// </summary>
    /// <param name="couldAttOrLoveRead">关注或亲密权限</param>
    /// <param name="notAllowUIDList">不准访问人列表</param>
    /// <param name="notReadUIDList">不可读列表</param>
    /// <param name="allowUIDList">准许访问列表</param>
    /// <param name="readUIDList">可读列表</param>
    /// <returns>处理结果</returns>
    public static boolean setDiaryAuthority(boolean couldAttOrLoveRead, java.util.ArrayList notAllowUIDList, java.util.ArrayList notReadUIDList, java.util.ArrayList allowUIDList, java.util.ArrayList readUIDList) {
        final PushDiaryAuthoritySetReq req = new PushDiaryAuthoritySetReq();
        req.setCouldAttOrLoveRead(couldAttOrLoveRead);
        // Each of the four id lists is converted separately and set in the order not-allowed,
        // not-read, allowed, read.
        req.setNotAllowUIDList(JsonUtil.toIntegerList(notAllowUIDList));
        req.setNotReadUIDList(JsonUtil.toIntegerList(notReadUIDList));
        req.setAllowUIDList(JsonUtil.toIntegerList(allowUIDList));
        req.setReadUIDList(JsonUtil.toIntegerList(readUIDList));
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            boolean result;
            synchronized (ChanceClient.flagFLock) {
                result = ChanceClient.flagF;
                ChanceClient.flagF = false;
            }
            return result;
        }
        return false;
    }

    /// <summary>
    /// 设置关注、亲密好友权限
    /// </summary>
    /// <param name="authType">权限类型</param>
    /// <param name="allow">允许与否</param>
    /// <returns>处理结果</returns>
    public static boolean setAttLoveReadAuth(int authType, boolean allow) {
        final AttLoveReadAuthUploadReq req = new AttLoveReadAuthUploadReq();
        final AttLoveReadAuthMode mode = new AttLoveReadAuthMode();
        // The mode targets the logged-in user's own id from getUid, and the request carries this
        // single mode.
        mode.setTargetCID(ChanceClient.getUid());
        mode.setAuthType(authType);
        mode.setAllow(allow);
        req.getAuthModes().add(mode);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            boolean result;
            synchronized (ChanceClient.flagRLock) {
                result = ChanceClient.flagR;
                ChanceClient.flagR = false;
            }
            return result;
        }
        return false;
    }

    /// <summary>
    /// 下载当前用户的关注、亲密好友权限
    /// </summary>
    /// <returns>下载结果</returns>
    public static java.util.ArrayList drainAttLoveReadAuth() {
        java.util.ArrayList result = null;
        final AttLoveReadAuthDownReq req = new AttLoveReadAuthDownReq();
        // Permissions are requested for the logged-in user's own id.
        req.setTargetCID(ChanceClient.getUid());
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            List rows;
            synchronized (ChanceClient.queue13Lock) {
                // Uses the same copy-and-clear step as drainUserInfo, on queue13; the result stays
                // null unless the send returns 1.
                rows = ChanceClient.queue13;
                result = new java.util.ArrayList();
                result.addAll(rows);
                rows.clear();
            }
        }
        return result;
    }

    /// <summary>
    /// 获取角色权限信息
    /// </summary>
    /// <returns>角色权限信息</returns>
    public static RoleAuthInfo getRoleAuthInfo() {
        RoleAuthInfo result = null;
        final DownRoleAuthReq req = new DownRoleAuthReq();
        req.settCID(ChanceClient.getUid());
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            List queue;
            synchronized (ChanceClient.queue49Lock) {
                queue = ChanceClient.queue49;
                // Only the first queued entry is returned, any others are dropped by the clear,
                // and an empty queue gives null.
                if (queue.size() > 0) {
                    result = (RoleAuthInfo) queue.get(0);
                }
                queue.clear();
            }
        }
        return result;
    }

}
