/*
 * Shows a list of image URLs as ViewPager pages, one square image per page. instantiateItem
 * inflates the page, sizes the image to the screen's short side, loads it through the
 * application's image loader and adds the page to the container. destroyItem removes the page
 * again. Tapping an image hands this adapter and the page position to PagerImageClickListener,
 * which reads the url list and the activity.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.List;

/**
 * 图片分页适配器
 *
 */
public final class ImagePagerAdapter extends PagerAdapter {

    /**
     * Package-visible so PagerImageClickListener can copy it; the reference passed to the
     * constructor is stored as it is.
     */
    List<String> urls;
    private LayoutInflater inflater;
    ChanceBaseActivity activity;

    private ViewPager pager;

    public ImagePagerAdapter(ChanceBaseActivity activity, ViewPager pager,
                             List urls) {
        this.activity = activity;
        this.pager = pager;
        this.urls = urls;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * The page key returned by instantiateItem is the inflated layout, so it is the view to remove.
     */
    @Override
    public final void destroyItem(ViewGroup pager, int position, Object object) {
        pager.removeView((View) object);
    }

    @Override
    public final int getCount() {
        // A null list yields zero pages instead of a crash.
        if (null == urls) {
            return 0;
        }
        return urls.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup pager, final int position) {
        // Inflated with the container so it gets layout params, but not attached; it is attached
        // at index 0 further down.
        View imageLayout = inflater.inflate(R.layout.item_pager_image, pager,
                false);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

        String url = urls.get(position);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Width and height both get the short side, giving a square that fits in either
        // orientation.
        params.height = params.width = ChanceApplication.getScreenShortSide();
        imageView.setLayoutParams(params);
        // Any RuntimeException from the loader is only printed; the page still appears, without
        // its image.
        try {
            ChanceApplication.getEncryptor().loadChanceImage(url).fit().centerCrop()
                    .into(imageView);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Each page's listener captures that page's own position.
        imageView.setOnClickListener(new PagerImageClickListener(this,
                position));
        // instantiateItem returns the layout itself, which isViewFromObject then compares by equals.
        pager.addView(imageLayout, 0);
        return imageLayout;
    }


    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem uses the page view itself as its key object.
        return view.equals(object);
    }

}
