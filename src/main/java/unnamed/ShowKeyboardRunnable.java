package unnamed;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for the search view, using the hidden unchecked
 * show method when it is available and falling back to showSoftInput.
 */
public final class ShowKeyboardRunnable implements Runnable {

	private SearchView searchView;

	/**
	 * @param searchView the {@link SearchView} requesting focus
	 */
	public ShowKeyboardRunnable(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public final void run() {
		InputMethodManager im = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (im != null) {
			SearchView.AutoCompleteTextViewReflector reflector = SearchView.HIDDEN_METHOD_INVOKER;
			SearchView view = searchView;
			if (reflector.showSoftInputUnchecked != null) {
				try {
					reflector.showSoftInputUnchecked.invoke(im, 0, null);
					return;
				} catch (Exception e) {
					// fall back to showSoftInput below
				}
			}
			im.showSoftInput(view, 0);
		}
	}
}
