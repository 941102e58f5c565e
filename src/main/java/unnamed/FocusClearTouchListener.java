/*
 * Clears focus from the touched view on every touch event and returns false, so the event is not
 * consumed and the view still handles it normally.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.filter.GpuImageFilterActivity;

public final class FocusClearTouchListener implements View.OnTouchListener {

	private GpuImageFilterActivity activity;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		v.clearFocus();
		return false;
	}

	public FocusClearTouchListener(GpuImageFilterActivity activity) {
		this.activity = activity;
	}
}
