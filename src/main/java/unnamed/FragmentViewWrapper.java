package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Adapts a Fragment to ViewHolderCallback by resolving child views through the fragment's
 * mView.
 */
public final class FragmentViewWrapper implements ViewHolderCallback {
    //-----------------------------------------------
    // Private Member Variables
    //-----------------------------------------------
    private Fragment fragment;

    FragmentViewWrapper(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Leaves fragment null, so getChildView and isReady only work on instances built with the
     * other constructor.
     */
    public FragmentViewWrapper() {
    }

    //------------------------------------------------
    // Public Interface & Methods
    //------------------------------------------------

    /**
     * Appends the identity of the given object to this string buffer.  Like the Object.toString()
     * implementation, it includes the class name and the instance id (using
     * IdentityHashCode), however the class name used is the "SimpleName" if available
     * @see <code>Class.getSimpleName()</code>
     *
     * @param o the object to append. If the object is null, then the text "null" will be appended.
     * @param buffer the string buffer to append to
     */
    public static void appendIdentity(Object o, StringBuilder buffer) {
        if (o == null) {
            buffer.append("null");
            return;
        }

        // Anonymous classes have an empty simple name, so the next branch falls back to the binary
        // name.
        final String simpleClassName = o.getClass().getSimpleName();
        String name;
        if (simpleClassName != null && simpleClassName.length() > 0) {
            name = simpleClassName;
        } else {
            name = o.getClass().getName();
            final int index = name.lastIndexOf('.');
            // With no package, lastIndexOf gives -1 and the whole name is kept; "unnamed.Foo$1"
            // becomes "Foo$1".
            if (index > 0) {
                name = name.substring(index + 1);
            }
        }

        buffer.append(name);
        buffer.append('{');
        // The identity hash is written in hex, so a hash of 255 appears as "ff".
        buffer.append(Integer.toHexString(System.identityHashCode(o)));
    }
    
    @Override
    public final View getChildView(int resId) {
        // Callers can test isReady first to avoid this exception.
        if (fragment.mView == null) {
            throw new IllegalStateException("Fragment does not have a view");
        }
        return fragment.mView.findViewById(resId);
    }

    @Override
    public final boolean isReady() {
        return fragment.mView != null;
    }
}
