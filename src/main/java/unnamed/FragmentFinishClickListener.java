/*
 * Click handler that finishes the activity hosting the given TaskDesItemFragment; it reads
 * getActivity() at click time, so the fragment must still be attached then.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.event.TaskDesItemFragment;

public final class FragmentFinishClickListener implements View.OnClickListener {
	public FragmentFinishClickListener(final TaskDesItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		fragment.getActivity().finish();
	}

	private TaskDesItemFragment fragment;
}
