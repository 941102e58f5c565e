/*
 * Starts a friend search from the search screen's text. It first clears the shown results, then
 * requires a logged-in user and a non-empty keyword. It then picks the search type from
 * CommonUtils.getLoginType and stores the new SearchTask on the activity before running it.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.SearchFriendActivity;

public final class SearchClickListener implements View.OnClickListener {
	private SearchFriendActivity activity;

	public SearchClickListener(SearchFriendActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		String keyWord = SearchFriendActivity.getSearchEdit(activity).getText()
				.toString();
		// Clearing comes before the checks, so even a rejected search empties the list.
		activity.neighbors.clear();
		activity.adapter.notifyDataSetChanged();
		if (!ChanceApplication.isLoggedIn()) {
			CustomToast.makeToast(activity.self,
					R.string.login_before_search_members, 0).show();
			return;
		}
		if (TextUtils.isEmpty(keyWord)) {
			CustomToast.makeToast(activity.self,
					R.string.input_key_word_in_search, 0).show();
			return;
		}

		// Type 1 searches with the keyword as typed, and type 2 lowercases it first. Any other
		// type shows a hint toast and empties the field without searching.
		switch (CommonUtils.getLoginType(keyWord)) {
		case 1:
			SearchFriendActivity.setSearchTask(activity,
					activity.new SearchTask(activity.self, 1, keyWord));
			CommonUtils.executeTask(SearchFriendActivity.getSearchTask(activity));
			break;
		case 2:
			keyWord = keyWord.toLowerCase();
			SearchFriendActivity.setSearchTask(
					activity,
					activity.new SearchTask(activity.self, 2, keyWord));
			CommonUtils.executeTask(SearchFriendActivity.getSearchTask(activity));
			break;
		default:
			CustomToast.makeToast(activity.self,
					R.string.inpur_correct_key_word_in_search, 0).show();
			SearchFriendActivity.getSearchEdit(activity).setText("");
		}
	}
}
