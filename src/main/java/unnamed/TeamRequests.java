/*
 * Sends team and channel requests through ChanceClient.sendPacketWithType with type 1 and, when
 * that call returns 1, reads the reply from one of ChanceClient's shared static queues. Team
 * changes travel as a TmOpReq around a TmOpMode whose operFlag picks the action, channel changes
 * as a TmCnlOpReq around a TmCnlOpMode with an opFlag, and reads as a DownTmReq whose dFlag and id
 * fields pick what to fetch. Each method takes the queue's paired lock, copies the first entry or
 * all entries, then clears the queue, so a reply is consumed once and leftovers never reach the
 * next caller.
 */
package unnamed;

import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.platform.mode.TmCnlOpMode;
import com.ralnevio.platform.mode.TmCnlOpRtMode;
import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.platform.mode.TmOpMode;
import com.ralnevio.platform.mode.TmOpRtMode;
import com.ralnevio.platform.mode.TmSetMode;

import d.DownTmReq;
import d.TmCnlOpReq;
import d.TmOpReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields of its own; everything shared lives in ChanceClient's
 * queue and lock fields, so calls from several threads meet only on those locks.
 */
public final class TeamRequests {

	/**
	 * Returns the reply for a new team, or null when team is null, the send does not return 1, or
	 * queue28 is empty. Unlike most methods here it writes the client uid into the passed TmMode,
	 * so the caller's object is changed even if the send then fails.
	 */
	public static TmOpRtMode createTeam(TmMode team) {
		TmOpRtMode result = null;
		
		// The null check has to come before setOwnCID, which would otherwise throw
		// NullPointerException on the missing team.
		if (team == null) return null;
		
		// make a request
		TmOpReq req = new TmOpReq();
		// The owner is stamped before the operation is built, and the same TmMode object is then
		// placed in the operation.
		team.setOwnCID(ChanceClient.getUid());
		TmOpMode opMode = new TmOpMode();
		opMode.setTeamMode(team);
		// operFlag is what tells these team requests apart; each team-change method uses its own
		// value or pair of values between 1 and 20, so reusing one would send a different action.
		opMode.setOperFlag(1);
		req.setTmOpMode(opMode);
		
		// Only a return of exactly 1 counts as success; any other value skips the queue, so
		// nothing is read or cleared on that path and the method returns null.
		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue28Lock) {
				List queue = ChanceClient.queue28;
				// Only the first entry is used; if it is another type the cast throws
				// ClassCastException, and then the clear below does not run.
				if (queue.size() > 0) result = (TmOpRtMode) queue.get(0);
				// Clearing drops any further entries too: with two replies queued, the second is
				// discarded rather than handed to the next call.
				queue.clear();
			}
			
