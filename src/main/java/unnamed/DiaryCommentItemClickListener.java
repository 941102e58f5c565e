/*
 * Opens MoreCommentActivity for a tapped diary comment notice. The tapped position indexes the
 * activity's comment list, and that comment's diary id, author id and picture URL are passed as
 * Intent extras under fixed key names.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.ui.diary.MoreCommentActivity;
import com.ralnevio.ui.msg.DiaryCommentNoticeActivity;

public final class DiaryCommentItemClickListener implements AdapterView.OnItemClickListener {
    private DiaryCommentNoticeActivity activity;

    public DiaryCommentItemClickListener(DiaryCommentNoticeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DiaryCommentMode item = (DiaryCommentMode) DiaryCommentNoticeActivity.getComments(activity).get(position);
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // DiaryWriteUserID is filled from getC_DiaryComment_ByCID(), and activityType is always
        // sent as an empty string.
        bundle.putInt("DiaryID", item.getC_DiaryComment_ByDiaryID());
        bundle.putString("activityType", "");
        bundle.putInt("DiaryWriteUserID", item.getC_DiaryComment_ByCID());
        bundle.putString("DiaryUrl", item.getC_DiaryPicUrl());
        intent.putExtras(bundle);
        // An explicit class name together with the activity's context targets the screen directly,
        // with no intent resolution.
        intent.setClass(DiaryCommentNoticeActivity.getContext(activity), MoreCommentActivity.class);
        DiaryCommentNoticeActivity.getContext(activity).startActivity(intent);
    }
}
