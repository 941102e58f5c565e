/*
 * Sends requests for the C_AttLoveMark table and for single mark operations through
 * ChanceClient.sendPacketWithType with type 1, then reads the answer from shared static fields on
 * ChanceClient. Each field is read under its own lock and then reset, either set to false or
 * cleared. That reset keeps one call's answer from being seen by the next call. Only a send result
 * of 1 leads to a read. Any other code gives false or null.
 */
package unnamed;

import com.ralnevio.platform.json.tablestruct.AttLoveMarkTable;
import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.AttLoveMarkOpMode;
import com.ralnevio.platform.mode.AttLoveMarkOpRtMode;

import d.AttLoveMarkOpReq;
import d.CheckAttLoveMarkReq;
import d.DownloadTableReq;
import d.UploadTableReq;

import java.util.ArrayList;
import java.util.List;

// 关注/爱心标记表 C_AttLoveMark 的上传、下载、检查及标记操作请求
// 请求发出后, 从 ChanceClient 的共享字段中取回结果
public class AttLoveMarkRepository implements AttLoveMarkApi {
    private String tag = AttLoveMarkRepository.class.getSimpleName();

    @Override
    public final boolean uploadTable(ArrayList attLoveMarkRows) {
        // Wraps the rows in a table struct named C_AttLoveMark, which the upload request carries.
        AttLoveMarkTable theSubPkt = new AttLoveMarkTable();
        theSubPkt.setTableData(attLoveMarkRows);
        theSubPkt.setTableName("C_AttLoveMark");
        boolean suc = false;
        UploadTableReq thePkgSpec = new UploadTableReq();
        thePkgSpec.setAbstactTable(theSubPkt);
        final int retCode = ChanceClient.sendPacketWithType(thePkgSpec, 1);
        // Any return code other than 1 skips the read and leaves suc false.
        if (retCode == 1) {
            // Reading and resetting flagK in one synchronized block means a success is reported
            // once; a later upload starts from false.
            synchronized (ChanceClient.flagKLock) {
                suc = ChanceClient.flagK;
                ChanceClient.flagK = false;
            }
        }
        return suc;
    }

    /*
    * 下载数据库表格
    * */
    @Override
    public final ArrayList downloadTable() {
        // Stays null when the send fails, so callers can tell a failed download from an empty
        // table.
        ArrayList result = null;

        DownloadTableReq thePkgSpec = new DownloadTableReq();
        thePkgSpec.setTableName("C_AttLoveMark");
        final int retCode = ChanceClient.sendPacketWithType(thePkgSpec, 1);
        if (retCode == 1) {
            synchronized (ChanceClient.attLoveMarkLock) {
                final List qList = ChanceClient.attLoveMarkRows;
                // Copies the shared rows into a new list before clearing them, so the caller keeps
                // the data after the shared list is emptied.
                result = new ArrayList();
                result.addAll(qList);
                qList.clear();
            }
        }
        return result;
    }

    // 标记检查
    @Override
    public final boolean checkLoveMark(int targetUID, int flag) {
        boolean suc = false;
        CheckAttLoveMarkReq thePkgSpec = new CheckAttLoveMarkReq();
        thePkgSpec.setTargetUID(targetUID);
        thePkgSpec.setFlag(flag);
        final int retCode = ChanceClient.sendPacketWithType(thePkgSpec, 1);
        if (retCode == 1) {
            // Read and reset of flagQ follow the same pattern as flagK in uploadTable.
            synchronized (ChanceClient.flagQLock) {
                suc = ChanceClient.flagQ;
                ChanceClient.flagQ = false;
            }
        }
        return suc;
    }

    /*
    *  单独的标记请求
    * */
    // opFlag 1
    @Override
    public final AttLoveMarkOpRtMode addWithWdType(int targetUID, int wdType, AtMode op) {
        // Stays null when the send fails or queue42 holds no entry.
        AttLoveMarkOpRtMode rtSet = null;

        AttLoveMarkOpReq thePkgSpec = new AttLoveMarkOpReq();
        AttLoveMarkOpMode opSet = new AttLoveMarkOpMode();
        // The six mark operations differ only in opFlag (1 to 6) and in whether a wdType is set;
        // flags 1, 3 and 5 carry wdType.
        opSet.setOpFlag(1);
        opSet.setOpMem(targetUID);
        opSet.setWdType(wdType);
        opSet.setOptor(op);
        thePkgSpec.setOpMode(opSet);
        final int retCode = ChanceClient.sendPacketWithType(thePkgSpec, 1);
        if (retCode == 1) {
            synchronized (ChanceClient.queue42Lock) {
                final List qList = ChanceClient.queue42;
                // Only the first entry is returned, and the whole queue is cleared. With two
                // entries, the second is dropped.
                if (qList.size() > 0) {
                    rtSet = (AttLoveMarkOpRtMode) qList.get(0);
                }
                qList.clear();
            }
        }

        return rtSet;
    }

