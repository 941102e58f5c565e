/*
 * Response packet whose single boolean reports whether an update succeeded and is false until set.
 */
package d;

public class UpdateTableRsp extends PacketData {

	public UpdateTableRsp() {
		super();
		setClassType(getClass().getName());
		setMsgID(16777459);
	}
	
	private boolean isUpdateSuc;

	/**
	 * Jackson derives the property name updateSuc from this is-getter.
	 */
	public boolean isUpdateSuc() {
		return isUpdateSuc;
	}

	public void setUpdateSuc(boolean isUpdateSuc) {
		this.isUpdateSuc = isUpdateSuc;
	}
	
}
