/*
 * Opens the crop screen for a custom theme image, using the screen's reduced aspect ratio. The
 * result comes back to the activity under request code 2.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.ui.cropper.CropActivity;
import com.ralnevio.ui.diary.GetAddrActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.SetPersonalThemeActivity;

public final class PersonalThemeCropListener implements View.OnClickListener {
    private SetPersonalThemeActivity activity;

    public PersonalThemeCropListener(SetPersonalThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String path = AppConstants.themeOriginDir + "theme";

        int aw = ChanceApplication.getScreenShortSide();
        int ah = ChanceApplication.getInstance().getScreenLongSide();

        // Dividing both sides by this common divisor reduces the ratio; for example 1080 by 1920
        // with 120 gives 9 by 16.
        int gcd = GetAddrActivity.ViewHolder.gcd(ah, aw);

        aw = aw / gcd;
        ah = ah / gcd;

        Intent intent = new Intent(SetPersonalThemeActivity.getSelf(activity), CropActivity.class);
        Bundle bundle = new Bundle();
        // X is the short side and Y the long side, so the crop frame matches a portrait screen.
        bundle.putInt("aspectRatioX", aw);
        bundle.putInt("aspectRatioY", ah);
        bundle.putString("path", path);
        intent.putExtras(bundle);
        // Request code 2 is the value the activity sees in its onActivityResult.
        activity.startActivityForResult(intent, 2);
    }
}
