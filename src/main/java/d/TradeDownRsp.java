/*
 * Response packet holding an int flag plus lists of ShopInfo, CmdtInfo, CmdtCmtInfo, DstCardInfo
 * and PurInfo records. The constructor stamps the class name and a fixed message ID onto the
 * PacketData base. Jackson writes the six fields under keys c1 through c6, which are declared on
 * the getters.
 */
package d;

import com.ralnevio.platform.mode.CmdtCmtInfo;
import com.ralnevio.platform.mode.CmdtInfo;
import com.ralnevio.platform.mode.DstCardInfo;
import com.ralnevio.platform.mode.PurInfo;
import com.ralnevio.platform.mode.ShopInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TradeDownRsp extends PacketData{

	/**
	 * Takes the runtime class name, so a subclass would report its own name.
	 */
	public TradeDownRsp() {
		super();
		setClassType(getClass().getName());
		setMsgID(285212675);
	}
	
	
	/**
	 * A plain int, so it reads 0 when never set or when c1 is missing from the input.
	 */
	private int dFlag;
	/**
	 * Each list stays null until set, and the setters keep the caller's list itself.
	 */
	private List<ShopInfo> shopInfos;
	private List<CmdtInfo> cmdtInfos;
	private List<CmdtCmtInfo> cmdtCmtInfos;
	private List<DstCardInfo> dstCardInfos;
	private List<PurInfo> purInfos;

	
	
	
	/**
	 * Jackson pairs this annotated getter with setdFlag, so both reading and writing use key c1.
	 */
	@JsonProperty("c1")
	public int getdFlag() {
		return dFlag;
	}


	public void setdFlag(int dFlag) {
		this.dFlag = dFlag;
	}

	@JsonProperty("c2")
	public List<ShopInfo> getShopInfos() {
		return shopInfos;
	}


	public void setShopInfos(List<ShopInfo> shopInfos) {
		this.shopInfos = shopInfos;
	}

	@JsonProperty("c3")
	public List<CmdtInfo> getCmdtInfos() {
		return cmdtInfos;
	}


	public void setCmdtInfos(List<CmdtInfo> cmdtInfos) {
		this.cmdtInfos = cmdtInfos;
	}

	@JsonProperty("c4")
	public List<CmdtCmtInfo> getCmdtCmtInfos() {
		return cmdtCmtInfos;
	}


	public void setCmdtCmtInfos(List<CmdtCmtInfo> cmdtCmtInfos) {
		this.cmdtCmtInfos = cmdtCmtInfos;
	}


	@JsonProperty("c5")
	public List<DstCardInfo> getDstCardInfos() {
		return dstCardInfos;
	}


	public void setDstCardInfos(List<DstCardInfo> dstCardInfos) {
		this.dstCardInfos = dstCardInfos;
	}


	@JsonProperty("c6")
	public List<PurInfo> getPurInfos() {
		return purInfos;
	}


	public void setPurInfos(List<PurInfo> purInfos) {
		this.purInfos = purInfos;
	}
	
	

}
