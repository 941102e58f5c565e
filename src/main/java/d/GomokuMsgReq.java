/*
 * Request with message ID 4103 that wraps one GomokuMode, which is null until setGomokuMode is
 * called.
 */
package d;

import com.ralnevio.platform.mode.GomokuMode;

//五子棋消息请求
public class GomokuMsgReq extends PacketData {

	public GomokuMsgReq() {
		setClassType(this.getClass().getName());
		setMsgID(4103);
	}

	public GomokuMode getGomokuMode() {
		return gomokuMode;
	}

	public void setGomokuMode(GomokuMode gomokuMode) {
		this.gomokuMode = gomokuMode;
	}

	private GomokuMode gomokuMode;

	
}
