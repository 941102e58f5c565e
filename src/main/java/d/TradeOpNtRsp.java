/*
 * Response packet carrying one TradeOpMode under JSON key c1, stamped at construction with its
 * class name and a fixed message ID.
 */
package d;

import com.ralnevio.platform.mode.TradeOpMode;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TradeOpNtRsp extends PacketData {

	public TradeOpNtRsp() {
		setClassType(getClass().getName());
		setMsgID(285212674);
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
