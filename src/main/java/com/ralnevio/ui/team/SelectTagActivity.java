/*
 * Lets the user type one tag and returns it to the caller as an activity result, together with the
 * slot position the screen was opened for. The caller may pass an existing tag to prefill the
 * field, and may pass a position, which defaults to -1. On confirm, an empty field only shows a
 * toast; otherwise the keyboard is hidden and RESULT_OK carries both values back.
 */
package com.ralnevio.ui.team;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralnevio.ui.home.ChanceBaseActivity;

import unnamed.SelectTagFocusListener;

/**
 *@class:SelectTagActivity
 *@description:创建小组-设置小组标签
 */
public class SelectTagActivity extends ChanceBaseActivity implements View.OnClickListener{
	private ImageView cancelButton;
	private ImageView confirmButton;
	private EditText tagInput;
	private SelectTagActivity activity;
	private View underline;
	private String initialTag;
	/**
	 * Intent keys shared with the caller: TAG_KEY comes in, TAG_RESULT_KEY goes out, and
	 * TAG_POSITION_KEY is used in both directions.
	 */
	public static String TAG_KEY="tagkey";
	public static String TAG_RESULT_KEY="tagresultkey";
	public static String TAG_POSITION_KEY="tagposition";
	private final String TAG="SelectTagActivity";
	private int position;

	/**
	 * Gives SelectTagFocusListener access to the underline view.
	 */
	public static View getUnderline(SelectTagActivity activity) {
		return activity.underline;
	}

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_tag);
        activity = this;
        
        Intent intent=this.getIntent();
        initialTag=(String) intent.getStringExtra(TAG_KEY);
        // Set to -1 when the caller gives no position; it is sent back unchanged in the result.
        position = intent.getIntExtra(TAG_POSITION_KEY, -1);
        cancelButton = (ImageView)findViewById(R.id.cancel_tag);
        confirmButton = (ImageView)findViewById(R.id.complete_tag);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        tagInput = (EditText)findViewById(R.id.edit_tag_et);
        if(initialTag!=null)
        {
        	tagInput.setText(initialTag);
        	
        }
        underline = findViewById(R.id.indicator);
        tagInput.setOnFocusChangeListener(new SelectTagFocusListener(this));

    }
    @Override
	public void onClick(View v) {
    	switch(v.getId())
    	{
    	// Cancel hides the keyboard and finishes without calling setResult, so the caller receives
    	// the default canceled result.
    	case R.id.cancel_tag:
    		InputMethodManager inputMethodManagerCancel = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
    		inputMethodManagerCancel.hideSoftInputFromWindow(v.getWindowToken(), 0);
    		SelectTagActivity.this.finish();
    		break;
    	case R.id.complete_tag://传递标签
    		// The class named here does not start anything; setResult only uses the intent to
    		// carry the result extras back to the caller.
    		Intent intent = new Intent(SelectTagActivity.this, CreateTeamActivity.class);
    		Bundle data = new Bundle(); 
    		String strTag = tagInput.getText().toString();
    		// Only an exactly empty string is rejected, so a tag made only of spaces passes.
    		if(strTag.equals(""))
    		{
    			Toast.makeText(activity, getResources().getString(R.string.select_tag_null), Toast.LENGTH_SHORT).show();
    			return;
    		}
    		InputMethodManager inputMethodManagerComplete = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
    		inputMethodManagerComplete.hideSoftInputFromWindow(v.getWindowToken(), 0);
    		data.putInt(TAG_POSITION_KEY, position); 
    		data.putString(TAG_RESULT_KEY, strTag); 
    		intent.putExtras(data);
    		this.setResult(Activity.RESULT_OK, intent); 
    		SelectTagActivity.this.finish();
    		break;
    	}
    	
	}
}
