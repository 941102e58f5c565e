package unnamed;

import com.ralnevio.ui.groupchat.AtGroupChatActivity;
import com.ralnevio.ui.views.SideBar;

/**
 * Touching a letter of the mention list's index scrolls to the first member under that letter.
 */
public final class LetterChangedListener implements SideBar.LetterChangeListener {
    private AtGroupChatActivity activity;

    public LetterChangedListener(AtGroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        for (int i = 0; i < AtGroupChatActivity.getMembers(activity).size(); i++) {
            String sortLetter = AtGroupChatActivity.getMembers(activity).get(i).second;
            if (sortLetter != null && sortLetter.equalsIgnoreCase(letter)) {
                AtGroupChatActivity.getMemberList(activity).setSelection(i);
                return;
            }
        }
    }
}
