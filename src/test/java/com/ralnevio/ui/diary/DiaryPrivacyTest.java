package com.ralnevio.ui.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The privacy of a diary being written (SingleDiaryPrivacyActivity, as DiaryEditActivity opens
 * it for result): a custom choice comes back with its bits, and a custom choice with no option
 * ticked is refused and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryPrivacyTest {

    private static SingleDiaryPrivacyActivity open(int authType, int subType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleDiaryPrivacyActivity.class)
                .putExtra("authType", authType).putExtra("subType", subType);
        return Robolectric.buildActivity(SingleDiaryPrivacyActivity.class, intent).setup().get();
    }

    @Test
    public void customPrivacyReturnsItsChoices() {
        SingleDiaryPrivacyActivity screen = open(1, 0);
        assertTrue(screen.mRbAll.isChecked());
        screen.mRbCustom.performClick();
        screen.mCbFriend.performClick();
        screen.mCbSight.performClick();
        screen.onBackPressed();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(5, result.getIntExtra("authType", 0));
        assertEquals(5, result.getIntExtra("subType", 0));
    }

    @Test
    public void customPrivacyWithNothingTickedStays() {
        SingleDiaryPrivacyActivity screen = open(5, 0);
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
    }
}
