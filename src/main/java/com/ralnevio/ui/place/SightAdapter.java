/*
 * Feeds a ListView with two kinds of rows, shops and people nearby, from a list of Integer ids.
 * Each id is resolved through the NeighborCache singleton on every call, so the adapter keeps only
 * ids and shows whatever the cache maps them to when a row is bound. getItemViewType picks the row
 * kind from the class of the cached object. getView then inflates or recycles the matching layout
 * and fills it through one of two holder types kept in the view's tag. Tapping a row opens the
 * shop through ShopClickListener or the person's info page through NeighborClickListener.
 */
package com.ralnevio.ui.place;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.R;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.ShopNebInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.tools.MarqueeTextView;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

import unnamed.CircleImageLoader;
import unnamed.FieldAnnotation;
import unnamed.ListLayoutManager;
import unnamed.MessageStore2;
import unnamed.NeighborCache;
import unnamed.ShopClickListener;
import unnamed.TeamListAdapter;
import unnamed.UserInfoLauncher;
import unnamed.ViewBinder;

/**
 * 视野列表适配器，显示附近的人与商家
 */
public final class SightAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Row-type values returned by getItemViewType must stay within 0 to getViewTypeCount()-1, and
	 * getView's switch tests the literal 1 for shops.
	 */
	private final int neighborType;
	private final int shopType;
	public FragmentActivity activity;
	private ListView listView;
	private MessageStore2 dataCache;
	private int selectedPosition;
	private NeighborViewHolder neighborHolder = null;
	private int pageSize = 10;
	private String logTag = "NearbyAdapter";
	/**
	 * Holds Integer ids, not neighbor objects. SightListviewFragment passes its shared static id
	 * list here, so changes to that list appear after notifyDataSetChanged.
	 */
	ArrayList itemIds;

	public SightAdapter(FragmentActivity outerActivity, ListView neighborList,
			ArrayList data) {
		neighborType = 0;
		shopType = 1;
		inflater = LayoutInflater.from(outerActivity);
		this.activity = outerActivity;
		this.listView = neighborList;
		dataCache = new MessageStore2(activity);
		selectedPosition = -1;
		itemIds = data;
	}

	@Override
	public final int getCount() {
		// A null id list counts as zero rows.
		if (itemIds == null) {
			return 0;
		} else {
			return itemIds.size();
		}
	}

	@Override
	public final Object getItem(int position) {
		// The object is looked up again on each call instead of being kept by the adapter.
		return NeighborCache.getInstance().getNeighbor(
				(Integer) itemIds.get(position));
	}

	@Override
	public final long getItemId(int position) {
		return ((Integer) itemIds.get(position)).intValue();
	}

	@Override
	public final int getViewTypeCount() {
		// Two matches the two row kinds, so the ListView only passes getView a convert view of the
		// same kind.
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		// Anything that is not a ShopNebInfo is treated as a person row, including a null from the
		// cache, since instanceof is false for null.
		if (NeighborCache.getInstance().getNeighbor(
				(Integer) itemIds.get(position)) instanceof ShopNebInfo) {
			return shopType;
		} else {
			return neighborType;
		}
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		int type = getItemViewType(position);
		ShopNebInfo shop;

		switch (type) {
		// 1 is shopType. For example, an id that the cache maps to a ShopNebInfo gives type 1 and
		// the item_sight_shop layout.
		case 1:
			shop = (ShopNebInfo) NeighborCache.getInstance().getNeighbor(
					(Integer) itemIds.get(position));
			// A new row gets a ViewHolder whose fields are bound once. A recycled row reuses the
			// holder from its tag, so the view lookups are not repeated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_sight_shop, null,
						false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (shop != null) {
				// Only the first logo entry is shown, so the logo list must have at least one
				// element.
				holder.mIvItemPlaceAvatar.loadCircle(shop.getShopLOGO().get(0));
				holder.mTvItemPlaceNickname.setText(shop.getShopName());
				holder.mTvPlaceItemSign.setText(shop.getSlogan());
				convertView.setOnClickListener(new ShopClickListener(this, shop));
			}
			break;
		default:
			NeighborInfo nb = (NeighborInfo) NeighborCache.getInstance()
					.getNeighbor((Integer) itemIds.get(position));
			if (convertView == null) {
				// The holder is stored in a field that is overwritten on every call, so it only
				// refers to the row currently being bound.
				neighborHolder = new NeighborViewHolder();
				convertView = inflater.inflate(R.layout.item_sight_neighbor,
						null);
				neighborHolder.avatar = (CircleImageView) convertView
						.findViewById(R.id.circle_avatar);
				neighborHolder.nickname = (TextView) convertView
						.findViewById(R.id.acuity);
				neighborHolder.status = (TextView) convertView
						.findViewById(R.id.gender);
				neighborHolder.distance = (TextView) convertView
						.findViewById(R.id.dis);
				neighborHolder.tagList = (RecyclerView) convertView
						.findViewById(R.id.recy);
				// The tag strip scrolls horizontally. Its layout manager is set once, at
				// inflation, while its adapter is replaced on every bind.
				ListLayoutManager dmanager = new ListLayoutManager();
				dmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
				neighborHolder.tagList.setLayoutManager(dmanager);
				convertView.setTag(neighborHolder);
			} else {
				neighborHolder = (NeighborViewHolder) convertView.getTag();
			}
			if (nb != null) {
				neighborHolder.nickname.setText(nb.getC_Brief_NickName());
				neighborHolder.status.setText(nb.getC_Brief_Status());
				// The distance value is shown as the plain string form of the number.
				neighborHolder.distance.setText(String.valueOf(nb
						.getC_Brief_MeetOrDistance()));
				int userId = nb.getC_Brief_CID();
				nb.getC_Brief_Pic_Path();
				// The avatar is loaded by user id.
				CircleImageLoader.getInstance(activity).bind(userId,
						false, neighborHolder.avatar);
				neighborHolder.tagList.setAdapter(new TeamListAdapter(activity, nb.getTmIDs(),
						neighborHolder.tagList));
				convertView.setOnClickListener(new NeighborClickListener(nb));
			}
			break;
		}

		return convertView;
	}

	/**
	 * Holder for shop rows. The constructor hands this holder and its view to ViewBinder.bind, and
	 * SightAdapter$ViewHolder$$ViewInjector lists the view id looked up for each annotated field.
	 */
	static class ViewHolder {
		@FieldAnnotation
		CircleImageView mIvItemPlaceAvatar;
		@FieldAnnotation
		MarqueeTextView mTvItemPlaceNickname;
		@FieldAnnotation
		TextView mTvPlaceItemSign;

		ViewHolder(View view) {
			ViewBinder.bind(this, view);
		}
	}

	/**
	 * Opens the info page of the tapped person, using the CID of the neighbor captured when the
	 * row was bound.
	 */
	final class NeighborClickListener implements View.OnClickListener {
		private NeighborInfo neighbor;
		private SightAdapter outer = SightAdapter.this;

		public NeighborClickListener(NeighborInfo nb) {
			this.neighbor = nb;
		}

		@Override
		public final void onClick(View v) {
			int toUid = neighbor.getC_Brief_CID();
			ChanceApplication.getLoginId();
			UserInfoLauncher launcher = new UserInfoLauncher(outer.activity,
					toUid);
			launcher.openUserInfo();
		}
	}

	/**
	 * Holder for person rows. It is filled by findViewById at inflation and stored in the row's
	 * tag.
	 */
	static final class NeighborViewHolder {
		CircleImageView avatar;
		TextView nickname;
		TextView status;
		TextView distance;
		RecyclerView tagList;
	}

}// end adapter
