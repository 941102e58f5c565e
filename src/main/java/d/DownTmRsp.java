/*
 * Response packet to the team query, message ID 16781573, which is 4357 plus 16777216. It echoes
 * dFlag and returns a team number and icon as strings, plus lists of teams, settings, members,
 * channels and channel comments, each under a Jackson key. Keys follow getter order, not field
 * order: tmIcon is c6, the comment list c7 and tmID c8.
 */
package d;

import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.platform.mode.TmSetMode;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 团队响应信息(返回数据)
 *
 */
public class DownTmRsp extends PacketData {

	private int dFlag; // 查询标识
	/**
	 * A String here, while DownTmReq sends tmID as an int, so callers convert between the two
	 * types.
	 */
	private String tmID; // 团队号
	/**
	 * Every list starts null; readers must check each one before iterating.
	 */
	private List<TmMode> tmModes; // 团队信息
	private List<TmSetMode> tmSetModes; // 团队设置
	private List<TmMemMode> tmMemModes; // 团队成员
	private List<TmCnlMode> tmCnlModes; // 频道信息
	private List<TmCnlCmtMode> tmCnlCmtModes; // 频道评论
	private String tmIcon; // 团队图标

	public DownTmRsp() {

		setClassType(getClass().getName());
		setMsgID(16781573);
	}

	@JsonProperty("c1")
	public int getdFlag() {
		return dFlag;
	}

	public void setdFlag(int dFlag) {
		this.dFlag = dFlag;
	}

	@JsonProperty("c2")
	public List<TmMode> getTmModes() {
		return tmModes;
	}

	public void setTmModes(List<TmMode> tmModes) {
		this.tmModes = tmModes;
	}

	@JsonProperty("c3")
	public List<TmSetMode> getTmSetModes() {
		return tmSetModes;
	}

	public void setTmSetModes(List<TmSetMode> tmSetModes) {
		this.tmSetModes = tmSetModes;
	}

	@JsonProperty("c4")
	public List<TmMemMode> getTmMemModes() {
		return tmMemModes;
	}

	public void setTmMemModes(List<TmMemMode> tmMemModes) {
		this.tmMemModes = tmMemModes;
	}

	@JsonProperty("c5")
	public List<TmCnlMode> getTmCnlModes() {
		return tmCnlModes;
	}

	public void setTmCnlModes(List<TmCnlMode> tmCnlModes) {
		this.tmCnlModes = tmCnlModes;
	}

	@JsonProperty("c6")
	public String getTmIcon() {
		return tmIcon;
	}

	public void setTmIcon(String tmIcon) {
		this.tmIcon = tmIcon;
	}

	@JsonProperty("c7")
	public List<TmCnlCmtMode> getTmCnlCmtModes() {
		return tmCnlCmtModes;
	}

	public void setTmCnlCmtModes(List<TmCnlCmtMode> tmCnlCmtModes) {
		this.tmCnlCmtModes = tmCnlCmtModes;
	}

	@JsonProperty("c8")
	public String getTmID() {
		return tmID;
	}

	public void setTmID(String tmID) {
		this.tmID = tmID;
	}

}
