/*
 * Loads a round avatar into the view through the shared PicassoManager in one of three ways: by
 * member icon, by avatar URL, or by avatar URL with caching and placeholder turned off.
 */
package com.ralnevio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralnevio.ui.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import java.security.GeneralSecurityException;

import unnamed.CircleImageLoader;
import unnamed.CircleTransform;
import com.squareup.picasso.Callback;
import unnamed.ImageLoadException;
import unnamed.PicassoManager;

/**
 * Image view that loads a picture scaled to CircleImageLoader.thumbSize square and cut round by
 * CircleTransform. Errors raised while building a request are only logged, and the view keeps its
 * current drawable.
 */
public class CircleImageView extends ImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Member icons go through loadTradeLcImage, while loadCircleByUrl uses loadAvatarImage; apart
     * from that the two requests are built the same way.
     */
    public final void loadCircle(String memberIcon) {
        try  {
            // Picasso applies the resize before custom transformations, so CircleTransform
            // receives a thumbSize square bitmap; the default avatar shows until the load
            // finishes.
            PicassoManager.getInstance(this.getContext()).loadTradeLcImage(memberIcon).resize(CircleImageLoader.thumbSize, CircleImageLoader.thumbSize).transform(new CircleTransform()).placeholder(R.drawable.circle_avatar_default).into((ImageView)this);
        } catch (GeneralSecurityException | ImageLoadException e) {
            e.printStackTrace();
        }

    }

    public final void loadCircleByUrl(String picUrl) {
        try  {
            PicassoManager.getInstance(this.getContext()).loadAvatarImage(picUrl).resize(CircleImageLoader.thumbSize, CircleImageLoader.thumbSize).transform(new CircleTransform()).placeholder(R.drawable.circle_avatar_default).into((ImageView)this);
        } catch (GeneralSecurityException | ImageLoadException e) {
            e.printStackTrace();
        }

    }

    /**
     * NetworkPolicy.NO_CACHE skips the disk cache and MemoryPolicy.NO_CACHE skips the memory
     * lookup, so each call fetches again; with no placeholder and no fade, the old drawable stays
     * until the new one replaces it, and callback hears success or error.
     */
    public final void loadCircleNoCache(String picUrl, Callback callback) {
        try  {
            PicassoManager.getInstance(this.getContext()).loadAvatarImage(picUrl).networkPolicy(NetworkPolicy.NO_CACHE).resize(CircleImageLoader.thumbSize, CircleImageLoader.thumbSize).transform(new CircleTransform()).memoryPolicy(MemoryPolicy.NO_CACHE).noPlaceholder().noFade().into((ImageView)this, callback);
        } catch (ImageLoadException | GeneralSecurityException e) {
            e.printStackTrace();
        }

    }
}
