/*
 * Response holding one boolean check result, which stays false until setCheckResult(true) is
 * called.
 */
package d;

public class CheckAttLoveMarkRsp extends PacketData{
	private boolean checkResult;
	
	public CheckAttLoveMarkRsp(){
    	this.setClassType(this.getClass().getName());
        this.setMsgID(16781316);
    }

	public boolean isCheckResult() {
		return checkResult;
	}

	public void setCheckResult(boolean checkResult) {
		this.checkResult = checkResult;
	}
	
}
