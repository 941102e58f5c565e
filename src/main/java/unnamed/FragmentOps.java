/*
 * Declares, with no implementation, an abstract set of support-library fragment and dialog
 * operations plus two count queries. The fragment operations return a FragmentOps so calls can be
 * chained, but the two int getters return counts, so either of them ends a chain.
 */
package unnamed;

import android.support.v4.app.Fragment;

/**
 * Every operation returns the FragmentOps itself, so further calls can be chained on the result.
 */
public abstract class FragmentOps {
	public abstract FragmentOps beginTransaction();
    public abstract FragmentOps showDialog(final android.support.v4.app.DialogFragment dialog);
    public abstract FragmentOps showDialogWithTag(final android.support.v4.app.DialogFragment dialog, final String tag);
    public abstract FragmentOps addFragment(final int layoutResId, final Fragment fragment, final String tag);
    public abstract FragmentOps removeFragment(final Fragment fragment);
    public abstract FragmentOps detachFragment(final Fragment fragment);
    public abstract FragmentOps attachFragment(final Fragment fragment);
    public abstract FragmentOps clearFragments();
    public abstract int getFragmentCount();
    public abstract int getBackStackEntryCount();
}
