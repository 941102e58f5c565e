package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The support library's Fragment under the name the app's fragments extend; a fragment is also
 * the target of its view injector.
 */
public class BaseFragment2 extends Fragment implements InjectTarget {

    public static BaseFragment2 instantiate(Context context, String name) {
        return (BaseFragment2) Fragment.instantiate(context, name);
    }

    public static BaseFragment2 instantiate(Context context, String name, Bundle args) {
        return (BaseFragment2) Fragment.instantiate(context, name, args);
    }
}
