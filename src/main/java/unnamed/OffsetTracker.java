/*
 * Tracks a pair of integer offsets, with Integer.MIN_VALUE as a sentinel meaning "leave this axis
 * alone". setPendingOffsets records a request and applies it at once, crossing the axes when
 * swapAxes is set. commitOffsets clears the pending flag and sets both the start and the current
 * offset for each axis it is given.
 */
package unnamed;

public final class OffsetTracker {

	public int offsetX = 0;
	public int offsetY = 0;
	public int pendingX = Integer.MIN_VALUE;
	public int pendingY = Integer.MIN_VALUE;
	public int startX = 0;
	public int startY = 0;
	public boolean swapAxes = false;
	public boolean hasPending = false;

	/**
	 * Stores the given offsets and applies them, swapped when swapAxes is set.
	 * Integer.MIN_VALUE leaves the matching offset unchanged.
	 */
	public final void setPendingOffsets(int x, int y) {
		this.pendingX = x;
		this.pendingY = y;
		this.hasPending = true;
		// Example with swapAxes true: setPendingOffsets(5, Integer.MIN_VALUE) leaves offsetX
		// unchanged and sets offsetY to 5.
		if (this.swapAxes) {
			if (this.pendingY != Integer.MIN_VALUE) {
				this.offsetX = this.pendingY;
			}
			if (this.pendingX != Integer.MIN_VALUE) {
				this.offsetY = this.pendingX;
			}
		} else {
			if (this.pendingX != Integer.MIN_VALUE) {
				this.offsetX = this.pendingX;
			}
			if (this.pendingY != Integer.MIN_VALUE) {
				this.offsetY = this.pendingY;
			}
		}
	}

	public final void commitOffsets(int x, int y) {
		this.hasPending = false;
		if (x != Integer.MIN_VALUE) {
			this.startX = x;
			this.offsetX = x;
		}
		if (y != Integer.MIN_VALUE) {
			this.startY = y;
			this.offsetY = y;
		}
	}
}
