/*
 * Adapts a ParcelableHelper to the platform creator interface. Both createFromParcel forms forward
 * to readFromParcel, the one without a loader passing null, and newArray forwards unchanged.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelCreatorAdapter<T> implements Parcelable.ClassLoaderCreator<T>
{
    private final ParcelableHelper<T> mCreator;
    
    public ParcelCreatorAdapter(ParcelableHelper<T> creator) { this.mCreator = creator; }
    
    public T createFromParcel(Parcel in) { return this.mCreator.readFromParcel(in, null); }
    
    public T createFromParcel(Parcel in, ClassLoader loader) { return this.mCreator.readFromParcel(in, loader); }
    
    public T[] newArray(int size) {
        return this.mCreator.newArray(size);
    }
}
