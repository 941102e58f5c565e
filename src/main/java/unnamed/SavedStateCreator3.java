/*
 * Rebuilds NestedScrollView.SavedState objects from a Parcel and allocates typed arrays of them,
 * as Parcelable unmarshalling requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;

public final class SavedStateCreator3 implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        return new NestedScrollView.SavedState(parcel);
    }

    public final Object[] newArray(int i) {
        return new NestedScrollView.SavedState[i];
    }
}
