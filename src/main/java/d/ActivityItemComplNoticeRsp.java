/*
 * Message that carries one ActivityItemComplMode. The constructor records the class name and a
 * fixed message ID, and the accessors just store and return the object.
 */
package d;

import com.ralnevio.platform.mode.ActivityItemComplMode;

public class ActivityItemComplNoticeRsp extends PacketData{
	private ActivityItemComplMode itemComplMode;
	public ActivityItemComplNoticeRsp(){
    	this.setClassType(this.getClass().getName());
        this.setMsgID(16781322);
    }
	public ActivityItemComplMode getItemComplMode() {
		return itemComplMode;
	}
	public void setItemComplMode(ActivityItemComplMode itemComplMode) {
		this.itemComplMode = itemComplMode;
	}
}
