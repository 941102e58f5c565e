/*
 * Loads a picture for a product, shop or card item, sized to the view's laid-out dimensions. A
 * PicassoHandler wraps the item, supplies its URL, builds the Picasso request and may name a
 * placeholder. The view starts a load only when it has a nonzero size, a handler and a clear
 * loaded flag, from setPicassoHandler, onAttachedToWindow or a changed layout. Loading sets the
 * handler's loaded flag, and detaching cancels the pending request on the shared target and clears
 * the flag so that reattaching loads again. Replacing a handler cancels its request unless it is
 * pinned.
 */
package com.ralnevio.ui.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralnevio.ui.R;
import com.ralnevio.platform.mode.CmdtInfo;
import com.ralnevio.platform.mode.DstCardInfo;
import com.ralnevio.platform.mode.ShopInfo;
import com.squareup.picasso.RequestCreator;

import java.security.GeneralSecurityException;

import unnamed.FragmentManagerCompat;
import unnamed.ImageLoadException;
import unnamed.ImageLoadTarget;
import unnamed.PicassoManager;

public class CommerceImageView extends ImageView {
    public boolean autoFade;
    public CommerceImageView.PicassoHandler handler;
    /**
     * One target per view is reused for every request, so cancelRequest on it stops whichever load
     * is pending.
     */
    private final ImageLoadTarget picassoTarget;

    /**
     * Returns the item's current handler, which is null when no picture is set.
     */
    public static CommerceImageView.PicassoHandler getHandler(CommerceImageView item) {
        return item.handler;
    }

    public CommerceImageView(Context context) {
        super(context);
        this.autoFade = true;
        this.picassoTarget = new ImageLoadTarget(this);
    }

