/*
 * Lets the user edit a description and hands the trimmed text back to the caller. The field is
 * prefilled from the "srcsig" extra. Confirming rejects empty text with a toast; otherwise it
 * hides the keyboard and finishes with RESULT_OK and the text under "result". Back finishes
 * without setting a result.
 */
package com.ralnevio.ui.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ralnevio.ui.home.ChanceBaseActivity;

import unnamed.CustomToast;
import unnamed.DescFocusListener;

public class UpdateDescActivity extends ChanceBaseActivity implements View.OnClickListener{

	private UpdateDescActivity activity;
	private String srcSig = null;
	private EditText descInput;
	private View focusView;
	private ImageButton backButton, confirmButton;
	
	/**
	 * Gives code that holds the activity access to the header bar view.
	 */
	public static View getFocusView(UpdateDescActivity activity) {
		return activity.focusView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_updatedsc);
		
		srcSig = getIntent().getStringExtra("srcsig");
		activity = this;
		
		backButton = (ImageButton)findViewById(R.id.description_sub_back);
		backButton.setOnClickListener(this);
		confirmButton = (ImageButton)findViewById(R.id.description_accept);
		confirmButton.setOnClickListener(this);
		
		descInput = (EditText)findViewById(R.id.et_updatebase_input);
		// Prefills only a non-empty value; otherwise the field keeps its layout content.
		if(srcSig != null && !srcSig.equals("")){
			descInput.setText(srcSig);
		}
		
		focusView = findViewById(R.id.ll_desc_header_bar);
		descInput.setOnFocusChangeListener(new DescFocusListener(this));
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.description_sub_back:
			// No result is set, so the caller sees RESULT_CANCELED with no data.
			finish();
			break;
		case R.id.description_accept:
			// Trimming makes whitespace-only input count as empty, and "  hi " is returned as
			// "hi".
			String newDsc = descInput.getText().toString().trim();
			if(newDsc.equals("") || newDsc == null) {
				CustomToast.makeToast(activity, 
						getResources().getString(R.string.neighbor_cant_be_empty), Toast.LENGTH_SHORT).show();
				return;
			}
			InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard tied to the input's window before the activity finishes.
			manager.hideSoftInputFromWindow(descInput.getWindowToken(), 0);
			
			Intent result = new Intent();
			result.putExtra("result", newDsc);
			setResult(RESULT_OK, result);
			finish();
			
			break;
		default:
			break;
		}
	}
}
