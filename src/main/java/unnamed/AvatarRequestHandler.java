package unnamed;

/**
 * Loads the avatars for the avatar Picasso, the same way as the other pictures.
 */
public class AvatarRequestHandler extends PicRequestHandler {

    public AvatarRequestHandler(ImageLoaderContext holder) {
        super(holder);
    }
}
