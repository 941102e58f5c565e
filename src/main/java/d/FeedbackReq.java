/*
 * Request carrying free-text feedback, message ID 2049; feedbackContent is the only payload and is
 * null until set.
 */
package d;

/**
 * 反馈信息请求
 * 
 */
public class FeedbackReq extends PacketData {

	private String feedbackContent;

	public FeedbackReq() {
		setClassType(getClass().getName());
		setMsgID(2049);
	}

	public String getFeedbackContent() {
		return feedbackContent;
	}

	public void setFeedbackContent(String feedbackContent) {
		this.feedbackContent = feedbackContent;
	}
}
