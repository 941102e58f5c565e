/*
 * Gesture listener that keeps the x and y velocities of the latest fling in package-visible fields
 * and reports every fling as consumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FlingVelocityListener extends GestureDetector.SimpleOnGestureListener {
    
	float velocityX, velocityY;
	
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
    	velocityX = vX;
    	velocityY = vY;
        return true;
    }
}
