/*
 * Builds a photo grid whose first cell is a camera tile, so position p shows items[p - 1]. Photo
 * cells are SinglePhotoItem or MultPhotoItem views depending on singleMode. A recycled view is
 * reused only when it already has the needed type. All photo cells share one square LayoutParams
 * sized in the constructor, so columnCount cells plus the spacing between them fill the given
 * width.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.ralnevio.ui.camera.photoselector.ui.BasePhotoItem;
import com.ralnevio.ui.camera.photoselector.ui.MultPhotoItem;
import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;
import com.ralnevio.ui.camera.photoselector.ui.SinglePhotoItem;

import java.util.ArrayList;

/**
 * 图库照片展示Adapter
 */
public final class PhotoGridAdapter3 extends ArrayListAdapter<ImageItem> {
	/**
	 * 摄像机点击事件监听
	 */
	private PhotoSelectorActivity cameraClickListener;
	/**
	 * 照片选中回调
	 */
	private PhotoSelectorActivity itemClickListener;

	/**
	 * itemCell的布局参数
	 */
	private AbsListView.LayoutParams itemParams;
	private int itemSize;
	private PhotoSelectorActivity multiActivity;

	@Override
	public final int getCount() {
		// For example, 4 items give a count of 5, and a null list still yields the lone camera
		// cell.
		if (this.items != null) {
			// 第一格显示摄像机
			return (this.items.size() + 1);
		}
		// 显示摄像机
		return 1;

	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			// The camera cell is inflated on every call, whatever convertView holds, and is wired
			// to the camera click listener.
			convertView = LayoutInflater.from(this.context).inflate(
					2130968925, parent, false);
			convertView.setOnClickListener(this.cameraClickListener);
		} else {
			//index是真正的结果里item的index
			final int index = position - 1;
			/**
			 * 根据设置初始化item
			 */
			if (this.singleMode) {
				if ((convertView == null)
						|| !(convertView instanceof SinglePhotoItem)) {
					convertView = new SinglePhotoItem(this.context);
					((SinglePhotoItem) convertView).setLayoutParams(itemParams);
				}

				((SinglePhotoItem) convertView).setImageDrawable(this.items
						.get(index));
				((SinglePhotoItem) convertView)
						.setOnClickListener((BasePhotoItem.OnPhotoClickListener) this.itemClickListener);
			} else {
				// In multi mode the cell also mirrors the item's checked flag and receives the
				// item's index for its click callback.
				if ((convertView == null)
						|| !(convertView instanceof MultPhotoItem)) {
					convertView = new MultPhotoItem(this.context,
							this.multiActivity);
					((MultPhotoItem) convertView).setLayoutParams(itemParams);
				}

				((MultPhotoItem) convertView).setImageDrawable(this.items
						.get(index));
				((MultPhotoItem) convertView)
						.setSelected(this.items.get(index).checked);
				((MultPhotoItem) convertView).setOnClickListener(
						this.itemClickListener, index);
			}

		}
		return convertView;
	}

	private PhotoGridAdapter3(Context context, ArrayList<ImageItem> items) {
		super(context, items);

	}

	public PhotoGridAdapter3(Context context, ArrayList<ImageItem> items,
			int viewWidth, PhotoSelectorActivity photoSelectorActivity,
			PhotoSelectorActivity photoSelectListener,
			PhotoSelectorActivity photoSelectorActivity2, boolean singleMod) {
		this(context, items);
		int spacing = this.context.getResources().getDimensionPixelSize(
				2131230912);
		// Example: width 720, 3 columns and spacing 6 give (720 - 2 * 6) / 3 = 236 pixels per
		// side; integer division drops any remainder.
		this.itemSize = ((viewWidth - (this.columnCount - 1) * spacing) / this.columnCount);
		this.itemParams = new AbsListView.LayoutParams(itemSize, itemSize);

		this.multiActivity = photoSelectorActivity;
		this.itemClickListener = photoSelectListener;
		this.cameraClickListener = photoSelectorActivity2;

		this.singleMode = singleMod;
	}

	/**
	 * Field initializers run in the private constructor right after super, so columnCount is
	 * already 3 when itemSize is computed, and the public constructor then overwrites singleMode's
	 * default of true.
	 */
	private int columnCount = 3;

	private boolean singleMode = true;
}
