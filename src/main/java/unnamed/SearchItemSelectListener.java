/*
 * Forwards each selected position, together with the held SearchView, to SearchView's static ˋ
 * method; clearing the selection triggers nothing.
 */
package unnamed;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;

public final class SearchItemSelectListener implements AdapterView.OnItemSelectedListener {
    private SearchView searchView;

    public SearchItemSelectListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Only the position is passed on; the row view and the id j are dropped.
        SearchView.ˋ(this.searchView, i);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
