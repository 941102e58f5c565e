/*
 * Request with message ID 771 that names one diary by target UID and diary ID, plus a relation
 * type. All three are ints that default to 0.
 */
package d;

//下载好友日志请求
public class FreshnewsDiaryDownloadReq extends PacketData {

	public FreshnewsDiaryDownloadReq() {
		setClassType(this.getClass().getName());
		setMsgID(771);
	}

	private int targetUID;
	private int diaryID;
	private int relationType;

	public int getTargetUID() {
		return targetUID;
	}

	public void setTargetUID(int targetUID) {
		this.targetUID = targetUID;
	}

	public int getDiaryID() {
		return diaryID;
	}

	public void setDiaryID(int diaryID) {
		this.diaryID = diaryID;
	}

	public int getRelationType() {
		return relationType;
	}

	public void setRelationType(int relationType) {
		this.relationType = relationType;
	}

	
}
