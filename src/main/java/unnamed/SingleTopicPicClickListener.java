/*
 * Click listener that opens the image preview for the first picture of the activity's topic. The
 * topic's picture list must hold at least one String, or get(0) throws.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.team.SingleTopicActivity;

public final class SingleTopicPicClickListener implements View.OnClickListener {
    private SingleTopicActivity activity;

    public SingleTopicPicClickListener(SingleTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SingleTopicActivity.showImagePreview(activity, (String) SingleTopicActivity.getTopic(activity)
                .getTcPics().get(0));
    }
}
