/*
 * Grid adapter for help records. Each cell shows an avatar, a name and a relative time taken from
 * one BngHpRecd in the list, and tapping the avatar opens that helper's profile through
 * BngHpClickListener. The cell's views are looked up once at inflation and cached in the view tag
 * through BngHpViewHolder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.platform.mode.BngHpRecd;
import com.ralnevio.ui.bangbang.BngHelpedActivity;
import com.ralnevio.ui.bangbang.GridViewWithHeaderAndFooter;
import com.ralnevio.ui.widget.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * GridView的适配器
 *
 */
public final class BngHpRecdAdapter extends BaseAdapter{
	BngHelpedActivity activity;
	/**
	 * The empty list is replaced by the constructor argument, which may be null, in which case
	 * getCount reports zero.
	 */
	private ArrayList items = new ArrayList();
	private GridViewWithHeaderAndFooter gridView;

	public BngHpRecdAdapter(BngHelpedActivity activity, ArrayList pList,
							GridViewWithHeaderAndFooter gView) {
		this.activity = activity;
		this.items = pList;
		gridView = gView;
	}
	@Override
	public int getCount() {
		if(items==null)
			return 0;
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BngHpViewHolder bngHpViewHolder;
		if (convertView == null) {
			bngHpViewHolder = new BngHpViewHolder();
			// Inflating with the parent but with attachToRoot false gives the cell the grid's
			// layout params without adding it to the grid.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.bng_helper_record_item, parent, false);
			bngHpViewHolder.avatar = (CircleImageView) convertView	//照片的显示
					.findViewById(R.id.help_imgid);
			bngHpViewHolder.nameView = (TextView) convertView
					.findViewById(R.id.help_nameid);
			bngHpViewHolder.timeView = (TextView) convertView
					.findViewById(R.id.help_timeid);
			convertView.setTag(bngHpViewHolder);
		}
		else{
			bngHpViewHolder = (BngHpViewHolder) convertView.getTag();
		}

		// Items are cast to BngHpRecd here, so the list must hold only that type.
		if (items != null && items.size() > 0) {

			int hpCid = ((BngHpRecd) items.get(position)).getHpCID();
			String name = ((BngHpRecd) items.get(position)).getHpName();
			long time = ((BngHpRecd) items.get(position)).getHpTime();
			// The relative time is measured against the clock at bind time, so it changes only
			// when the cell is bound again.
			String timeString = CommonUtils.getTimeAgo(activity, System
					.currentTimeMillis(), time);

			CircleImageLoader.getInstance(activity).bind(hpCid, false,
					bngHpViewHolder.avatar);
			bngHpViewHolder.nameView.setText(name);
			bngHpViewHolder.timeView.setText(timeString);
			// A new listener on every bind makes a recycled avatar open the user of its current
			// row, not the user of an earlier row.
			bngHpViewHolder.avatar.setOnClickListener(new BngHpClickListener(
					this, hpCid));
		}
		return convertView;
	}
	public final class BngHpViewHolder {
		CircleImageView avatar;
		TextView nameView;
		TextView timeView;

		/**
		 * Encodes the bitmap as PNG and then recycles it, so the caller must not use bm
		 * afterwards. PNG is lossless, so the quality value of 100 has no effect.
		 */
		public static byte[] bitmapToBytes(Bitmap bm) {
			byte[] bytes = null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			bm.recycle();
			bytes = baos.toByteArray();
			try {
				baos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bytes;
		}

	}
}
