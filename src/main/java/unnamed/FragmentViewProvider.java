package unnamed;

import android.view.View;

/**
 * Reads the fragment's view at each getView call, not once at construction.
 */
final class FragmentViewProvider implements TransitionUtils.ViewSupplier {
    private BaseFragment2 fragment;
    private FragmentOwner owner;

    FragmentViewProvider(FragmentOwner owner, BaseFragment2 fragment) {
		this.owner = owner;
    	this.fragment = fragment;
	}

	@Override
    public View getView() {
        return fragment.getView();
    }
}