			return result;
		}
		
		return null;	
	}

	/**
	 * Sends the team, the commenting member and the text with operFlag 8. There is no null check
	 * here, unlike createTeam, so a null team reaches setTeamMode directly.
	 */
	public static TmOpRtMode commentOnTeam(TmMode team, TmMemMode member, String comment) {
		TmOpRtMode result = null;

		// make a request
		TmOpReq req = new TmOpReq();
		TmOpMode opMode = new TmOpMode();
		opMode.setTeamMode(team);
		opMode.setOperator(member);
		opMode.setComment(comment);
		opMode.setOperFlag(8);
		req.setTmOpMode(opMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue28Lock) {
				List queue = ChanceClient.queue28;
				if (queue.size() > 0) result = (TmOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	/**
	 * members is the list being added and member the one performing the change; both, with the
	 * comment, go into one operation under operFlag 2.
	 */
	public static TmOpRtMode addTeamMembers(TmMode team, List<TmMemMode> members, TmMemMode member, String comment) {
		TmOpRtMode result = null;
		
		// make a request
		TmOpReq req = new TmOpReq();
		TmOpMode opMode = new TmOpMode();
		opMode.setTeamMode(team);
		opMode.setOperMems(members);
		opMode.setOperator(member);
		opMode.setComment(comment);
		opMode.setOperFlag(2);
		req.setTmOpMode(opMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue28Lock) {
				List queue = ChanceClient.queue28;
				if (queue.size() > 0) result = (TmOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	/**
	 * Same shape as addTeamMembers with operFlag 3 and no comment; members is a raw ArrayList, so
	 * its element types are not checked at compile time.
	 */
	public static TmOpRtMode removeTeamMembers(TmMode team, ArrayList members, TmMemMode member) {
		TmOpRtMode result = null;

		// make a request
		TmOpReq req = new TmOpReq();
		TmOpMode opMode = new TmOpMode();
		opMode.setTeamMode(team);
		opMode.setOperMems(members);
		opMode.setOperator(member);
		opMode.setOperFlag(3);
		req.setTmOpMode(opMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue28Lock) {
				List queue = ChanceClient.queue28;
				if (queue.size() > 0) result = (TmOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	/**
	 * Sends the team and acting member with operFlag 4; the returned reply, or null, is the only
	 * sign of the outcome.
	 */
	public static TmOpRtMode dismissTeam(TmMode team, TmMemMode member) {
		TmOpRtMode result = null;

		// make a request
		TmOpReq req = new TmOpReq();
		TmOpMode opMode = new TmOpMode();
		opMode.setTeamMode(team);
		opMode.setOperator(member);
		opMode.setOperFlag(4);
		req.setTmOpMode(opMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue28Lock) {
				List queue = ChanceClient.queue28;
				if (queue.size() > 0) result = (TmOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	/**
	 * Sends only the team with operFlag 5; restoreTeam below differs solely by using 6.
	 */
	public static TmOpRtMode archiveTeam(TmMode team) {
		TmOpRtMode result = null;

		// make a request
		TmOpReq req = new TmOpReq();
		TmOpMode opMode = new TmOpMode();
		opMode.setTeamMode(team);
		opMode.setOperFlag(5);
		req.setTmOpMode(opMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue28Lock) {
				List queue = ChanceClient.queue28;
				if (queue.size() > 0) result = (TmOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	/**
	 * Mirror of archiveTeam with operFlag 6, reading the same queue28.
	 */
	public static TmOpRtMode restoreTeam(TmMode team) {
		TmOpRtMode result = null;

		// make a request
		TmOpReq req = new TmOpReq();
		TmOpMode opMode = new TmOpMode();
		opMode.setTeamMode(team);
		opMode.setOperFlag(6);
		req.setTmOpMode(opMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue28Lock) {
				List queue = ChanceClient.queue28;
				if (queue.size() > 0) result = (TmOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	/**
	 * The boolean goes into setShieldMsg, not into the flag, so operFlag stays 7 for both true and
	 * false; setTeamFlag by contrast encodes its boolean in the flag itself.
	 */
	public static TmOpRtMode setTeamShieldMsg(TmMode team, boolean shieldFlag) {
		TmOpRtMode result = null;

		// make a request
		TmOpReq req = new TmOpReq();
		TmOpMode opMode = new TmOpMode();
		opMode.setTeamMode(team);
		opMode.setShieldMsg(shieldFlag);
		opMode.setOperFlag(7);
		req.setTmOpMode(opMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue28Lock) {
				List queue = ChanceClient.queue28;
				if (queue.size() > 0) result = (TmOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	/**
	 * Sends the list in operMems with operFlag 9; addTeamMember (10) and setTeamAdmins (11) fill
	 * the same field, so the flag alone decides how the list is read.
	 */
	public static TmOpRtMode setTeamMembers(TmMode team, ArrayList members) {
		TmOpRtMode result = null;

		// make a request
		TmOpReq req = new TmOpReq();
		TmOpMode opMode = new TmOpMode();
		opMode.setTeamMode(team);
		opMode.setOperMems(members);
		opMode.setOperFlag(9);
		req.setTmOpMode(opMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue28Lock) {
				List queue = ChanceClient.queue28;
				if (queue.size() > 0) result = (TmOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	/**
	 * Uses the same operMems field as setTeamMembers; only operFlag 11 instead of 9 sets this
	 * request apart.
	 */
	public static TmOpRtMode setTeamAdmins(TmMode team, ArrayList admins) {
		TmOpRtMode result = null;

		// make a request
		TmOpReq req = new TmOpReq();
		TmOpMode opMode = new TmOpMode();
		opMode.setTeamMode(team);
		opMode.setOperMems(admins);
		opMode.setOperFlag(11);
		req.setTmOpMode(opMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue28Lock) {
				List queue = ChanceClient.queue28;
				if (queue.size() > 0) result = (TmOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	/**
	 * Wraps the single member in a new one-element list so it travels in operMems like the list
	 * methods, with operFlag 10; a null member becomes a list holding one null.
	 */
	public static TmOpRtMode addTeamMember(TmMode team, TmMemMode member) {
		TmOpRtMode result = null;

		// make a request
		TmOpReq req = new TmOpReq();
		TmOpMode opMode = new TmOpMode();
		opMode.setTeamMode(team);
		List<TmMemMode> members = new ArrayList<TmMemMode>();
		members.add(member);
		opMode.setOperMems(members);
		opMode.setOperFlag(10);
		req.setTmOpMode(opMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue28Lock) {
				List queue = ChanceClient.queue28;
				if (queue.size() > 0) result = (TmOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	/**
	 * Returns a new list copied from queue29, or null when the send does not return 1. An empty
	 * queue gives an empty list, not null, so null is the only sign of a failed send.
	 */
	public static ArrayList listAllTeams() {
		ArrayList result = null;

		DownTmReq req = new DownTmReq();
		req.setdFlag(1);
		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			synchronized(ChanceClient.queue29Lock) {
				List queue = ChanceClient.queue29;
				// Copying into a fresh list before the clear is what lets the caller keep the
				// results: clearing queue29 afterwards leaves the returned list untouched.
				result = new ArrayList();
				result.addAll(queue);
				queue.clear();
			}
		}

		return result;	
	}

	/**
	 * Puts groupCID in tgCID with dFlag 7; replies are read from queue29, the same queue as
	 * listAllTeams and both searches, so these calls contend on one lock.
	 */
	public static ArrayList listTeamsByGroup(int groupCID) {
		ArrayList result = null;

		DownTmReq req = new DownTmReq();
		req.setTgCID(groupCID);
		req.setdFlag(7);
		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			synchronized(ChanceClient.queue29Lock) {
				List queue = ChanceClient.queue29;
				result = new ArrayList();
				result.addAll(queue);
				queue.clear();
			}
		}

		return result;
	}

	/**
	 * Fetches one team by id with dFlag 4. Failure and an empty queue both fall through to the
	 * single return, so either gives null.
	 */
	public static TmMode getTeam(int teamID) {
		TmMode result = null;

		DownTmReq req = new DownTmReq();
		req.setdFlag(4);
		req.setTmID(teamID);
		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue29Lock) {
				List queue = ChanceClient.queue29;
				if (queue.size() > 0) result = (TmMode) queue.get(0);
				queue.clear();
			}
		}

		return result;
	}

	/**
	 * Settings replies are read from queue31 rather than queue29, so this takes queue31Lock; dFlag
	 * 2 with the team id.
	 */
	public static TmSetMode getTeamSettings(int teamID) {
		TmSetMode result = null;

		DownTmReq req = new DownTmReq();
		req.setdFlag(2);
		req.setTmID(teamID);
		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue31Lock) {
				List queue = ChanceClient.queue31;
				if (queue.size() > 0) result = (TmSetMode) queue.get(0);
				queue.clear();
			}
		}

		return result;
	}

	/**
	 * dFlag 3 with only the team id; listTeamChannelMembers sends the same dFlag and also sets
	 * tcID, and both read queue30.
	 */
	public static ArrayList listTeamMembers(int teamID) {
		ArrayList result = null;

		DownTmReq req = new DownTmReq();
		req.setdFlag(3);
		req.setTmID(teamID);
		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			synchronized(ChanceClient.queue30Lock) {
				List queue = ChanceClient.queue30;
				result = new ArrayList();
				result.addAll(queue);
				queue.clear();
			}
		}

		return result;
	}

	/**
	 * Shares queue30 and its lock with the member lists; only dFlag 9 in the request differs.
	 */
	public static ArrayList listTeamRecords(int teamId) {
		ArrayList result = null;

		DownTmReq req = new DownTmReq();
		req.setdFlag(9);
		req.setTmID(teamId);
		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			synchronized(ChanceClient.queue30Lock) {
				List queue = ChanceClient.queue30;
				result = new ArrayList();
				result.addAll(queue);
				queue.clear();
			}
		}

		return result;
	}

	/**
	 * Like createTeam, returns null at once for a null tcMode and otherwise writes the client uid
	 * into it as owner, then sends opFlag 1 with the members; replies come from queue32.
	 */
	public static TmCnlOpRtMode addChannelMembers(TmCnlMode tcMode, ArrayList members) {
		TmCnlOpRtMode result = null;

		if (tcMode == null) return null;

		// make a request
		TmCnlOpReq req = new TmCnlOpReq();
		tcMode.setOwnCID(ChanceClient.getUid());
		TmCnlOpMode cnlOpMode = new TmCnlOpMode();
		cnlOpMode.settCnlMode(tcMode);
		cnlOpMode.setOpFlag(1);
		cnlOpMode.setOpMems(members);
		req.setTcMode(cnlOpMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue32Lock) {
				List queue = ChanceClient.queue32;
				if (queue.size() > 0) result = (TmCnlOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;	
	}

	/**
	 * Sends the channel and one member through setOptor with opFlag 7; no member list is set.
	 */
	public static TmCnlOpRtMode setChannelOperator(TmCnlMode tcMode, TmMemMode member) {
		TmCnlOpRtMode result = null;

		// make a request
		TmCnlOpReq req = new TmCnlOpReq();
		TmCnlOpMode cnlOpMode = new TmCnlOpMode();
		cnlOpMode.settCnlMode(tcMode);
		cnlOpMode.setOptor(member);
		cnlOpMode.setOpFlag(7);
		req.setTcMode(cnlOpMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue32Lock) {
				List queue = ChanceClient.queue32;
				if (queue.size() > 0) result = (TmCnlOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	/**
	 * Sends tcMode, the members and the acting member with opFlag 2; removeChannelMembers below
	 * sends the same three fields with opFlag 3.
	 */
	public static TmCnlOpRtMode createChannelWithMembers(TmCnlMode tcMode, ArrayList members, TmMemMode optMember) {
		TmCnlOpRtMode result = null;

		// make a request
		TmCnlOpReq req = new TmCnlOpReq();
		TmCnlOpMode cnlOpMode = new TmCnlOpMode();
		cnlOpMode.settCnlMode(tcMode);	
		cnlOpMode.setOpMems(members);
		cnlOpMode.setOptor(optMember);
		cnlOpMode.setOpFlag(2);
		req.setTcMode(cnlOpMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue32Lock) {
				List queue = ChanceClient.queue32;
				if (queue.size() > 0) result = (TmCnlOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	public static TmCnlOpRtMode removeChannelMembers(TmCnlMode tcMode, ArrayList members, TmMemMode optMember) {
		TmCnlOpRtMode result = null;

		// make a request
		TmCnlOpReq req = new TmCnlOpReq();
		TmCnlOpMode cnlOpMode = new TmCnlOpMode();
		cnlOpMode.settCnlMode(tcMode);	
		cnlOpMode.setOpMems(members);
		cnlOpMode.setOptor(optMember);
		cnlOpMode.setOpFlag(3);
		req.setTcMode(cnlOpMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue32Lock) {
				List queue = ChanceClient.queue32;
				if (queue.size() > 0) result = (TmCnlOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	/**
	 * Sends the channel and one member with opFlag 4; addChannelOperator uses 5 and
	 * setChannelOperator 7 with the same two fields.
	 */
	public static TmCnlOpRtMode removeChannelOperator(TmCnlMode tcMode, TmMemMode optMember) {
		TmCnlOpRtMode result = null;

		// make a request
		TmCnlOpReq req = new TmCnlOpReq();
		TmCnlOpMode cnlOpMode = new TmCnlOpMode();
		cnlOpMode.settCnlMode(tcMode);
		cnlOpMode.setOptor(optMember);
		cnlOpMode.setOpFlag(4);
		req.setTcMode(cnlOpMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue32Lock) {
				List queue = ChanceClient.queue32;
				if (queue.size() > 0) result = (TmCnlOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	/**
	 * Mirror of removeChannelOperator with opFlag 5, reading queue32.
	 */
	public static TmCnlOpRtMode addChannelOperator(TmCnlMode tcMode, TmMemMode optMember) {
		TmCnlOpRtMode result = null;

		// make a request
		TmCnlOpReq req = new TmCnlOpReq();
		TmCnlOpMode cnlOpMode = new TmCnlOpMode();
		cnlOpMode.settCnlMode(tcMode);
		cnlOpMode.setOptor(optMember);
		cnlOpMode.setOpFlag(5);
		req.setTcMode(cnlOpMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue32Lock) {
				List queue = ChanceClient.queue32;
				if (queue.size() > 0) result = (TmCnlOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	/**
	 * Sends only the channel with opFlag 6; restoreChannel uses 9 with the same single field.
	 */
	public static TmCnlOpRtMode archiveChannel(TmCnlMode tcMode) {
		TmCnlOpRtMode result = null;

		// make a request
		TmCnlOpReq req = new TmCnlOpReq();
		TmCnlOpMode cnlOpMode = new TmCnlOpMode();
		cnlOpMode.settCnlMode(tcMode);
		cnlOpMode.setOpFlag(6);
		req.setTcMode(cnlOpMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue32Lock) {
				List queue = ChanceClient.queue32;
				if (queue.size() > 0) result = (TmCnlOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	/**
	 * The one channel method that sets no TmCnlMode: the comment object, via setTmCnlCmtMode, is
	 * all the request carries besides opFlag 8.
	 */
	public static TmCnlOpRtMode commentOnChannel(TmCnlCmtMode cnlCmtMode) {
		TmCnlOpRtMode result = null;

		// make a request
		TmCnlOpReq req = new TmCnlOpReq();
		TmCnlOpMode cnlOpMode = new TmCnlOpMode();
		cnlOpMode.setTmCnlCmtMode(cnlCmtMode);
		cnlOpMode.setOpFlag(8);
		req.setTcMode(cnlOpMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue32Lock) {
				List queue = ChanceClient.queue32;
				if (queue.size() > 0) result = (TmCnlOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	/**
	 * Mirror of archiveChannel with opFlag 9.
	 */
	public static TmCnlOpRtMode restoreChannel(TmCnlMode tcMode) {
		TmCnlOpRtMode result = null;

		// make a request
		TmCnlOpReq req = new TmCnlOpReq();
		TmCnlOpMode cnlOpMode = new TmCnlOpMode();
		cnlOpMode.settCnlMode(tcMode);
		cnlOpMode.setOpFlag(9);
		req.setTcMode(cnlOpMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue32Lock) {
				List queue = ChanceClient.queue32;
				if (queue.size() > 0) result = (TmCnlOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	/**
	 * Same dFlag 3 and queue30 as listTeamMembers; the added tcID is the only difference in the
	 * request.
	 */
	public static ArrayList listTeamChannelMembers(int tmCID, int tcCID) {
		ArrayList result = null;
		
		DownTmReq req = new DownTmReq();
		req.setdFlag(3);
		req.setTmID(tmCID);
		req.setTcID(tcCID);
		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			synchronized(ChanceClient.queue30Lock) {
				List queue = ChanceClient.queue30;
				result = new ArrayList();
				result.addAll(queue);
				queue.clear();
			}
		}
		
		return result;
	}

	/**
	 * Paged history: startHistID goes into oldID and count into total, with dFlag 5. A call with
	 * 120 and 20 sends oldID 120 and total 20; the whole of queue33 is copied, so the number
	 * returned depends on what arrived there.
	 */
	public static ArrayList listTeamHistory(int tmCID, int startHistID, int count) {
		ArrayList result = null;
		
		DownTmReq req = new DownTmReq();
		req.setdFlag(5);
		req.setTmID(tmCID);
		req.setOldID(startHistID);
		req.setTotal(count);
		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			synchronized(ChanceClient.queue33Lock) {
				List queue = ChanceClient.queue33;
				result = new ArrayList();
				result.addAll(queue);
				queue.clear();
			}
		}
		
		return result;
	}

	/**
	 * Same paging as listTeamHistory with dFlag 10; queue33 is shared with listTeamHistory,
	 * listGroupHistory and listChannelLogs.
	 */
	public static ArrayList listTeamLogs(int tmID, int startLogID, int count) {
		ArrayList result = null;
		
		DownTmReq req = new DownTmReq();
		req.setdFlag(10);
		req.setTmID(tmID);
		req.setOldID(startLogID);
		req.setTotal(count);
		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			synchronized(ChanceClient.queue33Lock) {
				List  queue = ChanceClient.queue33;
				result = new ArrayList();
				result.addAll(queue);
				queue.clear();
			}
		}
		
		return result;
	}

	/**
	 * The only read that uses queue34 and queue34Lock; dFlag 12 with team and channel ids and the
	 * same oldID and total paging as listTeamHistory.
	 */
	public static ArrayList listChannelHistory(int tmCID, int tcCID, int startHistID, int count) {
		ArrayList result = null;
		
		DownTmReq req = new DownTmReq();
		req.setdFlag(12);
		req.setTmID(tmCID);
		req.setTcID(tcCID);
		req.setOldID(startHistID);
		req.setTotal(count);
		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			synchronized(ChanceClient.queue34Lock) {
				List queue = ChanceClient.queue34;
				result = new ArrayList();
				result.addAll(queue);
				queue.clear();
			}
		}
		
		return result;
	}

	/**
	 * dFlag 13 sets both tgCID and tmID; its replies are read from queue33 like team history, not
	 * from a queue of their own.
	 */
	public static ArrayList listGroupHistory(int tgCID, int tmCID, int startHistID, int count) {
		ArrayList result = null;
		
		DownTmReq req = new DownTmReq();
		req.setdFlag(13);
		req.setTgCID(tgCID);
		req.setTmID(tmCID);
		req.setOldID(startHistID);
		req.setTotal(count);
		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			synchronized(ChanceClient.queue33Lock) {
				List  queue = ChanceClient.queue33;
				result = new ArrayList();
				result.addAll(queue);
				queue.clear();
			}
		}
		
		return result;
	}
	
	/**
	 * Sends only the team with operFlag 12 and reads queue28 like the other team changes.
	 */
	public static TmOpRtMode resetTeamState(TmMode team) {
		TmOpRtMode result = null;

		// make a request
		TmOpReq req = new TmOpReq();
		TmOpMode opMode = new TmOpMode();
		opMode.setTeamMode(team);
		opMode.setOperFlag(12);
		req.setTmOpMode(opMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue28Lock) {
				List queue = ChanceClient.queue28;
				if (queue.size() > 0) result = (TmOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}
	

	/**
	 * The boolean picks the opFlag: true sends 10 and false sends 11, so the two states go out as
	 * distinct operations rather than as a field value.
	 */
	public static TmCnlOpRtMode setChannelFlag(TmCnlMode tcMode, boolean isPublic) {
		TmCnlOpRtMode result = null;

		// make a request
		TmCnlOpReq req = new TmCnlOpReq();
		TmCnlOpMode cnlOpMode = new TmCnlOpMode();
		cnlOpMode.settCnlMode(tcMode);
		if (isPublic) {
			cnlOpMode.setOpFlag(10);
		} else {
			cnlOpMode.setOpFlag(11);
		}
		req.setTcMode(cnlOpMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue32Lock) {
				List queue = ChanceClient.queue32;
				if (queue.size() > 0) result = (TmCnlOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}
	
	/**
	 * true sends operFlag 13, false 14; the reply is read from queue28 like the other team
	 * changes.
	 */
	public static TmOpRtMode setTeamFlag(TmMode team, boolean isPublic) {
		TmOpRtMode result = null;

		// make a request
		TmOpReq req = new TmOpReq();
		TmOpMode cnlOpMode = new TmOpMode();
		cnlOpMode.setTeamMode(team);
		if (isPublic) {
			cnlOpMode.setOperFlag(13);
		} else {
			cnlOpMode.setOperFlag(14);
		}
		req.setTmOpMode(cnlOpMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue28Lock) {
				List queue = ChanceClient.queue28;
				if (queue.size() > 0) result = (TmOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}
	
	/**
	 * open2All true sends operFlag 15, false 16.
	 */
	public static TmOpRtMode setTeamOption(TmMode team, boolean open2All) {
		TmOpRtMode result = null;

		// make a request
		TmOpReq req = new TmOpReq();
		TmOpMode cnlOpMode = new TmOpMode();
		cnlOpMode.setTeamMode(team);
		if (open2All) {
			cnlOpMode.setOperFlag(15);
		} else {
			cnlOpMode.setOperFlag(16);
		}
		req.setTmOpMode(cnlOpMode);

		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue28Lock) {
				List queue = ChanceClient.queue28;
				if (queue.size() > 0) result = (TmOpRtMode) queue.get(0);
				queue.clear();
			}

			return result;
		}

		return null;
	}

	/**
	 * dFlag 14 with team and channel ids and no paging fields; replies come from queue33.
	 */
	public static ArrayList listChannelLogs(int tmID, int tcID) {
		ArrayList result = null;
		
		DownTmReq req = new DownTmReq();
		req.setdFlag(14);
		req.setTmID(tmID);
		req.setTcID(tcID);
		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			synchronized(ChanceClient.queue33Lock) {
				List queue = ChanceClient.queue33;
				result = new ArrayList();
				result.addAll(queue);
				queue.clear();
			}
		}
		
		return result;
	}

	/**
	 * Tag search with dFlag 16: startIndex goes to pageSerNum, not to oldID as in the history
	 * reads, and count to total, so startIndex 40 and count 20 send pageSerNum 40 and total 20.
	 */
	public static ArrayList searchTeamsByTag(String tag, int startIndex, int count) {
		ArrayList result = null;
		
		DownTmReq req = new DownTmReq();
		req.setdFlag(16);
		req.setTmTag(tag);		
		req.setPageSerNum(startIndex);
		req.setTotal(count);
		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			synchronized (ChanceClient.queue29Lock) {
				List queue = ChanceClient.queue29;
				result = new ArrayList();
				result.addAll(queue);
				queue.clear();
			}
		}
		
		return result;
	}
	
	// search by keyword
	public static ArrayList searchTeams(String keyword, int startIndex, int count) {
		// Same paging as searchTeamsByTag but dFlag 15 with the text in keyWord; both read
		// queue29, so a tag search and a keyword search on two threads share queue29Lock.
		ArrayList result = null;
		
		DownTmReq req = new DownTmReq();
		req.setdFlag(15);
		req.setKeyWord(keyword);		
		req.setPageSerNum(startIndex);
		req.setTotal(count);
		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			synchronized (ChanceClient.queue29Lock) {
				List queue = ChanceClient.queue29;
				result = new ArrayList();
				result.addAll(queue);
				queue.clear();
			}
		}
		
		return result;
	}
	
	/**
	 * isHidden true sends operFlag 17, false 18. There is one return at the end, but result is set
	 * only inside the success branch, so a send that does not return 1 still yields null.
	 */
	public static TmOpRtMode setTeamVisibility(TmMode team, boolean isHidden) {
		TmOpRtMode result = null;
		
		TmOpReq req = new TmOpReq();
		TmOpMode opMode = new TmOpMode();
		opMode.setTeamMode(team);
		if (isHidden) opMode.setOperFlag(17);
		else opMode.setOperFlag(18);
		req.setTmOpMode(opMode);
		
		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue28Lock) {
				List queue = ChanceClient.queue28;
				if (queue.size() > 0) result = (TmOpRtMode) queue.get(0);
				queue.clear();
			}
		}		
		
		return result;
	}
	
	/**
	 * The order runs the other way from the other boolean setters: true sends operFlag 20 and
	 * false 19. As in setTeamVisibility, a failed send leaves result null.
	 */
	public static TmOpRtMode setTeamNotify(TmMode team, boolean needNotify) {
		TmOpRtMode result = null;
		
		TmOpReq req = new TmOpReq();
		TmOpMode opMode = new TmOpMode();
		opMode.setTeamMode(team);
		if (needNotify) opMode.setOperFlag(20);
		else opMode.setOperFlag(19);
		req.setTmOpMode(opMode);
		
		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue28Lock) {
				List queue = ChanceClient.queue28;
				if (queue.size() > 0) result = (TmOpRtMode) queue.get(0);
				queue.clear();
			}
		}
		
		return result;
	}
	
	/**
	 * Takes no id and sends dFlag 17; every entry in queue31 is copied out, where getTeamSettings
	 * keeps only the first.
	 */
	public static ArrayList listTeamSettings() {
		ArrayList result = null;

		DownTmReq req = new DownTmReq();
		req.setdFlag(17);
		int res = ChanceClient.sendPacketWithType(req, 1);
		if (res == 1) {
			// get response queue
			synchronized(ChanceClient.queue31Lock) {
				List queue = ChanceClient.queue31;
				// A fresh list again, so the caller's copy survives the clear of queue31 on the
				// next line.
				result = new ArrayList();
				result.addAll(queue);
				queue.clear();
			}
		}

		return result;
	}
	
}
