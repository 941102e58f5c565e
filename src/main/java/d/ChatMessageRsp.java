/*
 * Response carrying one SigChatMsgMode, the same payload as ChatMessageReq under a different
 * message ID.
 */
package d;

import com.ralnevio.platform.mode.SigChatMsgMode;

public class ChatMessageRsp extends PacketData{

	private SigChatMsgMode sigChatMsgMode;
	
	public ChatMessageRsp(){
		this.setClassType(this.getClass().getName());
        this.setMsgID(16777729);
	}

	public SigChatMsgMode getSigChatMsgMode() {
		return sigChatMsgMode;
	}

	public void setSigChatMsgMode(SigChatMsgMode sigChatMsgMode) {
		this.sigChatMsgMode = sigChatMsgMode;
	}
	
}
