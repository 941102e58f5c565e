/*
 * Request with message ID 2305 and no fields beyond the base packet.
 */
package d;

//离线消息请求
public class OfflineMsgReq extends PacketData {

	public OfflineMsgReq() {
		setClassType(this.getClass().getName());
		setMsgID(2305);
	}

}
