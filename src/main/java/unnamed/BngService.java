/*
 * Sends group operations and downloads through ChanceClient and picks the answers out of shared
 * lists that ChanceClient fills. Each method builds a request, sets an opFlag or dFlag to choose
 * the action and sends it with type 1. When the send returns 1, the method reads the matching list
 * under its lock and clears it, so the next call starts empty. Operation methods all read queue35
 * and return its first entry, or null when the send fails or no reply is queued; each download
 * method uses its own list.
 */
package unnamed;

import com.ralnevio.platform.mode.BngCmtMode;
import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.platform.mode.BngOpMode;
import com.ralnevio.platform.mode.BngOpRtMode;
import com.ralnevio.platform.mode.BngSetMode;

import d.BngOpReq;
import d.DownBngReq;

import java.util.ArrayList;
import java.util.List;

public final class BngService {
	public static BngOpRtMode addBng(BngMode mode) {
		// A null model returns null without sending anything.
		if (mode == null) {
			return null;
		}

		BngOpRtMode rtMode = null;
		BngOpReq req = new BngOpReq();
		// Writes the current user id into the caller's model, so the passed object is changed.
		mode.setBng_CID(ChanceClient.getUid());
		BngOpMode opMode = new BngOpMode();
		opMode.setOpFlag(1);
		opMode.setbMode(mode);
		req.setBngOpMode(opMode);
		int result = ChanceClient.sendPacketWithType(req, 1);

		// If the send returns 1 but queue35 holds nothing, rtMode stays null, the same value a
		// failed send gives, so callers can't tell the two cases apart.
		if (result == 1) {
			List list;
			synchronized (ChanceClient.queue35Lock) {
				list = ChanceClient.queue35;
				if (list.size() > 0) {
					rtMode = ((BngOpRtMode) list.get(0));
				}
				// Clearing drops any replies after the first.
				list.clear();
			}

			return rtMode;
		}

		return null;
	}

	public static BngOpRtMode closeBng(BngMode mode) {
		BngOpRtMode rtMode = null;
		BngOpReq req = new BngOpReq();
		BngOpMode opMode = new BngOpMode();
		// Flag 7; unlike addBng, the model is sent without stamping the user id.
		opMode.setOpFlag(7);
		opMode.setbMode(mode);
		req.setBngOpMode(opMode);
		int result = ChanceClient.sendPacketWithType(req, 1);

		if (result == 1) {
			List list;
			synchronized (ChanceClient.queue35Lock) {
				list = ChanceClient.queue35;
				if (list.size() > 0) {
					rtMode = ((BngOpRtMode) list.get(0));
				}
				list.clear();
			}

			return rtMode;
		}

		return null;
	}

	public static BngOpRtMode addBngComment(BngCmtMode mode) {
		BngOpRtMode rtMode = null;
		BngOpReq req = new BngOpReq();
		BngOpMode bngOpMode = new BngOpMode();
		// Flag 2 carries a comment model in BcMode rather than a group model.
		bngOpMode.setOpFlag(2);
		bngOpMode.setBcMode(mode);
		req.setBngOpMode(bngOpMode);
		int result = ChanceClient.sendPacketWithType(req, 1);

		if (result == 1) {
			List list;
			synchronized (ChanceClient.queue35Lock) {
				list = ChanceClient.queue35;
				if (list.size() > 0) {
					rtMode = ((BngOpRtMode) list.get(0));
				}
				list.clear();
			}

			return rtMode;
		}

		return null;
	}

	public static BngOpRtMode addBngMembers(BngMode mode,
			ArrayList memberList) {
		BngOpRtMode rtMode = null;
		BngOpReq req = new BngOpReq();
		BngOpMode bngOpMode = new BngOpMode();
		bngOpMode.setOpFlag(3);
		bngOpMode.setbMode(mode);
		// Flag 3 sends the group together with the member list.
		bngOpMode.setOpMems(memberList);
		req.setBngOpMode(bngOpMode);
		int result = ChanceClient.sendPacketWithType(req, 1);

		if (result == 1) {
			List list;
			synchronized (ChanceClient.queue35Lock) {
				list = ChanceClient.queue35;
				if (list.size() > 0) {
					rtMode = ((BngOpRtMode) list.get(0));
				}
				list.clear();
			}

			return rtMode;
		}

		return null;
	}

	public static BngOpRtMode reportBng(BngMode mode, String reportContent) {
		BngOpRtMode rtMode = null;
		// Built with the int constructor and no opFlag; the report text travels in RptCnt.
		BngOpReq req = new BngOpReq(3335);
		BngOpMode bngOpMode = new BngOpMode();
		bngOpMode.setbMode(mode);
		bngOpMode.setRptCnt(reportContent);
		req.setBngOpMode(bngOpMode);
		int result = ChanceClient.sendPacketWithType(req, 1);

		if (result == 1) {
			List list;
			synchronized (ChanceClient.queue35Lock) {
				list = ChanceClient.queue35;
				if (list.size() > 0) {
					rtMode = ((BngOpRtMode) list.get(0));
				}
				list.clear();
			}

			return rtMode;
		}

		return null;
	}

	public static BngOpRtMode deleteBng(BngMode mode) {
		BngOpRtMode rtMode = null;
		BngOpReq req = new BngOpReq();
		BngOpMode bngOpMode = new BngOpMode();
		// Flag 5 with the group model; the result is handled the same way as in addBng.
		bngOpMode.setOpFlag(5);
		bngOpMode.setbMode(mode);
		req.setBngOpMode(bngOpMode);
		int result = ChanceClient.sendPacketWithType(req, 1);

		if (result == 1) {
			List list;
			synchronized (ChanceClient.queue35Lock) {
				list = ChanceClient.queue35;
				if (list.size() > 0) {
					rtMode = ((BngOpRtMode) list.get(0));
				}
				list.clear();
			}

			return rtMode;
		}

		return null;
	}

