/*
 * Response carrying completed task records under Jackson key c1, message ID 16781325, which is
 * 4109 plus 16777216.
 */
package d;

import com.ralnevio.platform.mode.HisCmplTask;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 历史完成任务返回
 * 
 */
public class DownHisCmplTaskRsp extends PacketData {

	/**
	 * Null until set; no empty list is pre-created.
	 */
	private List<HisCmplTask> hisCmplTasks;

	public DownHisCmplTaskRsp() {
		setClassType(getClass().getName());
		setMsgID(16781325);
	}

	@JsonProperty("c1")
	public List<HisCmplTask> getHisCmplTasks() {
		return hisCmplTasks;
	}

	public void setHisCmplTasks(List<HisCmplTask> hisCmplTasks) {
		this.hisCmplTasks = hisCmplTasks;
	}

}
