package unnamed;

import com.ralnevio.ui.camera.polites.GestureImageView;

/**
 * <p>
 * 
 * User defined callback interface for when the GestureImageView is long pressed.
 */
public interface GestureLongPressListener {

	/**
	 * <p>
	 * 
	 * The callback when the View is long pressed.
	 * 
	 * @param view
	 *            The view being long pressed
	 * @param duration
	 *            The duration of the press
	 * @return <code>true</code> if this event was consumed by the listener
	 */
	boolean onLongPress(GestureImageView view, long duration);
}
