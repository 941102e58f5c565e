/*
 * Steps a fling with decaying velocity: each call turns the velocities into a move for the elapsed
 * time, reports it to listener, and scales the velocities by friction.
 */
package unnamed;

import com.ralnevio.ui.camera.polites.GestureImageView;

public final class InertiaScroller implements GestureLongPressListener {

	private float friction = 0.95f;
	private float minVelocity = 10.0f;
	
	float velocityX;
	float velocityY;
	
	FriendStore listener;
	
	@Override
	public boolean onLongPress(GestureImageView view, long timeDeltaMillis) {
		
		// For example, 32 ms at a velocityX of 500 gives a deltaX of 16, and velocityX then drops
		// to 475.
		float timeDelta = (float) timeDeltaMillis / 1000.0f;
		float deltaX = velocityX * timeDelta;
		float deltaY = velocityY * timeDelta;
		
		// Decrease velocities according to the friction
		velocityX *= friction;
		velocityY *= friction;

		// Steps continue only while both axes stay above 10, so a purely horizontal fling ends
		// after one step.
		boolean condition = Math.abs(velocityX) > minVelocity && Math.abs(velocityY) > minVelocity;
		
		if (listener != null) {
			listener.onFling(deltaX, deltaY);
		}
		
		return condition;
	}	

}
