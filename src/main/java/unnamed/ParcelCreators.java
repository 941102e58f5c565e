/*
 * Wraps a ParcelableHelper in a ParcelCreatorAdapter and returns it as a Parcelable.Creator.
 */
package unnamed;

import android.os.Parcelable;

class ParcelCreators
{
    static <T> Parcelable.Creator<T> create(ParcelableHelper<T> helper)
    {
        return new ParcelCreatorAdapter<T>(helper);
    }
}
