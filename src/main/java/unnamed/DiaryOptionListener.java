/*
 * Handles the three entries of the dialog that DiaryMenuAdapter opens for another user's diary.
 * Position 0 runs the adapter's DiaryActionTask, 1 forwards the diary into DiaryEditActivity with
 * the same extras as DiaryMenuClickListener2, and 2 starts a DiaryDeleteTask thread. Each handled
 * entry dismisses the dialog; other positions do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.diary.DiaryEditActivity;

final class DiaryOptionListener implements AdapterView.OnItemClickListener {
    /**
     * Not private, so DiaryDeleteTask can reach the adapter through it.
     */
    final DiaryMenuAdapter parent;
    private int cid;
    private int diaryId;
    private ListChoiceDialog dialog;
    private DiaryItem item;

    DiaryOptionListener(DiaryMenuAdapter adapter, int cid, int diaryId, ListChoiceDialog dialog, DiaryItem item) {
        this.parent = adapter;
        this.cid = cid;
        this.diaryId = diaryId;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case 0:
                // Uses the cid and diaryId fields set at construction time.
                CommonUtils.executeTask(this.parent.new DiaryActionTask(this.cid, this.diaryId));
                this.dialog.dismiss();
                return;
            case 1:
                // Only public diaries written by their owner can be forwarded
                if (this.item.cachedDiary.getDiary().getC_Diary_Property() == 1 && this.item.cachedDiary.getDiary().getC_Diary_CID() == this.item.cachedDiary.getDiary().getC_Diary_UserID()) {
                    String content;
                    String imagePath;
                    // These locals shadow the fields and take their values from the cached diary
                    // instead.
                    int cid = this.item.cachedDiary.getDiary().getC_Diary_CID();
                    int diaryId = Integer.valueOf(this.item.cachedDiary.getDiary().getC_Diary_DiaryID()).intValue();
                    int type = this.item.cachedDiary.getDiary().getC_Diary_DiaryType();
                    int shape = this.item.cachedDiary.getDiary().getpShape();
                    String text = this.item.cachedDiary.getDiary().getC_Diary_Content();
                    // Null or empty text is passed as is. Otherwise nickname "amy" and text "hi"
                    // become "//@amy:hi".
                    if (text == null || text.equals("")) {
                        content = text;
                    } else {
                        content = "//@" + this.item.cachedDiary.getDiary().getC_Diary_Self_NickName() + ":" + text;
                    }
                    // Only the first picture is sent. With no pictures, an empty string is sent.
                    if (this.item.pictures == null || this.item.pictures.size() <= 0) {
                        imagePath = "";
                    } else {
                        imagePath = this.item.pictures.get(0);
                    }
                    Intent intent = new Intent();
                    intent.setClass(this.parent.activity, DiaryEditActivity.class);
                    intent.putExtra("key", imagePath);
                    intent.putExtra("type", type);
                    intent.putExtra("from", AppConstants.modeTwo);
                    intent.putExtra("diarycid", cid);
                    intent.putExtra("diaryid", diaryId);
                    intent.putExtra("content", content);
                    intent.putExtra("cropType", shape);
                    this.parent.activity.startActivity(intent);
                } else {
                    // The forward rule failed, so only the toast is shown; the dialog is still
                    // dismissed after it.
                    CustomToast.makeToast(this.parent.activity, R.string.diary_forward_not_allowed, 0).show();
                }
                this.dialog.dismiss();
                return;
            case 2:
                // Unlike DiaryMenuClickListener2, which deletes by the cached database id, this
                // path gives DiaryDeleteTask the diary's CID and diary id. The dialog is dismissed
                // without waiting for the thread.
                new Thread(new DiaryDeleteTask(this, this.item.cachedDiary.getDiary().getC_Diary_CID(), Integer.valueOf(this.item.cachedDiary.getDiary().getC_Diary_DiaryID()).intValue())).start();
                this.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
