/*
 * Payload-free request, message ID 519, for every group the user has joined.
 */
package d;

/**
 * 群组自查询请求(获取该用户的所有已加入的分组)
 *
 */
public class DownGroupReq extends PacketData {

	public DownGroupReq() {
		setClassType(getClass().getName());
		setMsgID(519);
	}

}
