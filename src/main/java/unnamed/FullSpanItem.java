/*
 * Holds a position, a gap direction, a per-span gap array and a gap flag, and carries them through
 * an Android Parcel. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class FullSpanItem implements Parcelable
{
	public FullSpanItem(Parcel in)
	{
		position = in.readInt();
		gapDir = in.readInt();
		hasUnwantedGapAfter = in.readInt() == 1;
		int gapPerSpanSize = in.readInt();
		// A count of zero means no array was written, so gapPerSpan stays null after reading. An
		// empty array written out therefore comes back as null.
		if (gapPerSpanSize > 0)
		{
			gapPerSpan = new int[gapPerSpanSize];
			in.readIntArray(gapPerSpan);
		}
	}

	private int position;
	private int gapDir;
	private int[] gapPerSpan;
	private boolean hasUnwantedGapAfter;
	public static final Creator<FullSpanItem> CREATOR = new FullSpanItemCreator() ;

	public FullSpanItem()
	{
		super();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(position);
		dest.writeInt(gapDir);
		dest.writeInt(hasUnwantedGapAfter ? 1 : 0);
		if (gapPerSpan != null && gapPerSpan.length > 0)
		{
			dest.writeInt(gapPerSpan.length);
			dest.writeIntArray(gapPerSpan);
		}
		else
		{
			dest.writeInt(0);
		}
	}

	@Override
	public String toString()
	{
		return "FullSpanItem{" +
			"mPosition=" + position +
			", mGapDir=" + gapDir +
			", mHasUnwantedGapAfter=" + hasUnwantedGapAfter +
			", mGapPerSpan=" + Arrays.toString(gapPerSpan) +
			'}';
	}
}
