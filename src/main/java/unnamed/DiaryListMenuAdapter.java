/*
 * Builds the diary menus for the collection list. Both actions look up the row's DiaryItem in
 * DiaryCache by the list entry's title, open a three-option ListChoiceDialog and attach a click
 * listener carrying the diary's ids. onOwnDiaryAction offers share, transfer and delete and uses
 * DiaryMenuClickListener; onOtherDiaryAction swaps the first option for shield_other_follow and
 * uses DiaryMenuClickListener2.
 */
package unnamed;

import android.app.Activity;

import com.ralnevio.ui.diary.CollectionDiaryActivity;
import com.ralnevio.ui.views.MeasureListView;

import java.util.ArrayList;

public final class DiaryListMenuAdapter extends DiaryListAdapter2 {
    public DiaryListMenuAdapter(CollectionDiaryActivity activity, ArrayList arrayList, MeasureListView measureListView, CollectionDiaryHandler handler) {
        super(activity, arrayList, measureListView, handler);
    }

    @Override
    public final void onOwnDiaryAction(Activity context, int position) {
        // The returned instance is discarded; getDiary is called statically, keyed by the list
        // entry's title.
        DiaryCache.getInstance();
        final DiaryItem diary = DiaryCache.getDiary(diaries.get(position).title);
        final int diaryId = diary.cachedDiary.getDiary().getC_Diary_DiaryID();

        // The option order fixes the positions the click listener switches on: 0, 1 and 2.
        final ListChoiceDialog dialog = new ListChoiceDialog(
                context,
                new String[] {
                        context.getResources().getString(R.string.share_platform),
                        context.getResources().getString(R.string.menu_item_transfer),
                        context.getResources().getString(R.string.menu_item_delete)
                });
        dialog.listView.setEnabled(true);

        // Passes the diary's id, property and cached item so the listener can act without reading
        // the list again.
        dialog.listView.setOnItemClickListener(new DiaryMenuClickListener(
                this,
                dialog,
                context,
                diaryId,
                diary.cachedDiary.getDiary().getC_Diary_Property(),
                diary));
    }

    @Override
    public final void onOtherDiaryAction(Activity context, int position) {
        DiaryCache.getInstance();
        final DiaryItem diary = DiaryCache.getDiary(diaries.get(position).title);
        final int diaryId = diary.cachedDiary.getDiary().getC_Diary_DiaryID();
        // The CID goes to the listener along with the diary id.
        final int diaryCid = diary.cachedDiary.getDiary().getC_Diary_CID();

        // Built on the adapter's activity field, while the option strings come from the context
        // argument.
        final ListChoiceDialog dialog = new ListChoiceDialog(
                activity,
                new String[] {
                        context.getResources().getString(R.string.shield_other_follow),
                        context.getResources().getString(R.string.menu_item_transfer),
                        context.getResources().getString(R.string.menu_item_delete)
                });

        dialog.listView.setOnItemClickListener(new DiaryMenuClickListener2(
                this,
                diaryCid,
                diaryId,
                dialog,
                diary));
    }
}
