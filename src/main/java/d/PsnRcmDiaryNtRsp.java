/*
 * Server-pushed personal diary recommendation under message ID 0x0100011C, carrying one
 * recommended-diary structure that stays null until set, with no other payload.
 */
package d;

import com.ralnevio.platform.mode.RecommDiaryMode;

/**
 * 服务器主动推荐个人日记 消息ID：0x0100011C(16777500)
 *
 */
public class PsnRcmDiaryNtRsp extends PacketData {
	public PsnRcmDiaryNtRsp(){
		setClassType(getClass().getName());
		setMsgID(0x0100011C);
	}
	/**
	 * 推荐的日记 RecommDiaryMode
	 */
	private RecommDiaryMode recommDiaryMode;

	public RecommDiaryMode getRecommDiaryMode() {
		return recommDiaryMode;
	}

	public void setRecommDiaryMode(RecommDiaryMode recommDiaryMode) {
		this.recommDiaryMode = recommDiaryMode;
	}

	

}
