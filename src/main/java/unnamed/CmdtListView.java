/*
 * Callbacks for an item list screen: items, empty state, and two loading indicators.
 */
package unnamed;

import java.util.ArrayList;

public interface CmdtListView {

    void showItems(ArrayList items);

    void setLoading(boolean loading);

    void showEmpty();

    void setRefreshing(boolean loading);
}
