/*
 * Request message for paging through a target user's album, with sort type, page size, offset,
 * pull-direction flag and the oldest-diary markers held as plain int fields. The constructor
 * stamps the runtime class name and message ID 0x0E01 on the PacketData base, so a new instance
 * only needs its fields filled through the setters.
 */
package d;

/**
 * 相册查看请求  消息ID:0x00000E01(3585)
 *
 */
public class PhotoWallDownReq extends PacketData{
	/**
	 * 排序类型(只按时间排,可作为综合排序)
	 */
	private int sortType;
	/**
	 * 查询总条数：如果是分页查询，则填入某一次查询最大条数，如果是全部下载，则填入0
	 */
	private int total;
	/**
	 * 查询偏移量
	 */
	private int offset;
	/**
	 * 目标用户id
	 */
	private int targetUID;
	/**
	 *  标记位:按该字段的值上下拉 参考值： 1-普通下拉 2-上拉 3-普通查询
	 */
	private int flag;
	/**
	 * 最早日记的创建ID时间  
	 */
	private int oldestDiaryCID;
	/**
	 * 最早日记的创建ID 
	 */
	private int oldestDiaryID;
	public int getSortType() {
		return sortType;
	}
	/**
	 * The short cast leaves the value unchanged, since 0x0E01 (3585) fits in 16 bits.
	 */
	public PhotoWallDownReq(){
		setClassType(getClass().getName());
		setMsgID((short)0x0E01);
	}
	public void setSortType(int sortType) {
		this.sortType = sortType;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getOffset() {
		return offset;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public int getTargetUID() {
		return targetUID;
	}
	public void setTargetUID(int targetUID) {
		this.targetUID = targetUID;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public int getOldestDiaryCID() {
		return oldestDiaryCID;
	}
	public void setOldestDiaryCID(int oldestDiaryCID) {
		this.oldestDiaryCID = oldestDiaryCID;
	}
	public int getOldestDiaryID() {
		return oldestDiaryID;
	}
	public void setOldestDiaryID(int oldestDiaryID) {
		this.oldestDiaryID = oldestDiaryID;
	}

}
