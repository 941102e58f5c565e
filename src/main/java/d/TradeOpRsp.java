/*
 * Response packet carrying one TradeOpRtMode under JSON key c1. The constructor sets the class
 * name and message ID, and the mode stays null until set.
 */
package d;

import com.ralnevio.platform.mode.TradeOpRtMode;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TradeOpRsp extends PacketData {

	public TradeOpRsp() {
		setClassType(getClass().getName());
		setMsgID(285212673);
	}
	
	private TradeOpRtMode tradeOpRtMode;

	@JsonProperty("c1")
	public TradeOpRtMode getTradeOpRtMode() {
		return tradeOpRtMode;
	}

	public void setTradeOpRtMode(TradeOpRtMode tradeOpRtMode) {
		this.tradeOpRtMode = tradeOpRtMode;
	}
	
}
