/*
 * Contract for supplying a child view by position and for reporting whether that supply is ready.
 */
package unnamed;

import android.view.View;

public interface ViewHolderCallback {

    View getChildView(int position);

    boolean isReady();

}
