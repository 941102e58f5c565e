package unnamed;

/**
 * Holds either a drawable resource id or an image URL. ImageListAdapter checks both fields.
 */
public final class ImageEntry {
        public int imageResId;
        public String imageUrl;

        public ImageEntry() {
        }

    }
