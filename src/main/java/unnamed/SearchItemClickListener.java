/*
 * Passes the position of a clicked row, together with the SearchView it was built with, to
 * SearchView's static ˊ method.
 */
package unnamed;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;

public final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	private SearchView searchView;
	
	public SearchItemClickListener(SearchView sv) {
		this.searchView = sv;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
	        final int position, final long id) {
	    SearchView.ˊ(this.searchView, position);

	}
}
