package unnamed;

/**
 * Holds a drawable resource id and, in imageUrl, the label that it stands for in text ("[...]").
 * ImageListAdapter checks both fields.
 */
public final class ImageEntry {
        public int imageResId;
        public String imageUrl;

        public ImageEntry() {
        }

    }
