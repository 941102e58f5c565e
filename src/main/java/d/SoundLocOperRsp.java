/*
 * Reply to sound-source localization under message ID 0x01001001, the request ID 0x1001 plus
 * 0x01000000. It repeats the request's flag, originator, located role, signal strength and volume
 * but has no participant list, so only those five values are carried back.
 */
package d;

/**
 * 声源定位操作返回  消息ID:0x01001001(16781313)
 *
 */
public class SoundLocOperRsp extends PacketData{
	/**
	 * 声源定位交互状态  标志位见枚举类型：SlFlag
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
	public int getFlag() {
		return flag;
	}
	public SoundLocOperRsp(){
		setClassType(getClass().getName());
		setMsgID(0x01001001);
	}
	public void setFlag(int flag) {
		this.flag = flag;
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