	public static BngOpRtMode setShieldMsg(boolean isShield) {
		BngOpRtMode rtMode = null;
		BngOpReq req = new BngOpReq();
		BngOpMode bngOpMode = new BngOpMode();
		// Flag 6 carries only the shield setting, with no group model.
		bngOpMode.setOpFlag(6);
		bngOpMode.setShieldMsg(isShield);
		req.setBngOpMode(bngOpMode);
		int result = ChanceClient.sendPacketWithType(req, 1);

		if (result == 1) {
			List list;
			synchronized (ChanceClient.queue35Lock) {
				list = ChanceClient.queue35;
				if (list.size() > 0) {
					rtMode = ((BngOpRtMode) list.get(0));
				}
				list.clear();
			}

			return rtMode;
		}

		return null;
	}

	public static BngOpRtMode quitBng(BngMode mode) {
		BngOpRtMode rtMode = null;
		BngOpReq req = new BngOpReq();
		BngOpMode bngOpMode = new BngOpMode();
		// Flag 8, sending only the group model.
		bngOpMode.setOpFlag(8);
		bngOpMode.setbMode(mode);
		req.setBngOpMode(bngOpMode);
		int result = ChanceClient.sendPacketWithType(req, 1);

		if (result == 1) {
			List list;
			synchronized (ChanceClient.queue35Lock) {
				list = ChanceClient.queue35;
				if (list.size() > 0) {
					rtMode = ((BngOpRtMode) list.get(0));
				}
				list.clear();
			}

			return rtMode;
		}

		return null;
	}

	public static ArrayList downloadBngList(int cid, int pos) {
		ArrayList listData = null;
		DownBngReq req = new DownBngReq();
		// dFlag 1 puts cid into BngID and pos into Total; returns null on a failed send, otherwise
		// a copy of bngListRows that may be empty.
		req.setdFlag(1);
		req.setBngID(cid);
		req.setTotal(pos);
		int result = ChanceClient.sendPacketWithType(req, 1);

		if (result == 1) {
			List list;
			synchronized (ChanceClient.bngListLock) {
				list = ChanceClient.bngListRows;
				// The copy is taken before clear, so the returned list survives the next download.
				listData = new ArrayList<BngMode>();
				listData.addAll(list);
				list.clear();
			}
		}
		return listData;
	}

	public static ArrayList downloadBngDbList(int cid, int pos) {
		ArrayList listData = null;
		DownBngReq req = new DownBngReq();
		// dFlag 2 uses DbID and reads queue38.
		req.setdFlag(2);
		req.setDbID(cid);
		req.setTotal(pos);
		int result = ChanceClient.sendPacketWithType(req, 1);

		if (result == 1) {
			List list;
			synchronized (ChanceClient.queue38Lock) {
				list = ChanceClient.queue38;
				listData = new ArrayList<BngMode>();
				listData.addAll(list);
				list.clear();
			}
		}
		return listData;
	}

	public static BngMode downloadBng(int cid, int otherUserCID) {
		BngMode bngMode = null;
		DownBngReq req = new DownBngReq();
		req.setdFlag(3);
		req.setBngCID(cid);
		req.setBngID(otherUserCID);
		int result = ChanceClient.sendPacketWithType(req, 1);

		if (result == 1) {
			List list;
			synchronized (ChanceClient.queue36Lock) {
				list = ChanceClient.queue36;
				if (list.size() > 0) {
					bngMode = ((BngMode) list.get(0));
				} else {
					bngMode = new BngMode();
					bngMode.setBng_CID(-1);
					bngMode.setBng_ID(-1);
				}
				list.clear();
			}
		}
		return bngMode;
	}

	public static ArrayList downloadBngComments(int cid,
			int userCid, int type, int pos) {
		ArrayList listdata = null;
		DownBngReq req = new DownBngReq();
		req.setdFlag(4);
		req.setBngCID(cid);
		req.setBngID(userCid);
		// dFlag 4 puts type into BngCmt_ID and reads queue39.
		req.setBngCmt_ID(type);
		req.setTotal(pos);
		int result = ChanceClient.sendPacketWithType(req, 1);

		if (result == 1) {
			List list;
			synchronized (ChanceClient.queue39Lock) {
				list = ChanceClient.queue39;
				listdata = new ArrayList<BngCmtMode>();
				listdata.addAll(list);
				list.clear();
			}
		}
		return listdata;
	}

	public static BngSetMode downloadBngSettings() {
		BngSetMode mode = null;
		DownBngReq req = new DownBngReq();
		// dFlag 5 needs no arguments and returns the first queue40 entry or null.
		req.setdFlag(5);
		int result = ChanceClient.sendPacketWithType(req, 1);

		if (result == 1) {
			List list;
			synchronized (ChanceClient.queue40Lock) {
				list = ChanceClient.queue40;
				if (list.size() > 0) {
					mode = ((BngSetMode) list.get(0));
				}
				list.clear();
			}
		}
		return mode;
	}

	public static ArrayList downloadBngHps(int cid,
			int userCid, int type, int pos) {
		ArrayList listData = null;
		DownBngReq req = new DownBngReq();
		req.setdFlag(6);
		req.setBngCID(cid);
		req.setBngID(userCid);
		// dFlag 6 puts type into HpID and reads queue41.
		req.setHpID(type);
		req.setTotal(pos);
		int result = ChanceClient.sendPacketWithType(req, 1);

		if (result == 1) {
			List list;
			synchronized (ChanceClient.queue41Lock) {
				list = ChanceClient.queue41;
				listData = new ArrayList();
				listData.addAll(list);
				list.clear();
			}
		}
		return listData;
	}
}
