/*
 * Request packet asking for an activity or item score ranking; it carries activity ID, item ID,
 * flag, page and a self-rank switch, and its constructor stamps message ID 4107 into the
 * PacketData base.
 */
package d;

public class DownActivityOrItemScoreReq extends PacketData {

	private int aID;
	private int itID;
	private int flag;
	private int page;
	private boolean selfRank;

	public DownActivityOrItemScoreReq() {
		// getClass() returns the runtime class, so a subclass would record its own name here, not
		// this one.
		setClassType(getClass().getName());
		setMsgID(4107);
	}

	public boolean isSelfRank() {
		return selfRank;
	}

	public void setSelfRank(boolean selfRank) {
		this.selfRank = selfRank;
	}

	public int getaID() {
		return aID;
	}

	public void setaID(int aID) {
		this.aID = aID;
	}

	public int getItID() {
		return itID;
	}

	public void setItID(int itID) {
		this.itID = itID;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
