/*
 * Request naming one target by int ID; the setter's parameter is called targetUId, but it sets
 * targetCID.
 */
package d;

public class AttLoveReadAuthDownReq extends PacketData{
	private int targetCID;
	
	public AttLoveReadAuthDownReq(){
    	this.setClassType(this.getClass().getName());
        this.setMsgID(4102);
    }

	public int getTargetCID() {
		return targetCID;
	}

	public void setTargetCID(int targetUId) {
		this.targetCID = targetUId;
	}
	
}
