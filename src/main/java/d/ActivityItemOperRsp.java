package d;

/** The reply to an operation on an event item. */
public class ActivityItemOperRsp extends PacketData {

	public ActivityItemOperRsp() {
		setMsgID(16781321);
		setClassType(this.getClass().getName());
	}

	private int flag;

	private boolean suc;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public boolean isSuc() {
		return suc;
	}

	public void setSuc(boolean suc) {
		this.suc = suc;
	}
}
