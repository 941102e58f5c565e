/*
 * Request carrying one SigChatMsgMode. The constructor records the class name and a fixed message
 * ID.
 */
package d;

import com.ralnevio.platform.mode.SigChatMsgMode;

public class ChatMessageReq extends PacketData{

	private SigChatMsgMode sigChatMsgMode;
	
	public ChatMessageReq(){
		this.setClassType(this.getClass().getName());
        this.setMsgID(513);
	}

	public SigChatMsgMode getSigChatMsgMode() {
		return sigChatMsgMode;
	}

	public void setSigChatMsgMode(SigChatMsgMode sigChatMsgMode) {
		this.sigChatMsgMode = sigChatMsgMode;
	}
	
}
