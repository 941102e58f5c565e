/*
 * Dialog fragment that shows a topic editing form with title and content fields and a confirm
 * button, inflated from its layout. Once the view exists, the fields are emptied and the confirm
 * button gets no click handler; when shown, the dialog window's background is made transparent.
 */
package com.ralnevio.ui.team;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public class ModifyTopicDialog extends DialogFragment {
	
	private EditText editTitle, editContent;
	private TextView confirmButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(true);
		// Skipped when no dialog exists yet; the fragment-level setting above applies either way.
		if (getDialog() != null) getDialog().setCancelable(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dialog_edit_topic, container, false);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		confirmButton = (TextView) view.findViewById(R.id.topic_edit_confirm);
		confirmButton.setOnClickListener(null);
		editContent = (EditText) view.findViewById(R.id.topic_edit_content);
		editContent.setText(null);
		editTitle = (EditText) view.findViewById(R.id.topic_edit_title);
		editTitle.setText(null);
	}
	
	@Override
	public void onStart() {
		super.onStart();

		Dialog dialog = getDialog();
		// No dialog exists when the fragment is embedded as a plain view, so there is no window to
		// style.
		if (dialog == null) return;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

}
