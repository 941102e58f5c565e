/*
 * Builds a new one-item action sheet on each click of the more button and stores it on the
 * activity through setImageLoader. It then wires the sheet's list rows to an
 * AvatarMenuItemListener, which later reads the same activity field to load the image and dismiss
 * the sheet.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.camera.BaseImagePagerActivity;

/**
 * 图片浏览页更多操作按钮点击监听器
 */

public final class AvatarMenuListener implements View.OnClickListener {

    final BaseImagePagerActivity activity;

    public AvatarMenuListener(BaseImagePagerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        String[] arr = new String[] {activity.getResources().getString(R.string.action_sheet_1)};
        ActionSheet imageLoader = new ActionSheet(this.activity, arr);
        BaseImagePagerActivity.setImageLoader(this.activity, imageLoader);
        
        AvatarMenuItemListener itemListener = new AvatarMenuItemListener(this);
        
        // The sheet is read back through the getter, so it is the one stored just above.
        BaseImagePagerActivity.getImageLoader(this.activity).
        listView.setOnItemClickListener(itemListener);
    }
}
