/*
 * Response packet returning ActivityOrItemScoreMode ranking entries plus the selfRank flag, sent
 * as message ID 16781323.
 */
package d;

import com.ralnevio.platform.mode.ActivityOrItemScoreMode;

import java.util.List;

/**
 * 返回排行榜信息
 * 
 */
public class DownActivityOrItemScoreRsp extends PacketData {
	/**
	 * Null until setScoreModes runs, since no empty list is created here.
	 */
	private List<ActivityOrItemScoreMode> scoreModes;
	private boolean selfRank;

	public DownActivityOrItemScoreRsp() {
		setClassType(getClass().getName());
		// 16781323 is the request ID 4107 plus 16777216, the same offset that separates each
		// request and response ID pair in this package.
		setMsgID(16781323);
	}

	public boolean isSelfRank() {
		return selfRank;
	}

	public void setSelfRank(boolean selfRank) {
		this.selfRank = selfRank;
	}

	public List<ActivityOrItemScoreMode> getScoreModes() {
		return scoreModes;
	}

	public void setScoreModes(List<ActivityOrItemScoreMode> scoreModes) {
		this.scoreModes = scoreModes;
	}
}
