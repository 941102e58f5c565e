/*
 * Renders one page of an activity item. A factory stores the item and the page index as fragment
 * arguments, and onCreate reads them back. onViewCreated then fills in the description and the
 * image at that index and wires up the click area.
 */
package com.ralnevio.ui.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.ui.home.ChanceApplication;

import android.support.v4.app.Fragment;
import unnamed.FragmentFinishClickListener;

public class TaskDesItemFragment extends Fragment{

	private TextView descriptionView;
	private MyTaskItemImageView itemImage;
	private ActivityItemMode itemMode;
	private int position;
	private LinearLayout clickArea;
	
	/**
	 * Values go into the arguments bundle rather than fields, so the framework can rebuild the
	 * fragment later with the same item and index.
	 */
	public static TaskDesItemFragment newInstance(ActivityItemMode mode,int pos){
		TaskDesItemFragment fragment = new TaskDesItemFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("info", mode);
		bundle.putInt("position", pos);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		itemMode = bundle.getParcelable("info");
		position = bundle.getInt("position");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.pager_task_item_new, container,false);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		itemImage = (MyTaskItemImageView) view.findViewById(R.id.pager_item_image);
		descriptionView = (TextView) view.findViewById(R.id.description);
		clickArea = (LinearLayout) view.findViewById(R.id.click_area);

		// A null or empty description list leaves the text as inflated; otherwise position must be
		// a valid index into the list.
		if(itemMode.getDetlDescs() != null && itemMode.getDetlDescs().size() > 0)
			descriptionView.setText(itemMode.getDetlDescs().get(position));

		if(itemMode.getDetlUrls() != null && itemMode.getDetlUrls().size() > 0){
			// The same index rule applies to the URL list: position must fall within the list
			// whenever it is non-empty.
			String imgUrl = itemMode.getDetlUrls().get(position);
			// A failed image load is only logged, which leaves the image view empty while the text
			// and click handling still get set.
			try {
				ChanceApplication.getEncryptor().loadChanceImage(imgUrl).fit().centerCrop().into(itemImage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The listener is built around this fragment, so each page gets its own instance.
		clickArea.setOnClickListener(new FragmentFinishClickListener(this));
	}
}
