package unnamed;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

/**
 * The diary's long-press menu: its one entry copies the diary's text to the clipboard; the menu
 * closes.
 */
final class CopyItemListener implements AdapterView.OnItemClickListener {
    private final DiaryListAdapter2.ItemLongClickListener owner;
    private final DiaryItem item;
    private final ClipboardManager clipboard;
    private final Dialog dialog;

    CopyItemListener(DiaryListAdapter2.ItemLongClickListener owner, DiaryItem item, ClipboardManager clipboard, Dialog dialog) {
        this.owner = owner;
        this.item = item;
        this.clipboard = clipboard;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        clipboard.setPrimaryClip(ClipData.newPlainText("diary", item.cachedDiary.getDiary().getC_Diary_Content()));
        dialog.dismiss();
    }
}
