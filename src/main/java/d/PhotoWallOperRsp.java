/*
 * Album operation reply carrying a success flag and the owner's subscriber list, with the message
 * ID chosen by the caller, as in the matching request.
 */
package d;

import com.ralnevio.platform.mode.PhotoWallSubscriberMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册操作回复
 *
 */
public class PhotoWallOperRsp extends PacketData{
	/**
	 * 操作是否成功
	 */
	private boolean isOperSuc; //操作状态
	/**
	 * 回客户端：相册拥有者订阅列表
	 */
	private List<PhotoWallSubscriberMode> subscriberModes = new ArrayList<PhotoWallSubscriberMode>();
	/**
	 * Sets neither class type nor message ID, unlike the int constructor.
	 */
	public PhotoWallOperRsp(){}
	public PhotoWallOperRsp(int msgId){
		setClassType(getClass().getName());
		setMsgID(msgId);
	}
	/**
	 * The bean-style accessors isOperSuc and setOperSuc name the property operSuc, not isOperSuc.
	 */
	public boolean isOperSuc() {
		return isOperSuc;
	}
	public void setOperSuc(boolean isOperSuc) {
		this.isOperSuc = isOperSuc;
	}
	public List<PhotoWallSubscriberMode> getSubscriberModes() {
		return subscriberModes;
	}
	public void setSubscriberModes(List<PhotoWallSubscriberMode> subscriberModes) {
		this.subscriberModes = subscriberModes;
	}

}
