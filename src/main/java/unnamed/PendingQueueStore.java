package unnamed;

import com.ralnevio.platform.json.tablestruct.MeetTable;

import d.UploadTableReq;

import java.util.ArrayList;

/**
 * Uploads meet records to the C_Meet table. Records whose upload fails are kept, and getAll hands
 * them out (and forgets them) so that they can be offered again.
 */
final class PendingQueueStore {

    private static final ArrayList pending = new ArrayList();

    /** Uploads the records; true when the server stored them, else they are kept as pending. */
    static boolean offer(ArrayList records) {
        MeetTable table = new MeetTable();
        table.setTableData(records);
        table.setTableName("C_Meet");
        UploadTableReq req = new UploadTableReq();
        req.setAbstactTable(table);
        boolean suc = false;
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.flagKLock) {
                suc = ChanceClient.flagK;
                ChanceClient.flagK = false;
            }
        }
        if (!suc) {
            synchronized (pending) {
                pending.addAll(records);
            }
        }
        return suc;
    }

    /** The records whose upload failed so far; the store forgets them. */
    static ArrayList getAll() {
        synchronized (pending) {
            ArrayList all = new ArrayList(pending);
            pending.clear();
            return all;
        }
    }
}
