package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * What the picture loaders share: the application context, the picture server client, and the
 * two Picasso instances (pictures, avatars) that PicassoManager builds.
 */
public class ImageLoaderContext {

    public final Context context;
    public final PicServerClient client;
    public Picasso picasso;
    public Picasso avatarPicasso;

    public ImageLoaderContext(Context context, PicServerClient client) {
        this.context = context.getApplicationContext();
        this.client = client;
    }
}
