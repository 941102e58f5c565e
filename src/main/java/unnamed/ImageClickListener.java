/*
 * Opens CrtTopicViewImgActivity on the grid's images, starting at the tapped one, and waits for a
 * result on request code 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.team.CreateTopicActivity;
import com.ralnevio.ui.team.CrtTopicViewImgActivity;

import java.util.ArrayList;

/**
 * 打开大图的事件监听器。
 */
public final class ImageClickListener implements View.OnClickListener {
	private CreateTopicActivity.PicGridAdapter holder;
	private int position;

	public ImageClickListener(CreateTopicActivity.PicGridAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		ArrayList<String> images = new ArrayList<String>();
		// Copies each item's path in grid order, so the index sent under "_position_key" points to
		// the tapped cell within "_images_key".
		for(int i = 0; i < holder.items.size(); i++) {
			images.add(holder.items.get(i).path);
		}
		Intent viewImageIntent = new Intent();
		viewImageIntent.putExtra("_position_key", position);
		viewImageIntent.putStringArrayListExtra("_images_key", images);
		viewImageIntent.setClass(holder.getActivity(), CrtTopicViewImgActivity.class);
		// Starting for a result lets the viewer's "_view_img_handle" list come back to the calling
		// activity.
		holder.getActivity().startActivityForResult(viewImageIntent, 0);
	}

}
