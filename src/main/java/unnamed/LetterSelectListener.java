/*
 * Scrolls the person list to the first entry whose name starts with the letter tapped on the side
 * bar.
 */
package unnamed;

import com.ralnevio.ui.more.ChoosePersonActivity;
import com.ralnevio.ui.views.SideBar;

//右侧边栏事件处理，点击后跳转到相应位置
public final class LetterSelectListener implements SideBar.LetterChangeListener {
    private ChoosePersonActivity activity;

    public LetterSelectListener(ChoosePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLetterChanged(String letter) {
        ChoosePersonActivity.PersonAdapter personAdapter = this.activity.adapter;
        // Only the first character of the side-bar letter is compared.
        char c = letter.charAt(0);
        int position = -1;
        for (int i = 0; ; i++) {
            if (i >= personAdapter.getCount()) {
                break;
            }
            // Compares the upper-cased first character of each entry's second value, so "bob"
            // matches "B"; the scan stops at the first hit.
            if (personAdapter.persons.get(i).second.toUpperCase().charAt(0) == c) {
                position = i;
                break;
            }
        }

        // -1 means nothing matched, and the list keeps its current position.
        if (position != -1) {
            this.activity.listView.setSelection(position);
        }
    }

    public LetterSelectListener() {
    }
}
