/*
 * Raw Parcelable.Creator behind FullSpanItem.CREATOR that rebuilds items through the FullSpanItem
 * Parcel constructor and allocates typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class FullSpanItemCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel in)
	{
		return new FullSpanItem(in);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new FullSpanItem[size];
	}
}
