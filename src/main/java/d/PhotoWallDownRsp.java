/*
 * Reply to the album request: it echoes a pull flag and carries the list of diary-and-comment
 * entries under message ID 0x01000E01, which is the request ID 0x0E01 plus 0x01000000.
 */
package d;

import com.ralnevio.platform.mode.DiaryAndCommentMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册查看回复  消息ID:0x01000E01(16780801)
 *
 */
public class PhotoWallDownRsp extends PacketData{
	/**
	 *  标记位:按该字段的值上下拉 参考值： 1-普通下拉 2-上拉 3-普通查询  
	 */
	private int flag;
	/**
	 * 回客户端 日记与评论关系列表
	 */
	private List<DiaryAndCommentMode> diaryAndCommentModes = new ArrayList<DiaryAndCommentMode>();
	public PhotoWallDownRsp(){
	         setClassType(getClass().getName());
			 setMsgID(0x01000E01);
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	/**
	 * Returns the live list, which starts empty, so callers may add entries directly.
	 */
	public List<DiaryAndCommentMode> getDiaryAndCommentModes() {
		return diaryAndCommentModes;
	}
	public void setDiaryAndCommentModes(
			List<DiaryAndCommentMode> diaryAndCommentModes) {
		this.diaryAndCommentModes = diaryAndCommentModes;
	}

}
