/*
 * Runs blacklist requests through ChanceClient and reads the answers from shared lists that
 * ChanceClient fills: blacklistRows for the download, queue3 for add and remove. Each list is read
 * under its lock and then cleared, so an answer is used once. A send result of 1 is taken as
 * success.
 */
package unnamed;

import com.ralnevio.platform.mode.BlklistOpMode;
import com.ralnevio.platform.mode.BlklistOpRtMode;

import d.BlklistOpReq;
import d.DownloadTableReq;

import java.util.ArrayList;
import java.util.List;

public final class BlacklistService {
	/**
	 * Returns null when the send fails; on success it returns a copy of the rows, which may be
	 * empty.
	 */
	public static ArrayList getBlacklist() {
		ArrayList arr = null;
		int sendResult;
		DownloadTableReq req = new DownloadTableReq();
		req.setTableName("C_Blacklist");
		sendResult = ChanceClient.sendPacketWithType(req, 1);

		if (sendResult == 1) {
			List list;
			synchronized (ChanceClient.blacklistLock) {
				list = ChanceClient.blacklistRows;
				arr = new ArrayList();
				arr.addAll(list);
				list.clear();
			}
		}

		return arr;
	}

	public static BlklistOpRtMode addBlacklist(int cid) {
		BlklistOpRtMode rtMode = null;
		BlklistOpReq req = new BlklistOpReq();
		BlklistOpMode opMode = new BlklistOpMode();
		int sendResult;
		opMode.setOpFlag(1);
		opMode.setOperCID(ChanceClient.getUid());
		List<String> list = new ArrayList<String>();
		list.add(String.valueOf(cid));
		opMode.setTmpList(list);
		req.setOpMode(opMode);
		sendResult = ChanceClient.sendPacketWithType(req, 1);

		// If queue3 is empty the result stays null, and any replies after the first are dropped by
		// clear.
		if (sendResult == 1) {
			List replies;
			synchronized (ChanceClient.queue3Lock) {
				replies = ChanceClient.queue3;
				if (replies.size() > 0) {
					rtMode = ((BlklistOpRtMode) replies.get(0));
				}
				replies.clear();
			}
		} else {
			// A failed send still yields a result, with eCode -1, so callers can tell it apart
			// from an empty reply, which gives null.
			rtMode = new BlklistOpRtMode();
			rtMode.setOpFlag(1);
			rtMode.seteCode(-1);
		}

		return rtMode;
	}
	
	public static BlklistOpRtMode removeBlacklist(int cid) {
		BlklistOpRtMode rtMode = null;
		BlklistOpReq req = new BlklistOpReq();
		BlklistOpMode opMode = new BlklistOpMode();
		int sendResult;
		opMode.setOpFlag(2);
		opMode.setOperCID(ChanceClient.getUid());
		List<String> list = new ArrayList<String>();
		list.add(String.valueOf(cid));
		opMode.setTmpList(list);
		req.setOpMode(opMode);
		sendResult = ChanceClient.sendPacketWithType(req, 1);

		if (sendResult == 1) {
			List replies;
			synchronized (ChanceClient.queue3Lock) {
				replies = ChanceClient.queue3;
				if (replies.size() > 0) {
					rtMode = ((BlklistOpRtMode) replies.get(0));
				}
				replies.clear();
			}
		} else {
			rtMode = new BlklistOpRtMode();
			rtMode.setOpFlag(2);
			rtMode.seteCode(-1);
		}

		return rtMode;
	}
}
