/*
 * Reply that pairs a target UID with that user's avatar URL.
 */
package d;

//请求用户头像地址返回
public class GetUserAvaterURLRsp extends PacketData {
	public GetUserAvaterURLRsp() {
		setClassType(this.getClass().getName());
		setMsgID(16779009);
	}
	
	/**目标用户UID*/
	private String targetUID;
	/**目标用户头像URL*/
	private String picUrl;
	
	public String getTargetUID() {
		return targetUID;
	}

	public void setTargetUID(String targetUID) {
		this.targetUID = targetUID;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	
}
