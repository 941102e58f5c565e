/*
 * Personal drop-package operation request, message ID 0x1002 (4098), naming the acting user and
 * the target by ID and nickname, whether the actor started it, and a result flag. Both nicknames
 * are null and the ints zero until set; the constructor stamps only class type and message ID.
 */
package d;

/**
 * 个人丢包操作  消息ID：0x00001002（4098）
 * @see com.ralnevio.platform.mode.ThrowPersonMode
 *
 */
public class ThrowPersonOperReq extends PacketData{
	public ThrowPersonOperReq(){
		setClassType(getClass().getName());
		setMsgID((short)0x1002);
	}
	/**
	 * 丢包人id 
	 */
	private int selfCID;
	/**
	 * 自身昵称 
	 */
	private String selfNickName;
	/**
	 * 被丢包人的id 
	 */
	private int targetCID;
	/**
	 * 被丢包人的昵称 
	 */
	private String targetNickName;
	/**
	 * 主动被动 true-主动 false-被动
	 */
	private boolean initiative;
	/**
	 * 丢包结果
	 */
	private int flag;
	public int getSelfCID() {
		return selfCID;
	}
	public void setSelfCID(int selfCID) {
		this.selfCID = selfCID;
	}
	public String getSelfNickName() {
		return selfNickName;
	}
	public void setSelfNickName(String selfNickName) {
		this.selfNickName = selfNickName;
	}
	public int getTargetCID() {
		return targetCID;
	}
	public void setTargetCID(int targetCID) {
		this.targetCID = targetCID;
	}
	public String getTargetNickName() {
		return targetNickName;
	}
	public void setTargetNickName(String targetNickName) {
		this.targetNickName = targetNickName;
	}
	/**
	 * The accessor is named isInitiative, so bean tools see the property as initiative.
	 */
	public boolean isInitiative() {
		return initiative;
	}
	public void setInitiative(boolean initiative) {
		this.initiative = initiative;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}

}
