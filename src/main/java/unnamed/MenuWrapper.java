/*
 * Marker interface that extends Menu without adding any members.
 */
package unnamed;

import android.view.Menu;

public interface MenuWrapper extends Menu {
}
