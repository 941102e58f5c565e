/*
 * Grid adapter that shows one round avatar per AtMode entry and opens that user's profile when the
 * cell is tapped, through ShareOpenClickListener. Cells are inflated once, and their image view is
 * cached in a ViewHolder stored in the tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView的适配器
 *
 */
public final class PhotoGridAdapter2 extends BaseAdapter{
	private LayoutInflater inflater;
	Context context ;
	private List<AtMode> atModes = new ArrayList<AtMode>();
	/**
	 * getView overwrites this holder on every call, so it only describes the cell being bound at
	 * that moment.
	 */
	private ViewHolder viewHolder;
	private GridView gridView;
	int userId ;
	public PhotoGridAdapter2(Activity activity,GridView gridView,List atModes) {
		this.context = activity;
		this.atModes = atModes;
		inflater = LayoutInflater.from(activity);
		this.gridView = gridView;
		// The login id is read once, when the adapter is built.
		userId = ChanceApplication.getLoginId();
	}
	@Override
	public int getCount() {
		if(atModes==null)
			return 0;
		return atModes.size();
	}
	@Override
	public Object getItem(int position) {
		return atModes.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent means the layout params from the item's root XML are
			// not applied.
			convertView = inflater.inflate(
					R.layout.photo_grid_item, null);
			viewHolder = new ViewHolder();
			viewHolder.image = (CircleImageView) convertView	//照片的显示
					.findViewById(R.id.bnghp_img_id);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AtMode atm = atModes.get(position);
		int cid = atm.getAtCID();
		CircleImageLoader.getInstance(context).bind(cid,false,viewHolder.image);
		// The whole cell is clickable, and a new listener per bind captures the current cid so
		// recycled cells open the right profile.
		convertView.setOnClickListener(new ShareOpenClickListener(this,cid));
		return convertView;
	}
	public final class ViewHolder {
		CircleImageView image;
	}
}
