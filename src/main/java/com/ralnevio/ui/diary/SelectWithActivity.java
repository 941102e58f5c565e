/*
 * Lets the user tick neighbors from the list passed in the "with" extra and returns the ticked
 * ones, capped by a per-login count read from the role auth store. checkedStates maps each
 * neighbor's CID to a Boolean, seeded false in onCreate; the adapter reads it to set each
 * checkbox, and static accessors expose it and the neighbor list to other classes. Confirm
 * collects the true entries in list order and returns them with RESULT_OK, and back returns result
 * code 1.
 */
package com.ralnevio.ui.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.RoleAuthInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CircleImageLoader;
import unnamed.CustomToast;
import unnamed.SelectWithItemClickListener;
import unnamed.TetherConfig;

public class SelectWithActivity extends ChanceBaseActivity implements View.OnClickListener {	
	
	private ListView listView;
	private ArrayList<NeighborInfo> neighbors = new ArrayList<NeighborInfo>();
	/**
	 * Keys are autoboxed CIDs and values Boolean; a missing key counts as unchecked in getView and
	 * in onClick.
	 */
	private final HashMap checkedStates = new HashMap();
	private NeighborAdapter adapter=null;
	private ArrayList<NeighborInfo> selected = new ArrayList<NeighborInfo>() ;
	private ImageView backButton;
	private ImageView confirmButton;
	/**
	 * Most neighbors that may be returned, from getWithNum for the logged-in ID.
	 */
	private int maxCount;
	
	public static ArrayList getNeighbors(SelectWithActivity activity) {
		return activity.neighbors;
	}
	
	public static HashMap getCheckedStates(SelectWithActivity activity) {
		return activity.checkedStates;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectpart);
		neighbors = this.getIntent().getParcelableArrayListExtra("with");
		// Every neighbor starts unchecked.
		for (int i = 0; i < neighbors.size(); i++) {
			checkedStates.put(neighbors.get(i).getC_Brief_CID(), false);
		}
		
		RoleAuthInfo authStore = TetherConfig.RoleAuthStore.loadRoleAuthInfo(this, ChanceApplication.getLoginId());
		this.maxCount = authStore.getWithNum();
		
		listView = (ListView) findViewById(R.id.selectpart);
		backButton = (ImageView)findViewById(R.id.f_diary_answer_return);
		confirmButton = (ImageView)findViewById(R.id.f_dynamic_center_nocomment_parent);	
		// Without a neighbor list no adapter or item click listener is set.
		if (neighbors != null) {
			adapter = new NeighborAdapter(this,listView,neighbors);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new SelectWithItemClickListener(this));
		}
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
	}
		
	/**
	 * Draws one row per neighbor with avatar, nickname and a checkbox mirroring checkedStates;
	 * getItem returns null, so callers read neighbors by position.
	 */
	public final class NeighborAdapter extends BaseAdapter {
		private Context context = null;
		private ArrayList items;
		private LayoutInflater inflater;
		private NeighborViewHolder holder;
		private ListView listView;
		public NeighborAdapter(Context context, ListView listView ,List<NeighborInfo> items){
			this.context = context;
			this.items = (ArrayList) items;
			this.inflater = LayoutInflater.from(this.context);
			this.listView = listView;
			
		}
		
		@Override
		public int getCount() {
			return items == null?0:items.size();
		}
	
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			final int cid = ((NeighborInfo)items.get(position)).getC_Brief_CID();
			
			// A recycled row reuses the holder in its tag instead of looking views up again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.with_neighbor, null);
				holder = new NeighborViewHolder();
				holder.avatar = (CircleImageView) convertView.findViewById(R.id.with_neighbor_head );
				holder.nameText = (TextView) convertView.findViewById(R.id.with_neighbor_nickname);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.with_neighbor_checkBox);
				
				convertView.setTag(holder);
			} else{
				holder = (NeighborViewHolder)convertView.getTag();
			}
			
			
			
			int neighborId = ((NeighborInfo)items.get(position)).getC_Brief_CID(); 
			
			final String nickName = ((NeighborInfo)items.get(position)).getC_Brief_NickName();
			
			holder.nameText.setText(nickName);
			
			CircleImageLoader imageLoader=CircleImageLoader.getInstance(context);
			
			String url = ((NeighborInfo)items.get(position)).getC_Brief_Pic_Path();
			
			// The avatar is bound by neighbor ID; the url read above is not passed on.
			imageLoader.bind(neighborId,false,holder.avatar);
			// The checkbox is always set, never left as is, because a recycled row still shows its
			// previous neighbor's state.
			if (checkedStates.containsKey(cid)) {
				holder.checkBox.setChecked((Boolean)checkedStates.get(cid));
				
			} else {
				holder.checkBox.setChecked(false);
			}
			
			return convertView;
		}
		
		public final class NeighborViewHolder {
			CircleImageView avatar;
			TextView nameText;
			public CheckBox checkBox;
		}
	}


	@Override
	public void onClick(View v) {
		// Back returns result code 1, not RESULT_OK, with a fixed "result" string.
		if (v == backButton) {
			Intent intent=new Intent();
			intent.putExtra("result", "diaryPartID");
			setResult(1, intent);
			finish();
		
		} else if (v == confirmButton) {
			// Ticked neighbors are gathered in the order of the incoming list.
			for (int i = 0; i < neighbors.size(); i++) {
				if (checkedStates.get(neighbors.get(i).getC_Brief_CID()) != null) {
					if ((Boolean)checkedStates.get(neighbors.get(i).getC_Brief_CID())) {
						selected.add(neighbors.get(i));
					}
				}
			}
			
			// With maxCount 3, four ticks or none are rejected; selected is cleared because it is
			// a field reused on every confirm, and would otherwise keep this attempt's entries.
			if (selected.size() > maxCount || selected.size() == 0) {
				CustomToast.makeToast(SelectWithActivity.this, R.string.custom_select_too_many_diaryDirtys,
						Toast.LENGTH_SHORT).show();
				selected.clear();
				return;
			}
			
			Intent intent=new Intent();
			// The chosen neighbors go back as a parcelable list under "result".
			intent.putParcelableArrayListExtra("result", selected);
			setResult(RESULT_OK, intent);
			finish();
		} 
		
	}
}
