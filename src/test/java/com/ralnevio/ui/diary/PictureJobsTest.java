package com.ralnevio.ui.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ralnevio.ui.camera.CropImageActivity;
import com.ralnevio.ui.home.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppConstants;

/**
 * A picture shared to the app by another one (AcceptSharePicActivity): it opens the crop screen,
 * whose crop is saved and handed to the filters; a picture from the app's own data is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        new AppRunner().saveUser(100501, AppRunner.md5("secret"), true); // the manifest's providers, a saved user
    }

    /** Another app's share of a picture: the activity that takes a SEND of an image gets it. */
    private AcceptSharePicActivity share(File picture) throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
        ResolveInfo taker = app.getPackageManager().resolveActivity(send, PackageManager.MATCH_DEFAULT_ONLY);
        send.setClassName(app, taker.activityInfo.name);
        return (AcceptSharePicActivity) Robolectric.buildActivity(
                Class.forName(taker.activityInfo.name).asSubclass(Activity.class), send).setup().get();
    }

    private static File picture(File dir) throws Exception {
        dir.mkdirs();
        File f = new File(dir, "shared.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void sharedPictureIsCroppedAndGoesToTheFilters() throws Exception {
        File shared = picture(new File(app.getExternalCacheDir(), "from-gallery"));
        assertTrue(share(shared).isFinishing());
        Intent crop = shadowOf(app).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(shared.getPath(), crop.getStringExtra(AppConstants.imgToCropKey));

        final CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        assertTrue(AppRunner.waitFor(15, 100, () -> CropImageActivity.getBitmap(screen) != null));
        screen.findViewById(R.id.btn_rotate_cancel).performClick(); // the crop screen's confirm
        final Intent[] next = new Intent[1];
        assertTrue(AppRunner.waitFor(15, 100, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals("com.ralnevio.ui.filter.GpuImageFilterActivity", next[0].getComponent().getClassName());
        File cropped = new File(next[0].getStringExtra(AppConstants.imgToViewKey));
        assertTrue(cropped.getPath().startsWith(AppConstants.diaryImgDir));
        assertTrue(cropped.length() > 0);
    }

    @Test
    public void pictureFromTheAppsOwnDataIsDropped() throws Exception {
        File own = picture(new File(app.getApplicationInfo().dataDir, "files"));
        assertTrue(share(own).isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
