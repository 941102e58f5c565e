/*
 * Response holding one success flag, which stays false until setSuc(true) is called.
 */
package d;

public class AttLoveReadAuthUploadRsp extends PacketData{
	private boolean isSuc;
	
	public AttLoveReadAuthUploadRsp(){
    	this.setClassType(this.getClass().getName());
        this.setMsgID(16781317);
    }

	public boolean isSuc() {
		return isSuc;
	}

	public void setSuc(boolean isSuc) {
		this.isSuc = isSuc;
	}
	
}
