/*
 * Parcelable.Creator that builds StaggeredGridLayoutManager.u2ca objects from a Parcel and
 * allocates u2ca arrays of the requested size when unparcelling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.StaggeredGridLayoutManager;

public final class SavedStateCreator5 implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new StaggeredGridLayoutManager.u2ca(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new StaggeredGridLayoutManager.u2ca[i];
    }
}
