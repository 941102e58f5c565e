package unnamed;

import android.graphics.drawable.Drawable;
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

	public ImageLoadCallback4(GroupChatAdapter paramGroupChatAdapter)
	{
		this.adapter = paramGroupChatAdapter;
	}

	@Override
	public final void onImageLoaded(Drawable paramDrawable, String paramString)
	{
		// Views are looked up in the list by tag: the image uses the key string itself, the others
		// use it with a prefix. Any lookup may return null, so each is checked.
		ImageView localImageView = (ImageView) GroupChatAdapter.getListView(adapter).findViewWithTag(paramString);
		LinearLayout localLinearLayout = (LinearLayout) GroupChatAdapter.getListView(adapter).findViewWithTag(
				"llt" + paramString);
		if (localLinearLayout != null)
			localLinearLayout.setVisibility(8);
		if (localImageView != null)
		{
			// The image view is resized to the size computed for this drawable before the drawable
			// is set.
			ViewGroup.LayoutParams localLayoutParams2 = GetAddrActivity.ViewHolder.computeDrawableSize(
					GroupChatAdapter.getActivity(adapter), paramDrawable);
			ViewGroup.LayoutParams localLayoutParams1 = localImageView.getLayoutParams();
			localLayoutParams1.width = localLayoutParams2.width;
			localLayoutParams1.height = localLayoutParams2.height;
			localImageView.setLayoutParams(localLayoutParams1);
			localImageView.setImageDrawable(paramDrawable);
		}
	}

	/**
	 * On failure the image gets a fixed 100 dp square; +0.5 rounds, so density 2.0 gives 200 px.
	 */
	@Override
	public final void onImageFailed(String paramString)
	{
		ImageView localImageView1 = (ImageView) GroupChatAdapter.getListView(adapter).findViewWithTag(paramString);
		ProgressBar localProgressBar = (ProgressBar) GroupChatAdapter.getListView(adapter).findViewWithTag(
				"pb" + paramString);
		if (localProgressBar != null)
			localProgressBar.setVisibility(8);
		if (localImageView1 != null)
		{
			int i = (int) (100.0F * GroupChatAdapter.getActivity(adapter).getResources().getDisplayMetrics().density + 0.5F);
			int j = (int) (100.0F * GroupChatAdapter.getActivity(adapter).getResources().getDisplayMetrics().density + 0.5F);
			localImageView1.getLayoutParams().height = i;
			localImageView1.getLayoutParams().width = j;
			localImageView1.setImageResource(2130838051);
		}
		TextView localTextView = (TextView) GroupChatAdapter.getListView(adapter).findViewWithTag("tv" + paramString);
		if (localTextView != null)
		{
			// 0 is View.VISIBLE; the 8 used above is View.GONE.
			localTextView.setVisibility(0);
			localTextView.setText(2131165260);
		}
	}
}
