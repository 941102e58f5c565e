/*
 * Touch listener for GestureImageView that first passes each event to the view's custom touch
 * listener, if one is set. The view's gesture touch listener then decides whether the event is
 * consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.camera.polites.GestureImageView;

public final class GestureTouchListener implements View.OnTouchListener {
	private GestureImageView gestureView;
	public GestureTouchListener (GestureImageView gestureImageView){
		super();
		gestureView = gestureImageView;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (GestureImageView.getCustomTouchListener(gestureView) != null)
				GestureImageView.getCustomTouchListener(gestureView).onTouch(v, event);
		return GestureImageView.getGestureTouchListener(gestureView).onTouch(v, event);
	}
}
