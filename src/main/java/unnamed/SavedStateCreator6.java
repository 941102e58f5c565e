/*
 * Parcelable creator that rebuilds DrawerLayout.SavedState objects from a Parcel and allocates
 * typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;

public final class SavedStateCreator6 implements Parcelable.Creator {
	@Override
	public final Object[] newArray(int size) {
		return new DrawerLayout.SavedState[size];
	}

	@Override
	public final Object createFromParcel(Parcel in) {
		return new DrawerLayout.SavedState(in);
	}
}
