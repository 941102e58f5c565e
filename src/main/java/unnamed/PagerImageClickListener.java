/*
 * Opens ImagePagerActivity at the tapped image, passing the full url list, the tapped position,
 * and fixed hasBig and image-type extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.chat.ImagePagerActivity;

import java.util.ArrayList;

final class PagerImageClickListener implements View.OnClickListener {

    private ImagePagerAdapter adapter;
    private int position;

    PagerImageClickListener(ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Copies the urls into a fresh ArrayList, because the adapter holds only a List.
        ArrayList<String> orLst = new ArrayList<String>();
        orLst.addAll(adapter.urls);
        Intent intent = new Intent(adapter.activity, ImagePagerActivity.class);
        intent.putExtra("hasBig", AppConstants.cacheDir);
        intent.putExtra("urls", orLst);
        intent.putExtra("position", position);
        intent.putExtra(AppConstants.imgTypeKey, 161);
        adapter.activity.startActivity(intent);
    }
}
