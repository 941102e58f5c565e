/*
 * Receives images loaded by Picasso into a CommerceImageView and chooses how to show them. A
 * bitmap that did not come from the memory cache, on a view with autoFade set, is faded in: over
 * an existing drawable by a 200 ms cross-fade, otherwise by fading the whole view up from
 * transparent. Both the loaded and failed callbacks set the view handler's loaded flag, so it
 * marks a finished request rather than a successful one.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ralnevio.ui.widget.CommerceImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class ImageLoadTarget implements Target
{
    private CommerceImageView imageView;

    public ImageLoadTarget( final CommerceImageView imageView )
    {
        this.imageView = imageView;
    }

    @Override
    public final void onBitmapLoaded( final Bitmap bitmap, final Picasso.LoadedFrom loadedFrom )
    {
        final CommerceImageView view = imageView;
        // Memory-cache hits are shown at once, as are all loads when autoFade is off.
        final boolean animate = view.autoFade && loadedFrom != Picasso.LoadedFrom.MEMORY;
        final Drawable current = view.getDrawable();
        if( animate )
        {
            // With an existing drawable the old image cross-fades to the new one; otherwise the
            // whole view fades in from transparent.
            if( current != null )
            {
                final BitmapDrawable loaded = new BitmapDrawable( view.getResources(), bitmap );
                final boolean sameImage;
                // The new image counts as the same when the drawables are equal or wrap the same
                // or an equal Bitmap; then it is swapped in with no animation.
                if( !current.equals( loaded ) )
                {
                    if( current instanceof BitmapDrawable )
                    {
                        final Bitmap currentBitmap = ( (BitmapDrawable)current ).getBitmap();
                        final Bitmap loadedBitmap = loaded.getBitmap();
                        sameImage = currentBitmap == loadedBitmap
                                || ( currentBitmap != null && currentBitmap.equals( loadedBitmap ) );
                    } else
                    {
                        sameImage = false;
                    }
                } else
                {
                    sameImage = true;
                }
                if( sameImage )
                {
                    view.setImageDrawable( loaded );
                } else
                {
                    // Cross-fade from the current image to the loaded one
                    final CrossFadeDrawable crossFade = new CrossFadeDrawable( current, loaded );
                    view.setImageDrawable( crossFade );
                    final ObjectAnimator animator = crossFade.animator;
                    // CrossFadeDrawable supplies its own ObjectAnimator; this sets its duration,
                    // attaches a CrossFadeListener holding both drawables and the view, and starts
                    // it.
                    animator.setDuration( 200L );
                    animator.addListener( new CrossFadeListener( current, loaded, view ) );
                    animator.start();
                }
            } else
            {
                // Hidden first so the new bitmap is not seen at full alpha before the fade below
                // starts.
                view.setVisibility( View.INVISIBLE );
                view.setImageBitmap( bitmap );
                if( view.getVisibility() != View.VISIBLE || view.getTag( R.id.image_fade_tag ) == "fading_out" )
                {
                    // A running view animation is cancelled and the fade tag cleared before
                    // restarting at alpha 0, so an earlier fade-out cannot keep running against
                    // this fade-in.
                    view.animate().cancel();
                    view.setTag( R.id.image_fade_tag, null );
                    view.setAlpha( 0.0f );
                    view.setVisibility( View.VISIBLE );
                    view.animate().setDuration( 200L );
                    view.animate().alpha( 1.0f );
                }
            }
        } else
        {
            view.setImageBitmap( bitmap );
        }
        if( CommerceImageView.getHandler( imageView ) != null )
        {
            new StringBuilder( "url" ).append( CommerceImageView.getHandler( imageView ).getUrl() )
                    .append( "    Loaded " ).append( loadedFrom );
            CommerceImageView.getHandler( imageView );
            CommerceImageView.getHandler( imageView ).loaded = true;
        }
    }

    @Override
    public final void onBitmapFailed( final Drawable drawable )
    {
        if( CommerceImageView.getHandler( imageView ) != null )
        {
            CommerceImageView.getHandler( imageView );
            CommerceImageView.getHandler( imageView ).loaded = true;
        }
    }

    @Override
    public final void onPrepareLoad( final Drawable drawable )
    {
        // When a handler exists and its placeholder is 0, the current image is left in place;
        // otherwise the placeholder Picasso passes is shown.
        if( CommerceImageView.getHandler( imageView ) != null && CommerceImageView.getHandler( imageView ).getPlaceholder() == 0 )
        {
            return;
        }
        imageView.setImageDrawable( drawable );
    }
}
