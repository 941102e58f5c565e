/*
 * Response packet to the play query, message ID 16780550, which is 3334 plus 16777216. It echoes
 * the query flag and returns four lists, plays, comments, settings and pet choice records, each
 * serialized under a short Jackson key from c1 to c5.
 */
package d;

import com.ralnevio.platform.mode.BngCmtMode;
import com.ralnevio.platform.mode.BngHpRecd;
import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.platform.mode.BngSetMode;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 玩法流程自查询响应
 */
public class DownBngRsp extends PacketData{

	/**
	 * Serialized under c1, the same key DownBngReq uses for its own dFlag.
	 */
	private int dFlag;                           //查询标识位--玩法请求返回的标识位
	/**
	 * All four lists start null and stay so unless their setter runs, so readers must test each
	 * one.
	 */
	private List<BngMode> bngModes;              //玩法数据
	private List<BngCmtMode> bngCmtModes;        //玩法评论(玩法评论的回复)数据
	private List<BngSetMode> bngSetModes;        //玩法设置
	private List<BngHpRecd> bngHpRecds;          //宠物选择记录
	
	
	public DownBngRsp(){
		setClassType(getClass().getName());
		setMsgID(16780550);
	}


	@JsonProperty("c1")
	public int getdFlag() {
		return dFlag;
	}


	public void setdFlag(int dFlag) {
		this.dFlag = dFlag;
	}

    @JsonProperty("c2")
	public List<BngMode> getBngModes() {
		return bngModes;
	}


	public void setBngModes(List<BngMode> bngModes) {
		this.bngModes = bngModes;
	}


	@JsonProperty("c3")
	public List<BngCmtMode> getBngCmtModes() {
		return bngCmtModes;
	}


	public void setBngCmtModes(List<BngCmtMode> bngCmtModes) {
		this.bngCmtModes = bngCmtModes;
	}


	@JsonProperty("c4")
	public List<BngSetMode> getBngSetModes() {
		return bngSetModes;
	}

	
	public void setBngSetModes(List<BngSetMode> bngSetModes) {
		this.bngSetModes = bngSetModes;
	}

	@JsonProperty("c5")
	public List<BngHpRecd> getBngHpRecds() {
		return bngHpRecds;
	}


	public void setBngHpRecds(List<BngHpRecd> bngHpRecds) {
		this.bngHpRecds = bngHpRecds;
	}
	

}
