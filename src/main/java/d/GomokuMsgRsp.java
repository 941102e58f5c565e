/*
 * Reply with message ID 16781319 that wraps one GomokuMode, the same payload type the request
 * uses, null until set.
 */
package d;

import com.ralnevio.platform.mode.GomokuMode;

//五子棋消息返回
public class GomokuMsgRsp extends PacketData {

	public GomokuMsgRsp() {
		setClassType(this.getClass().getName());
		setMsgID(16781319);
	}

	public GomokuMode getGomokuMode() {
		return gomokuMode;
	}

	public void setGomokuMode(GomokuMode gomokuMode) {
		this.gomokuMode = gomokuMode;
	}

	private GomokuMode gomokuMode;

	
}
