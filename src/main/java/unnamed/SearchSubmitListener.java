/*
 * Editor action listener that, for any action ID or key event, passes its stored SearchView to
 * SearchView.ι and returns true, so the action is always reported as consumed.
 */
package unnamed;

import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 提交事件监听
 * 
 * 
 */
public final class SearchSubmitListener implements TextView.OnEditorActionListener
{
    private SearchView searchView;

    public SearchSubmitListener(SearchView view)
    {
        super();
        searchView=view;
    }

    @Override
    public final boolean onEditorAction(final TextView textView,
                                        final int actionId, final KeyEvent event)
    {
    	  SearchView.ι(searchView);
      		

        return true;
    }
}
