/*
 * Supplies the per-diary option menus for the diary list adapter. Each action finds the diary in
 * DiaryCache by the row's title, opens a three-entry ListChoiceDialog, and attaches a click
 * listener that carries the ids and cached item it needs. Another user's diary gets
 * DiaryOptionListener; the user's own diary gets DiaryMenuClickListener.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.ralnevio.ui.views.MeasureListView;

import java.util.ArrayList;

public final class DiaryMenuAdapter extends DiaryListAdapter2 {
    public DiaryMenuAdapter(Activity activity, ArrayList diaryItems, MeasureListView listView, Handler handler) {
        super(activity, diaryItems, listView, handler);
    }

    @Override
    public final void onOtherDiaryAction(Activity activity, int position) {
        DiaryCache.getInstance();
        // The cache is keyed by the row's title. If there is no cached entry, item is null and the
        // next line throws.
        DiaryItem item = DiaryCache.getDiary(this.diaries.get(position).title);
        int diaryId = item.cachedDiary.getDiary().getC_Diary_DiaryID();
        int cid = item.cachedDiary.getDiary().getC_Diary_CID();
        String[] options = {activity.getResources().getString(R.string.diary_menu_collect), activity.getResources().getString(R.string.diary_menu_share), activity.getResources().getString(R.string.diary_menu_delete)};
        ListChoiceDialog dialog = new ListChoiceDialog(this.activity, options);
        dialog.listView.setOnItemClickListener(new DiaryOptionListener(this, cid, diaryId, dialog, item));
    }

    @Override
    public final void onOwnDiaryAction(Activity activity, int position) {
        DiaryCache.getInstance();
        DiaryItem diaryItem = DiaryCache.getDiary(this.diaries.get(position).title);
        int diaryId = diaryItem.cachedDiary.getDiary().getC_Diary_DiaryID();
        String[] strArr = new String[]{activity.getResources().getString(R.string.diary_menu_hide), activity.getResources().getString(R.string.diary_menu_share), activity.getResources().getString(R.string.diary_menu_delete)};
        int property = diaryItem.cachedDiary.getDiary().getC_Diary_Property();
        ListChoiceDialog dialog = new ListChoiceDialog(activity, strArr);
        // The list is enabled explicitly here; the other menu does not do this.
        dialog.listView.setEnabled(true);
        dialog.listView.setOnItemClickListener(new DiaryMenuClickListener(this, dialog, activity, diaryId, property, diaryItem));
    }
}
