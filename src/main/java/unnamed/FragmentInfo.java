package unnamed;

import android.support.v4.app.Fragment;
import android.os.Bundle;

/**
 * One page of a fragment pager: the fragment's class and arguments, and the fragment once the
 * pager has made it.
 */
public final class FragmentInfo {

    public final Class<?> fragmentClass;
    public final Bundle args;
    public Fragment fragment;

    public FragmentInfo(Class<?> fragmentClass, Bundle args) {
        this.fragmentClass = fragmentClass;
        this.args = args;
    }
}
