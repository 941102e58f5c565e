/*
 * Parcelable.Creator that rebuilds a SlidingUpPanelLayout.SavedState from a Parcel and makes typed
 * arrays of it when the panel's state is restored.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevio.ui.views.SlidingUpPanelLayout;

public final class SavedStateCreator2 implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel( Parcel parcel )
	{
		return new SlidingUpPanelLayout.SavedState( parcel, (byte)0 );
	}

	@Override
	public final Object[] newArray( int i )
	{
		return new SlidingUpPanelLayout.SavedState[ i ];
	}
}
