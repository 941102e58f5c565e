/*
 * Handler that, on any message, assigns sort letters to the remark list's items, sorts them in
 * place with the shared PinyinComparator, then redraws the adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;

final class SortHandler extends Handler
{
    private RemarkListAdapter adapter;
    
    SortHandler(final RemarkListAdapter adapter) {
        this.adapter = adapter;
    }
    
    public final void handleMessage(final Message message) {
        final PinyinComparator pinyinComparator = PinyinComparator.getInstance(this.adapter.activity.getApplicationContext());
        pinyinComparator.assignSortLetters(this.adapter.items);
        // Sorting in place reorders the same list that the adapter and its listeners index by
        // position.
        Collections.sort(this.adapter.items, pinyinComparator);
        this.adapter.notifyDataSetChanged();
    }
}
