/*
 * Callbacks for a list screen: items, empty and error states, and two loading indicators.
 */
package unnamed;

import java.util.ArrayList;

public interface ListLoadView {

    void showItems(ArrayList items);

    void setLoading(boolean loading);

    void showEmpty();

    void setRefreshing(boolean loading);

    void showError();
}
