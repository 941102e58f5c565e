package com.ralnevio.ui.filter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.ralnevio.ui.R;
import com.ralnevio.ui.home.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppConstants;
import unnamed.ToasterFilter;

/**
 * Pictures: GpuImageFilterActivity opens a picture and puts the filter picked in its grid on it.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterJobsTest {

    @Test
    public void pickedFilterGoesOnThePicture() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GpuImageFilterActivity.class)
                .putExtra(AppConstants.imgToViewKey, picture.getPath()).putExtra("cropType", 0);
        GpuImageFilterActivity screen = Robolectric.buildActivity(GpuImageFilterActivity.class, intent).setup().get();

        GridView grid = (GridView) screen.findViewById(R.id.gpuimage_filter_list);
        int toaster = GpuImageFilterActivity.FilterType.TOASTER.ordinal();
        grid.performItemClick(null, toaster, toaster);
        AppRunner.idle();

        assertEquals(ToasterFilter.class, GpuImageFilterActivity.getFilter(screen).getClass());
    }
}
