/*
 * Jumps the friend list to the first item whose sort text begins with the letter picked on the
 * side bar.
 */
package unnamed;

import com.ralnevio.ui.relation.RelationFriFragment;
import com.ralnevio.ui.views.SideBar;

public final class LetterSelectListener2 implements SideBar.LetterChangeListener {

	private RelationFriFragment fragment;

	public LetterSelectListener2(RelationFriFragment relationFriFragment) {
		this.fragment = relationFriFragment;
	}

	@Override
	public void onLetterChanged(String letter) {
		FriendListAdapter adapter = RelationFriFragment.getAdapter(fragment);
		char letterChar = letter.charAt(0);
		// first item whose sort letter matches
		int i = -1;
		// Linear scan in list order: for letter "B" and second values "a", "b", "B", index 1 is
		// chosen, because the comparison uppercases only the item text.
		for (int j = 0; j < adapter.getCount(); j++) {
			if (adapter.items.get(j).second.toUpperCase().charAt(0) == letterChar) {
				i = j;
				break;
			}
		}

		// With no match the list position stays unchanged.
		if (i != -1) {
			RelationFriFragment.getListView(fragment).setSelection(i);
		}
	}

}
