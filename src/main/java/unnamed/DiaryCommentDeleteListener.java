/*
 * Handles the option list shown for one diary comment notice; option 0 deletes that comment. The
 * stored row index picks the comment, which is deleted from the content provider by user id and
 * comment id, then removed from the adapter before the list redraws.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.ui.msg.DiaryCommentNoticeActivity;

public final class DiaryCommentDeleteListener implements AdapterView.OnItemClickListener {
	private DiaryCommentNoticeActivity activity;
	private ListChoiceDialog dialog;
    private int position;

	public DiaryCommentDeleteListener(DiaryCommentNoticeActivity activity,
			int position, ListChoiceDialog dialog) {
		super();
		this.activity = activity;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any other option does nothing and leaves the dialog open.
		if (position == 0) {
			
			DiaryCommentMode item=(DiaryCommentMode) DiaryCommentNoticeActivity.getComments(activity).get(this.position);
		   
			Context context =DiaryCommentNoticeActivity.getContext(activity); 
			// Both ids are joined into the selection text, e.g. user 7 and comment 42 give
			// "field1=7 and field0=42", so only that user's row for that comment matches.
			String where = "field1=" +DiaryCommentNoticeActivity.getUserId(activity)+" and field0="+item.getC_DiaryComment_ID();
			context.getContentResolver().delete(DiaryCommentUris.diaryCommentUri, where, null);
     	   
     	    ((DiaryCommentMode) DiaryCommentNoticeActivity.getAdapter(activity).items.get(this.position)).getC_DiaryComment_ID();
			// The adapter row is removed only after the provider delete; notifyDataSetChanged
			// below then redraws the list without it.
			DiaryCommentNoticeActivity.getAdapter(activity).items.remove(this.position);
			dialog.dismiss();
		
			DiaryCommentNoticeActivity.getAdapter(activity).notifyDataSetChanged();
	}
	}
}
