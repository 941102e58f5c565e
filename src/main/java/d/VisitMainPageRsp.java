/*
 * Response packet with one boolean visit flag, false until set, which Jackson exposes as visitSuc.
 */
package d;

public class VisitMainPageRsp extends PacketData {

	public VisitMainPageRsp() {
		super();
		setClassType(getClass().getName());
		setMsgID(16778497);
	}
	
	private boolean isVisitSuc;

	public boolean isVisitSuc() {
		return isVisitSuc;
	}

	public void setVisitSuc(boolean isVisitSuc) {
		this.isVisitSuc = isVisitSuc;
	}
	
}
