package unnamed;

/**
 * Every operation returns a FragmentTransactionOps, so further calls can be chained on the result.
 */
public abstract class FragmentOps {
	public abstract FragmentTransactionOps beginTransaction();
    public abstract FragmentTransactionOps showDialog(final android.support.v4.app.DialogFragment dialog);
    public abstract FragmentTransactionOps showDialogWithTag(final android.support.v4.app.DialogFragment dialog, final String tag);
    public abstract FragmentTransactionOps addFragment(final int layoutResId, final BaseFragment2 fragment, final String tag);
    public abstract FragmentTransactionOps removeFragment(final BaseFragment2 fragment);
    public abstract FragmentTransactionOps detachFragment(final BaseFragment2 fragment);
    public abstract FragmentTransactionOps attachFragment(final BaseFragment2 fragment);
    public abstract FragmentTransactionOps clearFragments();
    /**
     * The fragment count and the back-stack entry count are separate figures and need not match.
     */
    public abstract int getFragmentCount();
    public abstract int getBackStackEntryCount();
}
