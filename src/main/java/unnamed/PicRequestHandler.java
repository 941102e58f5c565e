package unnamed;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Loads the picture server's pictures for Picasso: from the disk cache or the server, through
 * PicServerClient.loadImage.
 */
public class PicRequestHandler extends RequestHandler {

    protected final ImageLoaderContext holder;

    public PicRequestHandler(ImageLoaderContext holder) {
        this.holder = holder;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        String scheme = data.uri.getScheme();
        return scheme == null || "http".equals(scheme) || "https".equals(scheme);
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        Downloader.Response response = holder.client.loadImage(request.uri, networkPolicy);
        if (response == null || response.getInputStream() == null) {
            return null;
        }
        return new Result(response.getInputStream(), Picasso.LoadedFrom.NETWORK);
    }
}
