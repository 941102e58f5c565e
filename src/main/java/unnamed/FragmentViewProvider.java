/*
 * Adapts a fragment to TransitionUtils.ViewSupplier, returning the fragment's view at the moment
 * getView is called rather than a view captured at construction.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

final class FragmentViewProvider implements TransitionUtils.ViewSupplier {
    private Fragment fragment;
    private FragmentOwner owner;

    FragmentViewProvider(FragmentOwner owner, Fragment fragment) {
		this.owner = owner;
    	this.fragment = fragment;
	}

	@Override
    public View getView() {
        return fragment.getView();
    }
}
