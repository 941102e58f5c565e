/*
 * Image loader listener that looks up, in the adapter's list view, the ImageView tagged with the
 * loaded image's key. On success it resizes that view, and any LinearLayout tagged "progress" plus
 * the key, to the size computed for the drawable, then shows the drawable. On failure it sets the
 * view's size to 100 dp square and shows a fixed resource. Nothing happens if no view in the list
 * carries the tag, because findViewWithTag then returns null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.ui.diary.GetAddrActivity;

//加载图片的图片加载完成后匿名类
public final class ImageLoadCallback5
    implements ImageLoader.ImageLoadListener
{

    @Override
    public final void onImageLoaded(Drawable drawable, String s)
    {
        ImageView imageview = (ImageView)GroupChatAdapter.getListView(holder).findViewWithTag(s);
        if(imageview != null)
        {
            android.view.ViewGroup.LayoutParams layoutparams = GetAddrActivity.ViewHolder.computeDrawableSize(GroupChatAdapter.getActivity(holder), drawable);
            android.view.ViewGroup.LayoutParams layoutparams1 = imageview.getLayoutParams();
            // Changes the view's existing params instead of building new ones, so its other layout
            // settings stay as they are.
            layoutparams1.width = layoutparams.width;
            layoutparams1.height = layoutparams.height;
            imageview.setLayoutParams(layoutparams1);
            imageview.setImageDrawable(drawable);
            // The progress container gets the same computed width and height as the image.
            LinearLayout linearlayout = (LinearLayout)GroupChatAdapter.getListView(holder).findViewWithTag((new StringBuilder("progress")).append(s).toString());
            if(linearlayout != null)
            {
                android.view.ViewGroup.LayoutParams layoutparams2 = linearlayout.getLayoutParams();
                layoutparams2.width = layoutparams.width;
                layoutparams2.height = layoutparams.height;
                linearlayout.setLayoutParams(layoutparams2);
            }
        }
    }

    @Override
    public final void onImageFailed(String s)
    {
        ImageView imageview = (ImageView)GroupChatAdapter.getListView(holder).findViewWithTag(s);
        if(imageview != null)
        {
            // Converts 100 dp to pixels with rounding: at density 2.0, 100 * 2.0 + 0.5 = 200.5,
            // which truncates to 200 px.
            imageview.getLayoutParams().height = (int)(0.5F + 100F * GroupChatAdapter.getActivity(holder).getResources().getDisplayMetrics().density);
            imageview.getLayoutParams().width = (int)(100F * GroupChatAdapter.getActivity(holder).getResources().getDisplayMetrics().density + 0.5F);
            imageview.setImageResource(0x7f020223);
        }
    }

    public ImageLoadCallback5(GroupChatAdapter adapter)
    {
        // Chains to the no-argument constructor, then stores the adapter used by both callbacks.
        this();
        holder = adapter;
    }

    public ImageLoadCallback5()
    {
        super();
    }

    /**
     * Adapter whose list view and activity are looked up again on every callback.
     */
    private GroupChatAdapter holder;
}
