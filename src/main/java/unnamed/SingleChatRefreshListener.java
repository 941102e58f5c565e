/*
 * Pull-to-refresh handler for the single chat screen that loads older message history. It also
 * holds static helpers that insert a diary with its list state into the provider at
 * DiaryCommentUris.uri22, and that delete or update rows there. onRefresh passes the first
 * message's date to HistoryLoadTask and clears canLoadMore, so further pulls are turned away until
 * that flag is set again. The database helpers return false when the resolver throws.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.DiaryMode;
import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.diary.DiaryEditActivity;
import com.ralnevio.ui.layout.PullLoadListView;
import com.ralnevio.ui.message.MessageEntity;

import java.util.ArrayList;

/**
 * 刷新下拉监听
 * 
 * 
 */
public final class SingleChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	private SingleChatActivity activity;

	public SingleChatRefreshListener(SingleChatActivity activity) {
		this.activity = activity;
	}

	public SingleChatRefreshListener() {
	}

	@Override
	public void onRefresh() {
		// Nothing is loaded during the first fill or when canLoadMore is false. Instead the header
		// is reset through state 3 and updateHeader at once, so the pull ends without a request.
		if (activity.initialLoad || !activity.canLoadMore) {
			PullLoadListView listView = SingleChatActivity.getMessageList(activity);
			listView.state = 3;
			listView.updateHeader();
			return;
		}
		if (SingleChatActivity.getMessages(activity).size() > 0
				&& SingleChatActivity.getMessages(activity).get(0) != null) {
			// The first message's date is the point from which the task fetches earlier history.
			String time = ((MessageEntity) SingleChatActivity.getMessages(activity).get(0)).getDate();
			// The flag is cleared before the task starts, so a quick second pull takes the
			// early-return branch above.
			activity.canLoadMore = false;
			CommonUtils.executeTask(activity.new HistoryLoadTask(SingleChatActivity
					.getActivity(activity), SingleChatActivity.getUserId(activity), SingleChatActivity.getChatId(activity),
					time));
		} else {
			PullLoadListView listView = SingleChatActivity.getMessageList(activity);
			listView.state = 3;
			listView.updateHeader();
		}
	}

	/**
	 * Flattens the @ list and the with list into name strings and id strings with
	 * LengthPrefixCodec, then inserts one row holding the diary fields, the visibility and the
	 * list state. The hasMore and loading flags are stored as 1 or 0.
	 */
	public static void saveDiary(DiaryEditActivity activity, int visibility, DiaryListState state) {
		DiaryMode diaryMode = state.mode;
		ArrayList<String> l = new ArrayList<String>();
		ArrayList<String> l2 = new ArrayList<String>();
		// Names and ids are built in one loop, so segment i of each string describes the same
		// user. For example, two tagged users give two-segment strings in both.
		for (int i = 0; i < diaryMode.getAtList().size(); i++) {
			l.add(((AtMode) diaryMode.getAtList().get(i)).getAtName());
			l2.add(String.valueOf(((AtMode) diaryMode.getAtList().get(i)).getAtCID()));
		}
		String atNames = LengthPrefixCodec.wrapSegments(l);
		String atCIDs = LengthPrefixCodec.wrapSegments(l2);
		ArrayList<String> l3 = new ArrayList<String>();
		ArrayList<String> l4 = new ArrayList<String>();
		for (int i = 0; i < diaryMode.getWithList().size(); i++) {
			l3.add(((AtMode) diaryMode.getWithList().get(i)).getAtName());
			l4.add(String.valueOf(((AtMode) diaryMode.getWithList().get(i)).getAtCID()));
		}
		String withNames = LengthPrefixCodec.wrapSegments(l3);
		String withCIDs = LengthPrefixCodec.wrapSegments(l4);
		ContentValues values = new ContentValues();
		values.put("field2", diaryMode.getC_Diary_CID());
		values.put("field3", diaryMode.getC_Diary_DiaryID());
		values.put("field4", diaryMode.getC_Diary_UserID());
		values.put("field5", diaryMode.getC_Diary_UserNickName());
		values.put("field6", diaryMode.getC_Diary_Content());
		values.put("field7", diaryMode.getC_Diary_Time());
		values.put("field8", diaryMode.getC_Diary_Address());
		values.put("field9", diaryMode.getC_Diary_Authority());
		values.put("field10", diaryMode.getC_Diary_DiaryType());
		values.put("field19", diaryMode.getC_Diary_Property());
		values.put("field11", diaryMode.getC_Diary_CommentNum());
		values.put("field12", diaryMode.getC_Diary_PariseNum());
		values.put("field13", withCIDs);
		values.put("field35", withNames);
		values.put("field14", diaryMode.getC_Diary_DiaryPicURL());
		values.put("field15", diaryMode.getC_Diary_ThumbURL());
		values.put("field16", diaryMode.getC_Diary_Audio());
		values.put("field17", diaryMode.getC_Diary_Audio_TotalTime());
		values.put("field18", diaryMode.getC_Diary_Audio_PlayCount());
		values.put("field31", diaryMode.isAtType());
		values.put("field32", atNames);
		values.put("field33", atCIDs);
		values.put("field0", visibility);
		values.put("field20", state.pageIndex);
		values.put("field34", diaryMode.getpShape());
		values.put("field21", state.sortType);
		values.put("field22", state.totalCount);
		// state.items must be an ArrayList of strings for this cast and the encoding to work.
		values.put("field24", LengthPrefixCodec.wrapSegments((ArrayList<String>) state.items));
		values.put("field25", state.hasMore == true ? 1 : 0);
		values.put("field26", state.loading == true ? 1 : 0);
		values.put("field27", state.pageSize);
		values.put("field29", state.startOffset);
		values.put("field28", state.loadedCount);
		values.put("field30", state.mode.getC_Diary_Self_NickName());
		values.put("field36", state.keyword);
		activity.getContentResolver().insert(DiaryCommentUris.uri22,values);
	}

	/**
	 * Deletes rows whose field0 matches the uid and whose field1 matches the entity id. A true
	 * result only means the resolver did not throw, even when no row matched.
	 */
	public static boolean deleteDiary(Context context,int diaryuid, long diaryEntityID) {
		String where = "field0=" + diaryuid + " and field1=" + diaryEntityID;
		try {
			context.getContentResolver().delete(DiaryCommentUris.uri22, where, null);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Writes appendFlag into field20 of the rows matching the same field0 and field1 filter that
	 * deleteDiary uses. It returns false only if the resolver throws.
	 */
	public static boolean updateDiaryPriority(Context context,int diaryuid, long diaryEntityID, int appendFlag) {
		String where = "field0=" + diaryuid + " and field1=" + diaryEntityID;
		try {
			ContentValues values = new ContentValues();
			values.put("field20", appendFlag);
			context.getContentResolver().update(DiaryCommentUris.uri22, values, where, null);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Moves every row whose field20 is 2 to the value 3 in one update. It returns false only if
	 * the resolver throws.
	 */
	public static boolean updateDiaryState(ClientService service) {
		try {
			ContentValues values = new ContentValues();
			values.put("field20", 3);
			service.getContentResolver().update(DiaryCommentUris.uri22, values, "field20 = 2", null);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