    public CommerceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.autoFade = true;
        this.picassoTarget = new ImageLoadTarget(this);
    }

    public CommerceImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.autoFade = true;
        this.picassoTarget = new ImageLoadTarget(this);
    }

    public final void setCmdtInfo(CmdtInfo cmdtInfo) {
        // cmdtInfo and its picture list must be non-null; only a non-empty list gets a handler,
        // which loads the first entry.
        if(cmdtInfo.getPic().size() > 0) {
            this.setPicassoHandler(new CmdtPicHandler(cmdtInfo));
        } else {
            // With no pictures, the handler and the image are both cleared, so an earlier item's
            // picture does not stay visible.
            this.setPicassoHandler((CommerceImageView.PicassoHandler)null);
            this.setImageDrawable(null);
        }

    }

    public void setAutoFade(boolean auto) {
        this.autoFade = auto;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // loadImage resizes to the view's width and height, so it waits for a nonzero size; the
        // loaded check stops repeated layouts from starting the same load again.
        if(changed && this.getWidth() != 0 && this.getHeight() != 0 && this.handler != null && !this.handler.loaded) {
            this.loadImage();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Covers reattaching after onDetachedFromWindow cleared loaded, because the layout may not
        // change and onLayout would then skip the load.
        if(this.getWidth() != 0 && this.getHeight() != 0 && this.handler != null && !this.handler.loaded) {
            this.loadImage();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Cancelling here stops a detached view from receiving a late bitmap.
            PicassoManager.getInstance(this.getContext()).picasso.cancelRequest(this.picassoTarget);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        if(this.handler != null) {
            // Clearing the flag lets the next attach or layout start the load again.
            this.handler.loaded = false;
        }

        super.onDetachedFromWindow();
    }

    private void loadImage() {
        // A handler whose URL is null loads nothing and stays unloaded.
        if(this.handler.getUrl() != null) {
            // loaded is set before the request is built, so a failed createRequest still counts as
            // loaded and is not retried until the view detaches.
            this.handler.loaded = true;
            RequestCreator r = this.handler.createRequest();
            if(r == null) {
                return;
            }
            // 0 means no placeholder; only ShopDecoHandler returns one.
            if(this.handler.getPlaceholder() != 0) {
                r = r.placeholder(this.handler.getPlaceholder());
            }

            // centerCrop fills the exact view size and trims the overflow: a 400x400 image in a
            // 200x100 view is scaled to 200x200, then the central 200x100 is kept.
            r.resize(this.getWidth(), this.getHeight()).centerCrop().into(this.picassoTarget);
        }

    }

    public void setPicassoHandler(CommerceImageView.PicassoHandler handler) {
        // Only a handler that has started loading is cancelled; a pinned one lets its request
        // finish.
        if(this.handler != null && this.handler.loaded && !this.handler.pinned) {
            try {
                PicassoManager.getInstance(this.getContext()).picasso.cancelRequest(this.picassoTarget);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }

        // Handlers are equal when they wrap equal items, so setting a handler for the same item
        // again turns its fadeIn off.
        if(handler != null && (handler == this.handler || handler.equals(this.handler))) {
            handler.fadeIn = false;
        }

        this.handler = handler;
        // Without a size yet, the load is put off until onLayout or onAttachedToWindow.
        if(handler != null && this.getWidth() != 0 && this.getHeight() != 0) {
            this.loadImage();
        }

    }

    /**
     * Being an inner class, it is built from a view instance, which it keeps as owner to get a
     * Context.
     */
    public final class ShopDecoHandler extends CommerceImageView.PicassoHandler<ShopInfo> {
        private CommerceImageView owner;

        public ShopDecoHandler(ShopInfo item) {
            super(item);
            this.owner = CommerceImageView.this;
        }

        @Override
        public final String getUrl() {
            // Uses the first decoration entry, or an empty string when the shop has no decoration
            // entries.
            return ((ShopInfo)this.item).getShopDeco() != null && !((ShopInfo)this.item).getShopDeco().isEmpty()?(String)((ShopInfo)this.item).getShopDeco().get(0):"";
        }

        @Override
        protected final RequestCreator createRequest() {
            RequestCreator r = null;

            try  {
                // Shop decoration pictures use loadTradeLcImage, as CircleImageView.loadCircle
                // does.
                r = PicassoManager.getInstance(this.owner.getContext()).loadTradeLcImage(this.getUrl());
            } catch (GeneralSecurityException | ImageLoadException e) {
                e.printStackTrace();
            }

            return r;
        }

        @Override
        public final int getPlaceholder() {
            return R.drawable.commerce_image_placeholder;
        }
    }

    public final class DstCardHandler extends CommerceImageView.PicassoHandler<DstCardInfo> {
        private CommerceImageView owner;

        public DstCardHandler(DstCardInfo item) {
            super(item);
            this.owner = CommerceImageView.this;
        }

        @Override
        public final String getUrl() {
            // Requires a non-empty picture list; the first entry is the one loaded.
            return (String) ((DstCardInfo)this.item).getDcPics().get(0);
        }

        @Override
        protected final RequestCreator createRequest() {
            RequestCreator r = null;

            try  {
                r = PicassoManager.getInstance(this.owner.getContext()).loadTradeImage((String) ((DstCardInfo)this.item).getDcPics().get(0));
            } catch (GeneralSecurityException | ImageLoadException e) {
                e.printStackTrace();
            }

            return r;
        }
    }

    /**
     * Created only by setCmdtInfo, after it has checked that the picture list is not empty.
     */
    final class CmdtPicHandler extends CommerceImageView.PicassoHandler<CmdtInfo> {
        private CommerceImageView owner;

        CmdtPicHandler(CmdtInfo item) {
            super(item);
            this.owner = CommerceImageView.this;
        }

        @Override
        public final String getUrl() {
            return (String ) ((CmdtInfo)super.item).getPic().get(0);
        }

        @Override
        protected final RequestCreator createRequest() {
            RequestCreator r = null;

            try  {
                r = PicassoManager.getInstance(this.owner.getContext()).loadTradeImage((String ) ((CmdtInfo)super.item).getPic().get(0));
            } catch (GeneralSecurityException | ImageLoadException e) {
                e.printStackTrace();
            }

            return r;
        }

    }

    /**
     * Holds the item and the load state the view reads and writes through the public flags.
     */
    public abstract static class PicassoHandler<T extends Parcelable> {
        final T item;
        public boolean loaded;
        public boolean fadeIn;
        /**
         * When set, replacing this handler leaves its running request uncancelled.
         */
        public boolean pinned;
        private FragmentManagerCompat.OnCorpusSelectedListener listener;

        /**
         * A null item is rejected here, so item is non-null in every constructed handler.
         */
        PicassoHandler(T item) {
            this.fadeIn = true;
            if(item == null) {
                throw new NullPointerException(String.valueOf("object cannot be null"));
            } else {
                this.item = item;
                this.listener = null;
            }
        }

        public int getPlaceholder() {
            return 0;
        }

        public abstract String getUrl();

        protected abstract RequestCreator createRequest();

        @Override
        public boolean equals(Object obj) {
            if(this == obj) {
                return true;
            } else if(obj != null && this.getClass() == obj.getClass()) {
                CommerceImageView.PicassoHandler other = (CommerceImageView.PicassoHandler)obj;
                // Two handlers are equal only if they are of the same concrete class and wrap
                // equal items.
                return this.item == other.item || this.item != null && this.item.equals(other.item);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Hashes the item only, which keeps hashCode consistent with equals.
            return this.item != null?this.item.hashCode():0;
        }
    }
}
