/*
 * Reply with message ID 16777987 that holds one DiaryAndCommentMode, a filter flag and an error
 * code.
 */
package d;

import com.ralnevio.platform.mode.DiaryAndCommentMode;

//下载好友日志返回
public class FreshnewsDiaryDownloadRsp extends PacketData {

	public FreshnewsDiaryDownloadRsp() {
		setClassType(this.getClass().getName());
		setMsgID(16777987);
	}

	/**
	 * Starts null, and isHasFilter starts false, so a reply that only sets errorCode carries no
	 * diary and readers must check for null.
	 */
	private DiaryAndCommentMode diaryAndCommentMode = null;
	private boolean isHasFilter = false;
	private int errorCode;

	public DiaryAndCommentMode getDiaryAndCommentMode() {
		return diaryAndCommentMode;
	}

	public void setDiaryAndCommentMode(DiaryAndCommentMode diaryAndCommentMode) {
		this.diaryAndCommentMode = diaryAndCommentMode;
	}

	public boolean isHasFilter() {
		return isHasFilter;
	}

	public void setHasFilter(boolean isHasFilter) {
		this.isHasFilter = isHasFilter;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	};

	
}
