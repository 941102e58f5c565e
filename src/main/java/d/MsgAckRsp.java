/*
 * Acknowledgement reply with message ID 16780289 and no fields beyond the base packet.
 */
package d;

//消息确认返回
public class MsgAckRsp extends PacketData {

	public MsgAckRsp() {
		setMsgID(16780289);
		setClassType(this.getClass().getName());
	}


}
