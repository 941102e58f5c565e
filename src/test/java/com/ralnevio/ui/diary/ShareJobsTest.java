package com.ralnevio.ui.diary;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.ralnevio.ui.R;
import com.ralnevio.ui.home.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConstants;

/**
 * Sharing a diary (SharePlatformActivity): QQ zone turned on, the share goes to QQ with the
 * diary's signed link; with no platform chosen, the share is refused and the screen stays.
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
    public void shareToQzoneCarriesSignedLink() throws Exception {
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Main");
        AppRunner.installApp(qq);

        SharePlatformActivity screen = open();
        screen.findViewById(R.id.qq_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_button).performClick();
        screen.findViewById(R.id.layout_head_submit).performClick();
        assertTrue(screen.isFinishing());

        Intent sent = null;
        for (int i = 0; i < 50 && sent == null; i++) { // the SDK shares on a thread of its own
            Thread.sleep(100);
            sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(sent);
        String link = sent.getStringExtra("targetUrl");
        assertTrue(link, link.matches(java.util.regex.Pattern.quote(AppConstants.shareShowUrl)
                + "\\?v1=1\\.0&v2=[0-9a-f]{32}&v3=[0-9a-f]{32,}"));
        assertTrue(sent.getStringExtra("summary").startsWith("My diary."));
    }

    @Test
    public void shareWithNoPlatformStays() {
        SharePlatformActivity screen = open();
        screen.findViewById(R.id.layout_head_submit).performClick();
        assertFalse(screen.isFinishing());
    }
}
