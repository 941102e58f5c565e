package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Opens the photo picker from a fragment; the chosen photos come back to the fragment's
 * onActivityResult with request code 1.
 */
public final class PhotoPickLauncher {

    public static final int REQUEST_PICK_PHOTO = 1;

    private PhotoPickLauncher() {
    }

    public static void pick(Fragment fragment, Class<?> pickerClass) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), pickerClass),
                REQUEST_PICK_PHOTO);
    }
}
