package com.ralnevio.ui.event;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.platform.mode.ActivityItemMode;

import java.util.List;

/**
 * The detailed descriptions of one score item, under its title.
 */
public class GradesItemDesDialog extends DialogFragment {
	private ActivityItemMode item;

	public GradesItemDesDialog() {
	}

	public GradesItemDesDialog(ActivityItemMode item) {
		this.item = item;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// recreated by the framework (rotation, restored process) through the no-arg constructor
		if (savedInstanceState != null) {
			this.item = savedInstanceState.getParcelable("item");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("item", this.item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setTitle(item.getTitle());
		getDialog().setCanceledOnTouchOutside(true);
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		List descs = item.getDetlDescs();
		for (int i = 0; i < descs.size(); i++) {
			TextView line = new TextView(getActivity());
			line.setText(String.valueOf(descs.get(i)));
			layout.addView(line);
		}
		return layout;
	}
}
