/*
 * When run, finishes the activity that hosts the parent listener's fragment.
 */
package unnamed;

final class FinishActivityRunnable implements Runnable {
	private FinishAfterDismissClickListener parent;

	FinishActivityRunnable(FinishAfterDismissClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.fragment.getActivity().finish();
	}
 }
