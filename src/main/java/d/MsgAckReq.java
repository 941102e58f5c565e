/*
 * Acknowledgement request with message ID 3073 that carries only the base packet fields.
 */
package d;

//消息确认请求
public class MsgAckReq extends PacketData {

	public MsgAckReq() {
		setMsgID(3073);
		setClassType(this.getClass().getName());
	}

}
