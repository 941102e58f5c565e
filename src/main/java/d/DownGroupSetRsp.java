/*
 * Response returning a group's do-not-disturb flag, message ID 16777736 (520 plus 16777216); the
 * flag is false when unset.
 */
package d;

/**
 * 请求群设置信息返回
 *
 */
public class DownGroupSetRsp extends PacketData {

	private boolean shieldMsg; // 消息免打扰

	public DownGroupSetRsp() {
		setClassType(getClass().getName());
		setMsgID(16777736);
	}

	public boolean isShieldMsg() {
		return shieldMsg;
	}

	public void setShieldMsg(boolean shieldMsg) {
		this.shieldMsg = shieldMsg;
	}
}
