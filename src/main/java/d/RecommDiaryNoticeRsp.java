/*
 * Push of a recommended diary, message ID 0x0100011B, one below the personal recommendation push
 * 0x0100011C, carrying a single recommended-diary structure that is null until set.
 */
package d;

import com.ralnevio.platform.mode.RecommDiaryMode;

/**
 * 推荐日记的主动推送  消息ID:0x0100011B(16777499)
 * @see RecommDiaryMode
 *
 */
public class RecommDiaryNoticeRsp extends PacketData{
	public RecommDiaryNoticeRsp(){
		setClassType(getClass().getName());
		setMsgID(0x0100011B);
	}

	private RecommDiaryMode recommDiaryMode;

	public RecommDiaryMode getRecommDiaryMode() {
		return recommDiaryMode;
	}

	public void setRecommDiaryMode(RecommDiaryMode recommDiaryMode) {
		this.recommDiaryMode = recommDiaryMode;
	}

	
	
	

}
