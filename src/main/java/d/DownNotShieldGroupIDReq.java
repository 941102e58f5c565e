/*
 * Payload-free request, message ID 522, for the IDs of groups that are not muted.
 */
package d;

/**
 * 获取非消息免打扰的群组ID
 *
 */
public class DownNotShieldGroupIDReq extends PacketData {

	public DownNotShieldGroupIDReq() {
		setClassType(getClass().getName());
		setMsgID(522);
	}

}
