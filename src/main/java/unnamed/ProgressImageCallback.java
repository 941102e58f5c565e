/*
 * Receives image-loader results for GroupHisMessageAdapter rows and finds each view by a tag built
 * from the image key: the ImageView by the key itself, a loading layout by "llt" plus the key, a
 * progress bar by "pb" plus the key and an error label by "tv" plus the key. Success hides the
 * loading layout and sizes the image with computeDrawableSize. Failure hides the progress bar,
 * shows a 100 dp failure image and reveals the error text. A static helper measures the app's
 * network traffic using totals stored in shared preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.ui.diary.GetAddrActivity;

import java.lang.reflect.Method;

public final class ProgressImageCallback implements ImageLoader.ImageLoadListener
{
    private GroupHisMessageAdapter owner;
    
    ProgressImageCallback(GroupHisMessageAdapter ada) {
        this.owner = ada;
    }
    
    @Override
    public final void onImageLoaded(final Drawable drawable, final String s) {
        final ImageView imageView = (ImageView)this.owner.listView.findViewWithTag(s);
        final LinearLayout linearLayout = (LinearLayout)this.owner.listView.findViewWithTag("llt" + s);
        // The loading layout is hidden even when the ImageView itself is no longer found.
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
        if (imageView != null) {
            final ViewGroup.LayoutParams computeDrawableSize = GetAddrActivity.ViewHolder.computeDrawableSize(this.owner.activity, drawable);
            final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = computeDrawableSize.width;
            layoutParams.height = computeDrawableSize.height;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageDrawable(drawable);
        }
    }
    
    @Override
    public final void onImageFailed(final String s) {
        final ImageView imageView = (ImageView)this.owner.listView.findViewWithTag(s);
        final ProgressBar progressBar = (ProgressBar)this.owner.listView.findViewWithTag("pb" + s);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (imageView != null) {
            // Same 100 dp placeholder size as in DiaryImageCallback: at density 3.0 this is
            // (int)(300 + 0.5) = 300 px.
            imageView.getLayoutParams().height = (int)(100.0f * this.owner.activity.getResources().getDisplayMetrics().density + 0.5f);
            imageView.getLayoutParams().width = (int)(100.0f * this.owner.activity.getResources().getDisplayMetrics().density + 0.5f);
            imageView.setImageResource(R.drawable.image_load_failed);
        }
        final TextView textView = (TextView)this.owner.listView.findViewWithTag("tv" + s);
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.image_load_failed);
        }
    }
    
    public ProgressImageCallback() {}
    
    // Stores the current traffic totals and returns the difference to the previously stored ones
    public static TrafficRecord measureTraffic(final Context context) {
        try {
            final TrafficRecord trafficRecord = new TrafficRecord();
            // TrafficStats is reached by reflection; a missing method or a failed invoke lands in
            // the catch and returns null.
            final Class<?> forName = Class.forName("android.net.TrafficStats");
            final Method method = forName.getMethod("getUidRxBytes", Integer.TYPE);
            final Method method2 = forName.getMethod("getUidTxBytes", Integer.TYPE);
            final int uid = context.getApplicationInfo().uid;
            final long[] array;
            if (uid == -1) {
                array = null;
            }
            else {
                array = new long[] { (Long)method.invoke(null, uid), (Long)method2.invoke(null, uid) };
            }
            if (array[0] <= 0L || array[1] <= 0L) {
                return null;
            }
            final SharedPreferences sharedPreferences = context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
            // uptr holds the last stored upload (tx) total and dntr the last download (rx) total.
            // A value of -1 means nothing is stored yet, so the first call only saves the totals
            // and returns null.
            final long long1 = sharedPreferences.getLong("uptr", -1L);
            final long long2 = sharedPreferences.getLong("dntr", -1L);
            final SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putLong("uptr", array[1]);
            edit.putLong("dntr", array[0]);
            edit.commit();
            if (long1 <= 0L || long2 <= 0L) {
                return null;
            }
            // Example: stored up 1000 and down 5000, with current tx 1500 and rx 8000, gives
            // upload 500 and download 3000. A zero or negative difference, as after a counter
            // reset, returns null.
            array[0] -= long2;
            array[1] -= long1;
            if (array[0] <= 0L || array[1] <= 0L) {
                return null;
            }
            // The int cast keeps only the low 32 bits of each difference. Bits 0x2 and 0x1 of
            // fieldMask are set along with download and upload.
            trafficRecord.downloadBytes = (int)array[0];
            trafficRecord.fieldMask |= 0x2;
            trafficRecord.uploadBytes = (int)array[1];
            trafficRecord.fieldMask |= 0x1;
            return trafficRecord;
        }
        catch (Exception ex) {
            return null;
        }
    }
}