    /**
     * Same flow as addWithWdType, using opFlag 2 and no wdType.
     */
    @Override
    public final AttLoveMarkOpRtMode addLoveMark(int targetUID, AtMode op) {
        AttLoveMarkOpRtMode rtSet = null;

        AttLoveMarkOpReq thePkgSpec = new AttLoveMarkOpReq();
        AttLoveMarkOpMode opSet = new AttLoveMarkOpMode();
        opSet.setOpFlag(2);
        opSet.setOpMem(targetUID);
        opSet.setOptor(op);
        thePkgSpec.setOpMode(opSet);
        final int retCode = ChanceClient.sendPacketWithType(thePkgSpec, 1);
        if (retCode == 1) {
            synchronized (ChanceClient.queue42Lock) {
                final List qList = ChanceClient.queue42;
                if (qList.size() > 0) {
                    rtSet = (AttLoveMarkOpRtMode) qList.get(0);
                }
                qList.clear();
            }
        }
        return rtSet;
    }

    /*
    * opFlag 3 / 4
    * */
    @Override
    public final AttLoveMarkOpRtMode removeWithWdType(int targetUID, int wdType, AtMode op) {
        // Same flow, using opFlag 3 with wdType.
        AttLoveMarkOpRtMode rtSet = null;

        AttLoveMarkOpReq thePkgSpec = new AttLoveMarkOpReq();
        AttLoveMarkOpMode opSet = new AttLoveMarkOpMode();
        opSet.setOpFlag(3);
        opSet.setOpMem(targetUID);
        opSet.setWdType(wdType);
        opSet.setOptor(op);
        thePkgSpec.setOpMode(opSet);
        final int retCode = ChanceClient.sendPacketWithType(thePkgSpec, 1);
        if (retCode == 1) {
            synchronized (ChanceClient.queue42Lock) {
                final List qList = ChanceClient.queue42;
                if (qList.size() > 0) {
                    rtSet = (AttLoveMarkOpRtMode) qList.get(0);
                }
                qList.clear();
            }
        }
        return rtSet;
    }

    /**
     * Same flow, using opFlag 4 without wdType.
     */
    @Override
    public final AttLoveMarkOpRtMode removeLoveMark(int targetUID, AtMode op) {
        AttLoveMarkOpRtMode rtSet = null;

        AttLoveMarkOpReq thePkgSpec = new AttLoveMarkOpReq();
        AttLoveMarkOpMode opSet = new AttLoveMarkOpMode();
        opSet.setOpFlag(4);
        opSet.setOpMem(targetUID);
        opSet.setOptor(op);
        thePkgSpec.setOpMode(opSet);
        final int retCode = ChanceClient.sendPacketWithType(thePkgSpec, 1);
        if (retCode == 1) {
            synchronized (ChanceClient.queue42Lock) {
                final List qList = ChanceClient.queue42;
                if (qList.size() > 0) {
                    rtSet = (AttLoveMarkOpRtMode) qList.get(0);
                }
                qList.clear();
            }
        }

        return rtSet;
    }

    /*
    * opFlag 5 / 6
    * */
    @Override
    public final AttLoveMarkOpRtMode updateWithWdType(int targetUID, int wdType, AtMode op) {
        // Same flow, using opFlag 5 with wdType.
        AttLoveMarkOpRtMode rtSet = null;

        AttLoveMarkOpReq thePkgSpec = new AttLoveMarkOpReq();
        AttLoveMarkOpMode opSet = new AttLoveMarkOpMode();
        opSet.setOpFlag(5);
        opSet.setOpMem(targetUID);
        opSet.setWdType(wdType);
        opSet.setOptor(op);
        thePkgSpec.setOpMode(opSet);
        final int retCode = ChanceClient.sendPacketWithType(thePkgSpec, 1);
        if (retCode == 1) {
            synchronized (ChanceClient.queue42Lock) {
                final List qList = ChanceClient.queue42;
                if (qList.size() > 0) {
                    rtSet = (AttLoveMarkOpRtMode) qList.get(0);
                }
                qList.clear();
            }
        }
        return rtSet;
    }

    /**
     * Same flow, using opFlag 6 without wdType.
     */
    @Override
    public final AttLoveMarkOpRtMode updateLoveMark(int targetUID, AtMode op) {
        AttLoveMarkOpRtMode rtSet = null;

        AttLoveMarkOpReq thePkgSpec = new AttLoveMarkOpReq();
        AttLoveMarkOpMode opSet = new AttLoveMarkOpMode();
        opSet.setOpFlag(6);
        opSet.setOpMem(targetUID);
        opSet.setOptor(op);
        thePkgSpec.setOpMode(opSet);
        final int retCode = ChanceClient.sendPacketWithType(thePkgSpec, 1);
        if (retCode == 1) {
            synchronized (ChanceClient.queue42Lock) {
                final List qList = ChanceClient.queue42;
                if (qList.size() > 0) {
                    rtSet = (AttLoveMarkOpRtMode) qList.get(0);
                }
                qList.clear();
            }
        }

        return rtSet;
    }
}
