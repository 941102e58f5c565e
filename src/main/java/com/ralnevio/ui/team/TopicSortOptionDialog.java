/*
 * Shows a dialog with three sort options, each made of a row plus a flag button, and lets the user
 * mark at most one of them. Both the row and its button send clicks to onClick. onClick clears the
 * marked option and then marks the tapped one, unless it was the one just cleared, so tapping the
 * marked option unmarks it. The isChecked array and the two view arrays share one index: 0 recent,
 * 1 lastest, 2 top. The choice is held only in isChecked.
 */
package com.ralnevio.ui.team;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TopicSortOptionDialog extends DialogFragment implements View.OnClickListener{
	
	private TextView headerText;
	private RelativeLayout[] optionLayouts;
	private ImageButton[] optionCheckboxes;
	/** Which option is selected, by the same index as the rows. */
	private boolean[] isChecked = new boolean[3];
	
	public TopicSortOptionDialog() {
        // Empty constructor required for DialogFragment
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        
        // Sized 3 to match isChecked. They are filled in onViewCreated, which also registers the
        // click listeners.
        optionLayouts = new RelativeLayout[3];
        optionCheckboxes = new ImageButton[3];
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.sort_options, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		headerText = (TextView)view.findViewById(R.id.txt_header_bullet);
		headerText.setOnClickListener(null);
		
		// Slot 2 is top, 1 is lastest and 0 is recent. onClick maps the view ids to the same
		// slots.
		optionLayouts[2] = (RelativeLayout)view.findViewById(R.id.rl_top_sort_option);
		optionLayouts[1] = (RelativeLayout)view.findViewById(R.id.rl_lastest_sort_option);
		optionLayouts[0] = (RelativeLayout)view.findViewById(R.id.rl_recent_sort_option);
		
		optionLayouts[2].setOnClickListener(this);
		optionLayouts[1].setOnClickListener(this);
		optionLayouts[0].setOnClickListener(this);
		
		optionCheckboxes[2] = (ImageButton)view.findViewById(R.id.btn_top_sort_flag);
		optionCheckboxes[1] = (ImageButton)view.findViewById(R.id.btn_lastest_sort_flag);
		optionCheckboxes[0] = (ImageButton)view.findViewById(R.id.btn_recent_sort_flag);
		
		// Buttons get the same listener as their rows, so tapping either one has the same effect.
		optionCheckboxes[2].setOnClickListener(this);
		optionCheckboxes[1].setOnClickListener(this);
		optionCheckboxes[0].setOnClickListener(this);
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// getDialog is null when the fragment is not shown as a dialog, which leaves no window to
		// style.
		if(getDialog() == null) {
			return;
		}else {
			// A transparent window background leaves only the inflated layout visible.
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}
	
	@Override
	public void onClick(View v) {
				
		// Clicks from any other view are ignored.
		if(v.getId() == R.id.rl_top_sort_option || v.getId() == R.id.rl_lastest_sort_option || v.getId() == R.id.rl_recent_sort_option
				|| v.getId() == R.id.btn_top_sort_flag || v.getId() == R.id.btn_lastest_sort_flag || v.getId() == R.id.btn_recent_sort_flag){
			
			int selectedPosition = -1;
			int tempPosition = -1;
			int tempResult = -1;
			// Finds the first marked slot, or leaves -1 when none is marked.
			for(int i=0; i<isChecked.length; i++){
				if(isChecked[i]){
					selectedPosition = i;
					break;
				}
			}
			tempPosition = selectedPosition;
			
			// The previously marked option is always cleared first, both its flag image and its
			// state.
			if(tempPosition != -1){
				optionCheckboxes[tempPosition].setBackground(
						getActivity().getResources().getDrawable(R.drawable.bt_group_select_n));
				isChecked[tempPosition] = false;
			}
			
			// Maps the clicked view to its slot; a row and its button give the same slot.
			if(v.getId() == R.id.rl_recent_sort_option || v.getId() == R.id.btn_recent_sort_flag){
				tempResult = 0;
			}else if(v.getId() == R.id.rl_lastest_sort_option || v.getId() == R.id.btn_lastest_sort_flag){
				tempResult = 1;
			}else if(v.getId() == R.id.rl_top_sort_option || v.getId() == R.id.btn_top_sort_flag){
				tempResult = 2;
			}
			
			// Example: with slot 1 marked, tapping slot 1 gives tempPosition 1 and tempResult 1,
			// so slot 1 stays cleared. With slot 1 marked, tapping slot 0 marks slot 0.
			if((tempPosition != tempResult || tempPosition == -1)){
				optionCheckboxes[tempResult].setBackground(
						getActivity().getResources().getDrawable(R.drawable.bt_group_select_s));
				isChecked[tempResult] = true;
			}
		}
	}
}
