/*
 * Shows an options dialog inflated from the options layout on a transparent window background. The
 * four option buttons are kept in optionItems at fixed indexes: 0 delete, 1 share, 2 report, 3
 * sticky. onViewCreated hides the sticky, delete and report containers, and of the buttons it sets
 * only the report button visible. A click on any button only dismisses the dialog.
 */
package com.ralnevio.ui.team;

import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SpecTopicOptionDialog extends DialogFragment implements
		View.OnClickListener {

	private View stickyOption, deleteOption, reportOption;

	private TextView[] optionItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(true);
		// Created here so the array exists before onViewCreated fills it.
		optionItems = new TextView[4];
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View dialogView = inflater.inflate(
				com.ralnevio.platform.R.layout.activity_options, container, false);
		return dialogView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		stickyOption = view
				.findViewById(com.ralnevio.platform.R.id.sticky_options_container);
		deleteOption = view
				.findViewById(com.ralnevio.platform.R.id.delete_options_container);
		reportOption = view
				.findViewById(com.ralnevio.platform.R.id.report_options_container);
		optionItems[3] = (TextView) view
				.findViewById(com.ralnevio.platform.R.id.sticky_option_button);
		optionItems[2] = (TextView) view
				.findViewById(com.ralnevio.platform.R.id.report_option_button);
		optionItems[1] = (TextView) view
				.findViewById(com.ralnevio.platform.R.id.share_option_button);
		optionItems[0] = (TextView) view
				.findViewById(com.ralnevio.platform.R.id.delete_option_button);
		optionItems[3].setOnClickListener(this);
		optionItems[2].setOnClickListener(this);
		optionItems[1].setOnClickListener(this);
		optionItems[0].setOnClickListener(this);
		deleteOption.setVisibility(View.GONE);
		reportOption.setVisibility(View.GONE);
		// The sticky button gets its label and is then hidden, together with its container.
		optionItems[3].setText("\u8bdd\u9898\u7f6e\u9876");
		optionItems[0].setVisibility(View.GONE);
		optionItems[1].setVisibility(View.GONE);
		optionItems[2].setVisibility(View.VISIBLE);
		stickyOption.setVisibility(View.GONE);
		optionItems[3].setVisibility(View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();
		// getDialog returns null when the fragment is not shown as a dialog, and then there is no
		// window to style.
		if (getDialog() == null) {
			return;
		}

		getDialog().getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onClick(View v) {
		// No option performs an action; each case only closes the dialog.
		switch (v.getId()) {
		case com.ralnevio.platform.R.id.delete_option_button:
			dismiss();
			break;
		case com.ralnevio.platform.R.id.report_option_button:
			dismiss();
			break;
		case com.ralnevio.platform.R.id.share_option_button:
			dismiss();
			break;
		case com.ralnevio.platform.R.id.sticky_option_button:
			dismiss();
			break;
		}
	}
}
