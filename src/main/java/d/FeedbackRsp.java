/*
 * Reply to feedback, message ID 16779265 (2049 plus 16777216), holding only the success flag.
 */
package d;

/**
 * 服务器反馈信息返回
 * 
 */
public class FeedbackRsp extends PacketData {

	private boolean isSuc;// 请求是否成功

	public FeedbackRsp() {
		setClassType(getClass().getName());
		setMsgID(16779265);
	}

	public boolean isSuc() {
		return isSuc;
	}

	public void setSuc(boolean isSuc) {
		this.isSuc = isSuc;
	}

}
