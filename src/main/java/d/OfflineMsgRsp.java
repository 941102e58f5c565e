/*
 * Reply with message ID 16779521 that carries two flags, one for an error and one for having no
 * offline messages. Both default to false.
 */
package d;

//离线消息返回
public class OfflineMsgRsp extends PacketData {

	public OfflineMsgRsp() {
		setClassType(this.getClass().getName());
		setMsgID(16779521);
	}

	private boolean hasError;
	private boolean hasNoOfflineMsg;

	public boolean isHasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	public boolean isHasNoOfflineMsg() {
		return hasNoOfflineMsg;
	}

	public void setHasNoOfflineMsg(boolean hasNoOfflineMsg) {
		this.hasNoOfflineMsg = hasNoOfflineMsg;
	}

}
