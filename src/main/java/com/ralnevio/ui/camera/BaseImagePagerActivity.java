/*
 * Shows a swipeable full-screen pager of images, with a save button. onCreate reads the loader
 * type and starting page from the intent, letting a saved "STATE_POSITION" override the page, and
 * attaches an ImagePagerAdapter to the ViewPager. The adapter has no URLs until other code assigns
 * its urls list, and it reports zero pages while that list is null. Each page inflates its own
 * layout and loads the image through the app's PicassoManager, picking the load method from
 * loaderType. It falls back to a local thumbnail while the view is still empty. loadImage uses the
 * same loaderType choice to send a single image to a SaveImageTarget instead of a view.
 */
package com.ralnevio.ui.camera;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.layout.TouchImageView;

import java.util.ArrayList;

import unnamed.ActionSheet;
import unnamed.AppConstants;
import unnamed.AvatarMenuListener;
import unnamed.BitmapUtils;
import unnamed.CloseClickListener5;
import unnamed.ImageLoadCallback3;
import unnamed.MessageDao;
import unnamed.PrivacyImageCallback;
import unnamed.SaveImageTarget;

public class BaseImagePagerActivity extends ChanceBaseActivity {
    /**
     * Only 161 and 163 select a load method, here and in the adapter; any other value loads
     * nothing, so pages show only the local thumbnail.
     */
    protected int loaderType;
    /**
     * Set by the adapter to the thumbnail path of the most recently built page that had to fall
     * back.
     */
    protected String currentUrl;
    public ViewPager pager;
    /**
     * Starting page, taken from the "position" extra (default 0) and replaced by the saved state
     * when present.
     */
    public int position;
    public ImagePagerAdapter adapter;
    /**
     * The ActionSheet here is reached from outside only through the static getter and setter.
     */
    private ActionSheet imageLoader;

    public static ActionSheet getImageLoader(BaseImagePagerActivity bipa) {
        return bipa.imageLoader;
    }

    public static ActionSheet setImageLoader(BaseImagePagerActivity bipa, ActionSheet actionSheet) {
        bipa.imageLoader = actionSheet;
        return bipa.imageLoader;
    }

    /**
     * A null or empty URL is ignored. A failed load (no image loader) is printed and swallowed, so the target then
     * receives nothing.
     */
    public static void loadImage(BaseImagePagerActivity bipa, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // A new target is made for each call, bound to this activity.
            SaveImageTarget target = new SaveImageTarget(bipa);
            // 161 uses loadChatImage and 163 uses loadChanceImage; any other loaderType falls to
            // default and does nothing.
            switch (bipa.loaderType) {
                case 161: {
                    try {
                        ChanceApplication.getEncryptor().loadChatImage(imageUrl).into(target);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case 163: {
                    try {
                        ChanceApplication.getEncryptor().loadChanceImage(imageUrl).into(target);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_detail_pager);

        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is missing, and 0 matches neither load case.
        loaderType = bundle.getInt(AppConstants.imgTypeKey);
        position = bundle.getInt("position", 0);

        ImageView saveImage;

        if (savedInstanceState != null) {
            // A restored position takes precedence over the one passed in the intent.
            position = savedInstanceState.getInt("STATE_POSITION");
        }

        pager = (ViewPager) findViewById(R.id.pager_image);
        // The adapter starts with urls null, so the pager shows no pages until a list is assigned.
        adapter = new ImagePagerAdapter(pager);
        pager.setAdapter(adapter);
        // Page-change events go to a MessageDao built around this activity.
        pager.setOnPageChangeListener(new MessageDao(this));

        saveImage = (ImageView) findViewById(R.id.btn_save_image);
        saveImage.setOnClickListener(new AvatarMenuListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back on recreation.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }

    public final class ImagePagerAdapter extends PagerAdapter {
        /**
         * Each entry is used twice: as the address handed to the loader and as a file name
         * appended to thumbDir.
         */
        public ArrayList<String> urls;
        /**
         * Exposes the outer activity to the callbacks and listeners that receive this adapter.
         */
        public final BaseImagePagerActivity activity = BaseImagePagerActivity.this;
        private ViewPager pager;
        private LayoutInflater inflater;

        public ImagePagerAdapter(ViewPager vp) {
            this.pager = vp;
            inflater = getLayoutInflater();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int
                position) {
            View imageLayout = inflater
                    .inflate(R.layout.fragment_multi_photo, container, false);

            final TouchImageView imageView = (TouchImageView) imageLayout
                    .findViewById(R.id.image);

            final ProgressBar spinner = (ProgressBar) imageLayout
                    .findViewById(R.id.loader);

            // Uses the outer activity's loaderType, so every page follows the same load method.
            switch (loaderType) {
                case 161: {
                    try {
                        // The spinner is passed to the callback together with this adapter; any
                        // failure thrown while starting the load is printed and the page continues
                        // with the thumbnail fallback.
                        ChanceApplication.getEncryptor().loadChatImage(urls.get(position)).into(imageView, new PrivacyImageCallback(this, spinner));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case 163: {
                    try {
                        ChanceApplication.getEncryptor().loadChanceImage(urls.get(position)).into(imageView, new ImageLoadCallback3(this, spinner));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }

            // Fall back to the locally stored thumbnail while nothing is shown yet.
            if (imageView.getDrawable() == null) {
                // Picasso fills the view at once only on a memory-cache hit; otherwise the view is
                // still empty here. For example, the entry "a.jpg" is read from thumbDir + "a.jpg"
                // until the real image loads.
                currentUrl = AppConstants.thumbDir + urls.get(position);
                imageView.setImageDrawable(BitmapUtils.loadRotatedDrawable(currentUrl));
            }

            imageView.setOnClickListener(new CloseClickListener5(this));

            // Index 0 places the new page first among the container's children; the pager
            // positions pages itself.
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages rather than throwing.
            return urls == null ? 0 : urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the inflated layout that instantiateItem returns.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                   Object object) {
            // Removes the same layout object that instantiateItem returned for this page.
            container.removeView((View) object);
        }

    }

}
