/*
 * Request packet carrying one TradeOpMode, the same payload type as TradeOpNtRsp, under key c1 but
 * stamped with its own message ID.
 */
package d;

import com.ralnevio.platform.mode.TradeOpMode;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TradeOpReq extends PacketData {

	public TradeOpReq() {
		setClassType(getClass().getName());
		setMsgID(268435457);
	}
	
	private TradeOpMode tradeOpMode;

	@JsonProperty("c1")
	public TradeOpMode getTradeOpMode() {
		return tradeOpMode;
	}

	public void setTradeOpMode(TradeOpMode tradeOpMode) {
		this.tradeOpMode = tradeOpMode;
	}
	
	
}
