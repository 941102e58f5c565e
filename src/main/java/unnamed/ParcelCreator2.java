/*
 * Parcelable creator that rebuilds FragmentTabHost.SavedState objects from a parcel and allocates
 * typed arrays of them during unmarshalling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost;

public final class ParcelCreator2 implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new FragmentTabHost.SavedState(parcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new FragmentTabHost.SavedState[size];
	}
}
