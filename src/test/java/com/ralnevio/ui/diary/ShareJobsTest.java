package com.ralnevio.ui.diary;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.ralnevio.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sharing a diary (SharePlatformActivity): with no platform chosen, the share is refused and the
 * screen stays. (A share that goes out builds its link with CommonUtils.buildShareUrl, whose
 * signing is not in the sources, so it is not tested.)
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    private static SharePlatformActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharePlatformActivity.class)
                .putExtra("type", 1).putExtra("diarycid", 7).putExtra("diaryid", 3)
                .putExtra("content", "My diary");
        return Robolectric.buildActivity(SharePlatformActivity.class, intent).setup().get();
    }

    @Test
    public void shareWithNoPlatformStays() {
        SharePlatformActivity screen = open();
        screen.findViewById(R.id.layout_head_submit).performClick();
        assertFalse(screen.isFinishing());
    }
}
