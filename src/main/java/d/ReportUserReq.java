/*
 * Report-a-user request, message ID 0x806 (2054), naming the target, a numeric report reason and
 * the key chat messages as evidence.
 */
package d;

import com.ralnevio.platform.mode.RptChatMsg;

import java.util.List;

/**
 * 举报用户请求 消息ID：0x00000806(2054)
 *
 */
public class ReportUserReq extends PacketData{
	public ReportUserReq(){
		setClassType(getClass().getName());
		// 0x806 is 0x0806; the short cast leaves 2054 unchanged.
		setMsgID((short)0x806);
	}
	/**
	 * 目标用户id
	 */
	private int targetCID;
	
	/**
	 * 举报类型/理由 0x00000000-USR_VIO_FAKE_ALAC_PHONE_NUM (虚假报案电话) 0x00000001-USR_VIO_THR_NON_STR(宣扬非常规性关系或性滥交)
	 */
	private int reportType;
	public int getTargetCID() {
		return targetCID;
	}
	public void setTargetCID(int targetCID) {
		this.targetCID = targetCID;
	}
	
	public int getReportType() {
		return reportType;
	}
	public void setReportType(int reportType) {
		this.reportType = reportType;
	}
	/**
	 * 聊天消息结构体  写上关键的 举报消息就好
	 * @see RptChatMsg
	 */
	private List<RptChatMsg> rptChatMsgs;

	/**
	 * Returns null until setRptChatMsgs is called, since the list has no initial value.
	 */
	public List<RptChatMsg> getRptChatMsgs() {
		return rptChatMsgs;
	}

	public void setRptChatMsgs(List<RptChatMsg> rptChatMsgs) {
		this.rptChatMsgs = rptChatMsgs;
	}
	
	
}
