package unnamed;

import com.ralnevio.ui.home.ChanceApplication;

/**
 * Off the UI thread: takes someone else's diary out of the current user's lists: its stored row
 * and its cache entry go (the removal is broadcast to the lists), then the result is told.
 */
final class DiaryDeleteTask implements Runnable {
    private final DiaryOptionListener parent;
    private final int cid;
    private final int diaryId;

    DiaryDeleteTask(DiaryOptionListener parent, int cid, int diaryId) {
        this.parent = parent;
        this.cid = cid;
        this.diaryId = diaryId;
    }

    @Override
    public final void run() {
        boolean deleted;
        try {
            parent.parent.activity.getContentResolver().delete(DiaryCommentUris.uri07,
                    "field0=? and field2=? and field3=?",
                    new String[] {String.valueOf(ChanceApplication.getLoginId()), String.valueOf(cid), String.valueOf(diaryId)});
            DiaryCache.getInstance().removeDiaryAndBroadcast(parent.parent.activity, cid + "-" + diaryId);
            deleted = true;
        } catch (Exception e) {
            deleted = false;
        }
        final boolean result = deleted;
        parent.parent.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomToast.makeToast(parent.parent.activity, result ? R.string.diary_delete_done : R.string.diary_delete_fail, 0).show();
            }
        });
    }
}
