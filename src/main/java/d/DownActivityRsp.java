/*
 * Response packet bundling activity data in one reply: an int flag, lists of ActivityMode,
 * ActivityItemMode and ActivityMoneyMode records, an alipayNum string and a single ActvPsnHmPgMode
 * object. Callers fill it through the setters and read it through the getters; the class adds no
 * logic of its own.
 */
package d;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.platform.mode.ActivityMode;
import com.ralnevio.platform.mode.ActivityMoneyMode;
import com.ralnevio.platform.mode.ActvPsnHmPgMode;

import java.util.List;

/**
 * 自运营活动返回数据
 *
 */
public class DownActivityRsp extends PacketData{
	
	private int flag;
	/**
	 * All three lists start null, unlike the group packets that pre-create an ArrayList, so
	 * readers must test each one before iterating.
	 */
	private List<ActivityMode> activityModes;
	
	private List<ActivityItemMode> activityItemModes;
	private List<ActivityMoneyMode> activityMoneyModes;
	private String alipayNum;
	
	/**
	 * One object rather than a list; it stays null unless setActvPsnHmPgMode is called.
	 */
	private ActvPsnHmPgMode actvPsnHmPgMode;
	
	
	public DownActivityRsp(){
		setClassType(getClass().getName());
		// 16781320 is 4104 plus 16777216, the offset used between each request and response ID
		// pair here.
		setMsgID(16781320);
	}


	public int getFlag() {
		return flag;
	}


	public void setFlag(int flag) {
		this.flag = flag;
	}


	public List<ActivityMode> getActivityModes() {
		return activityModes;
	}


	public void setActivityModes(List<ActivityMode> activityModes) {
		this.activityModes = activityModes;
	}


	public List<ActivityItemMode> getActivityItemModes() {
		return activityItemModes;
	}


	public void setActivityItemModes(List<ActivityItemMode> activityItemModes) {
		this.activityItemModes = activityItemModes;
	}


	public List<ActivityMoneyMode> getActivityMoneyModes() {
		return activityMoneyModes;
	}


	public void setActivityMoneyModes(List<ActivityMoneyMode> activityMoneyModes) {
		this.activityMoneyModes = activityMoneyModes;
	}


	public String getAlipayNum() {
		return alipayNum;
	}


	public void setAlipayNum(String alipayNum) {
		this.alipayNum = alipayNum;
	}


	public ActvPsnHmPgMode getActvPsnHmPgMode() {
		return actvPsnHmPgMode;
	}


	public void setActvPsnHmPgMode(ActvPsnHmPgMode actvPsnHmPgMode) {
		this.actvPsnHmPgMode = actvPsnHmPgMode;
	}
	
	
}
