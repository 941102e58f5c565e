/*
 * Reply to the drop-package operation, message ID 0x01001002, with a result flag, a success flag
 * and a list of drop-package structures.
 */
package d;

import com.ralnevio.platform.mode.ThrowPersonMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人丢包操作回复  消息ID：0x01001002（16781314）
 * @see ThrowPersonMode
 *
 */
public class ThrowPersonOperRsp extends PacketData{
	public ThrowPersonOperRsp(){
		setClassType(getClass().getName());
		setMsgID(0x01001002);
	}
	/**
	 * 结果
	 */
	private int flag;
	/**
	 * 是否成功
	 */
	private boolean isSuc;
	/**
	 * 响应用的丢包结构体  ThrowPersonMode
	 */
	private List<ThrowPersonMode> throwPersonModes = new ArrayList<ThrowPersonMode>();
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public boolean isSuc() {
		return isSuc;
	}
	public void setSuc(boolean isSuc) {
		this.isSuc = isSuc;
	}
	/**
	 * The list starts empty and is returned live, so a handler can append results without calling
	 * the setter.
	 */
	public List<ThrowPersonMode> getThrowPersonModes() {
		return throwPersonModes;
	}
	public void setThrowPersonModes(List<ThrowPersonMode> throwPersonModes) {
		this.throwPersonModes = throwPersonModes;
	}

}
