/*
 * Sound-source localization operation, message ID 0x1001 (4097), carrying the interaction state
 * flag, originator and located role IDs, signal strength, volume and a participant list. Numeric
 * fields default to zero and the participant list starts empty rather than null, so a reader can
 * iterate it even when the sender added nobody.
 */
package d;

import java.util.ArrayList;
import java.util.List;

/**
 * 声源定位操作信息  消息ID:0x00001001(4097)
 *
 */
public class SoundLocOperReq extends PacketData{
	/**
	 * 声源定位交互状态 见定义枚举值SlFlag
	 */
	private int flag;
	/**
	 * 发起者角色ID 
	 */
	private int originator;
	/**
	 * 被定位人的角色id 
	 */
	private int participator;
	/**
	 * 信号强度 
	 */
	private double radioStrength;
	/**
	 * 音量 
	 */
	private double volume;
	/**
	 * 声源定位参与者列表  被定位人为了方便添加到这里 
	 */
	private List<String> participatorList = new ArrayList<String>();
	public int getFlag() {
		return flag;
	}
	public SoundLocOperReq(){
		setClassType(getClass().getName());
		setMsgID((short)0x1001);
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	/**
	 * Returns the live list; adding to it changes this request.
	 */
	public List<String> getParticipatorList() {
		return participatorList;
	}
	public void setParticipatorList(List<String> participatorList) {
		this.participatorList = participatorList;
	}
	public int getOriginator() {
		return originator;
	}
	public void setOriginator(int originator) {
		this.originator = originator;
	}
	public int getParticipator() {
		return participator;
	}
	public void setParticipator(int participator) {
		this.participator = participator;
	}
	public double getRadioStrength() {
		return radioStrength;
	}
	public void setRadioStrength(double radioStrength) {
		this.radioStrength = radioStrength;
	}
	public double getVolume() {
		return volume;
	}
	public void setVolume(double volume) {
		this.volume = volume;
	}
	
}
