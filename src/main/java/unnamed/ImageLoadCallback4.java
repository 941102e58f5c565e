/*
 * Updates a chat list's rows when an image load finishes, finding views by tags built from the
 * image URL. The URL itself tags the ImageView, "llt"+url the loading layout, "pb"+url the
 * progress bar and "tv"+url the message text. Views not found in the list at that moment are
 * skipped.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.ui.diary.GetAddrActivity;

public final class ImageLoadCallback4 implements ImageLoader.ImageLoadListener
{
	private GroupChatAdapter adapter;

	public ImageLoadCallback4()
	{
	}

	public ImageLoadCallback4(GroupChatAdapter chatAdapter)
	{
		this.adapter = chatAdapter;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, String url)
	{
		ImageView imageView = (ImageView) GroupChatAdapter.getListView(adapter).findViewWithTag(url);
		LinearLayout loadingLayout = (LinearLayout) GroupChatAdapter.getListView(adapter).findViewWithTag(
				"llt" + url);
		if (loadingLayout != null)
			loadingLayout.setVisibility(View.GONE);
		if (imageView != null)
		{
			// The image view is resized to the size computed for this drawable before the drawable
			// is set.
			ViewGroup.LayoutParams fittedSize = GetAddrActivity.ViewHolder.computeDrawableSize(
					GroupChatAdapter.getActivity(adapter), drawable);
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			params.width = fittedSize.width;
			params.height = fittedSize.height;
			imageView.setLayoutParams(params);
			imageView.setImageDrawable(drawable);
		}
	}

	@Override
	public final void onImageFailed(String url)
	{
		ImageView imageView = (ImageView) GroupChatAdapter.getListView(adapter).findViewWithTag(url);
		ProgressBar progressBar = (ProgressBar) GroupChatAdapter.getListView(adapter).findViewWithTag(
				"pb" + url);
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		if (imageView != null)
		{
			// Converts 100 dp to pixels with rounding: at density 2.0, 100 × 2.0 + 0.5 = 200.5,
			// truncated to 200 px.
			int height = (int) (100.0F * GroupChatAdapter.getActivity(adapter).getResources().getDisplayMetrics().density + 0.5F);
			int width = (int) (100.0F * GroupChatAdapter.getActivity(adapter).getResources().getDisplayMetrics().density + 0.5F);
			imageView.getLayoutParams().height = height;
			imageView.getLayoutParams().width = width;
			imageView.setImageResource(R.drawable.image_load_failed);
		}
		// The text view is looked up whether or not the image view was found.
		TextView textView = (TextView) GroupChatAdapter.getListView(adapter).findViewWithTag("tv" + url);
		if (textView != null)
		{
			textView.setVisibility(View.VISIBLE);
			textView.setText(R.string.image_load_failed);
		}
	}
}
