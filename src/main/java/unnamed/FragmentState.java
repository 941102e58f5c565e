/*
 * Captures a fragment's identity fields (class name, index, layout origin, ids, tag, retain and
 * detached flags, arguments) so they can cross a Parcel, and rebuilds a fragment from them. One
 * constructor snapshots a live fragment and the other reads a Parcel in the same field order that
 * writeToParcel writes. instantiate creates the fragment once and caches it, handing over any
 * savedState bundle.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

final class FragmentState implements android.os.Parcelable {

	private String className;
	private int index;
	private boolean fromLayout;
	private int fragmentId;
	private int containerId;
	private String tag;
	private boolean retainInstance;
	Fragment fragment;
	
	private boolean detached;
	private Bundle arguments;
	/**
	 * The fragment constructor does not fill this; it is package-visible so callers can set it
	 * before writing or instantiating.
	 */
	Bundle savedState;

	public FragmentState(Fragment frag) {
		className = frag.getClass().getName();
		index = frag.mIndex;
		fromLayout = frag.mFromLayout;
		fragmentId = frag.mFragmentId;
		containerId = frag.mContainerId;
		tag = frag.mTag;
		retainInstance = frag.mRetainInstance;
		detached = frag.mDetached;
		arguments = frag.mArguments;
	}

	/**
	 * Reads must follow writeToParcel's order exactly; booleans travel as ints, and any nonzero
	 * value reads as true.
	 */
	public FragmentState(Parcel in) {
		className = in.readString();
		index = in.readInt();
		fromLayout = in.readInt() != 0;
		fragmentId = in.readInt();
		containerId = in.readInt();
		tag = in.readString();
		retainInstance = in.readInt() != 0;
		detached = in.readInt() != 0;
		arguments = in.readBundle();
		savedState = in.readBundle();
	}

	/**
	 * A cached fragment is returned as is, so repeated calls yield the same instance and ignore
	 * the activity and parent passed later.
	 */
	public Fragment instantiate(FragmentActivity activity, Fragment parent) {
		if (fragment != null)
			return fragment;
		// Bundles read from a Parcel need the app's class loader to unmarshal any custom
		// Parcelable values they hold.
		if (arguments != null)
			arguments.setClassLoader(activity.getClassLoader());
		fragment = Fragment.instantiate(activity, className, arguments);
		if (savedState != null) {
			savedState.setClassLoader(activity.getClassLoader());
			fragment.mSavedFragmentState = savedState;
		}
		fragment.setIndex(index, parent);
		fragment.mFromLayout = fromLayout;
		fragment.mRestored = true;
		fragment.mFragmentId = fragmentId;
		fragment.mContainerId = containerId;
		fragment.mTag = tag;
		fragment.mRetainInstance = retainInstance;
		fragment.mDetached = detached;
		fragment.mFragmentManager = activity.mFragments;
		boolean DEBUG = ListCallback.DEBUG;
		return fragment;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(className);
		dest.writeInt(index);
		dest.writeInt(fromLayout ? 1 : 0);
		dest.writeInt(fragmentId);
		dest.writeInt(containerId);
		dest.writeString(tag);
		dest.writeInt(retainInstance ? 1 : 0);
		dest.writeInt(detached ? 1 : 0);
		dest.writeBundle(arguments);
		dest.writeBundle(savedState);
	}

	/**
	 * Parcel uses this creator to rebuild instances from written data.
	 */
	public static final Parcelable.Creator<FragmentState> CREATOR = new FragmentStateCreator();

}
