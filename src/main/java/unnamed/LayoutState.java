/*
 * Mutable cursor for a RecyclerView layout pass. hasMore tells whether currentPosition still
 * indexes an item, and toString prints every field for debugging.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public final class LayoutState {

    public int available;

    public int currentPosition;

    public int itemDirection;

    public int layoutDirection;

    public int startLine = 0;

    public int endLine = 0;

    /**
     * During pre-layout the bound is the previous item count minus items deleted while invisible.
     * For example, 10 previous items with 2 deleted invisible allow positions 0 to 7.
     */
    public final boolean hasMore(RecyclerView.State state) {
        return currentPosition >= 0 && currentPosition < (state.mInPreLayout
                ? state.mPreviousLayoutItemCount - state.mDeletedInvisibleItemCountSincePreviousLayout
                : state.mItemCount);
    }

    @Override public String toString() {
        return "LayoutState{" +
                "mAvailable=" + available +
                ", mCurrentPosition=" + currentPosition +
                ", mItemDirection=" + itemDirection +
                ", mLayoutDirection=" + layoutDirection +
                ", mStartLine=" + startLine +
                ", mEndLine=" + endLine +
                '}';
    }
}
