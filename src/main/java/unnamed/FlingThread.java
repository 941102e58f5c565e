/*
 * Runs an animation loop off the UI thread. Each step asks the callback to advance by the time
 * elapsed, posts a redraw, and then waits up to 32 ms on the view's frameLock to pace itself.
 * startAnimation and stopAnimation wake the thread through notifyAll, and it waits on its own
 * monitor whenever it is not animating. The callback's return value decides whether another step
 * follows.
 */
package unnamed;

import com.ralnevio.ui.camera.polites.GestureImageView;

import java.util.concurrent.TimeUnit;

public final class FlingThread extends Thread {

	private GestureImageView view;
	/**
	 * Cleared only by stopAnimation, which ends the outer loop and so the thread.
	 */
	private boolean running = false;
	
	public boolean animating = false;

	public GestureLongPressListener callback;
	private long lastTime = -1;

	public FlingThread(GestureImageView view, String name) {
		super(name);
		this.view = view;
	}

	@Override
	public void run() {

		running = true;
		while (running) {
			// The callback must be set before startAnimation; otherwise the thread goes straight
			// back to waiting.
			while (animating && callback != null) {

				long thisTime = System.currentTimeMillis();
				// The delta runs from the previous step, or from startAnimation's timestamp on the
				// first step.
				animating = callback.onLongPress(view, thisTime - lastTime);
				view.postInvalidate();
				lastTime = thisTime;

				// Try to acquire the view's frame lock in frame-rate time.
				// This keeps the thread from spinning wildly.
				while (animating) {
					try {
						if (view.frameLock.tryAcquire(32, TimeUnit.MILLISECONDS))
							break;
					} catch (InterruptedException ie) {
						animating = false;
					}
				}
			}

			synchronized (this) {
				if (running && (!animating || callback == null)) {
					try {
						wait();
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}

	public synchronized void stopAnimation() {
		running = false;
		animating = false;
		notifyAll();
	}

	public synchronized void startAnimation() {
		lastTime = System.currentTimeMillis();
		animating = true;
		notifyAll();
	}
}
