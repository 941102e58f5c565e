/*
 * Rebuilds SlidingPaneLayout.SavedState objects from a Parcel. newArray returns an array of the
 * requested length with every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SlidingPaneLayout;

public final class SavedStateCreator4 implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel paramParcel)
	{
		return new SlidingPaneLayout.SavedState(paramParcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int paramInt)
	{
		return new SlidingPaneLayout.SavedState[paramInt];
	}
}
