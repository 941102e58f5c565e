/*
 * Response packet whose single boolean, false by default, reports upload success. Jackson exposes
 * it as uploadSuc.
 */
package d;

public class UploadTableRsp extends PacketData {

	public UploadTableRsp() {
		super();
		setClassType(getClass().getName());
		setMsgID(16777458);
	}
	
	private boolean isUploadSuc;

	public boolean isUploadSuc() {
		return isUploadSuc;
	}

	public void setUploadSuc(boolean isUploadSuc) {
		this.isUploadSuc = isUploadSuc;
	}
	
}
