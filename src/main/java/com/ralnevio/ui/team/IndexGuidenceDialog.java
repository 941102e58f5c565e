/*
 * A fragment that shows the dialog_index_guidence layout inline rather than as a separate dialog
 * window. After the view is created, the top section is shown, the bottom section is hidden, the
 * first text is cleared and the confirm button is given no click listener.
 */
package com.ralnevio.ui.team;

import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 索引引导的Dialog窗口
 *
 */
public class IndexGuidenceDialog extends DialogFragment {
	
	/**
	 * 引导界面的顶部布局
	 */
	private RelativeLayout topLayout;
	/**
	 * 引导界面的下方布局
	 */
	private RelativeLayout bottomLayout;
	/**
	 * 引导界面的第一段文本布局
	 */
	private TextView firstText;
	/**
	 * 引导界面的第二段文本布局
	 */
	private TextView secondText;
	
	/**
	 * 引导界面的确认按钮
	 */
	private TextView confirmText;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		
		// 窗口不以对话框方式显示
		this.setShowsDialog(false);
		//窗口不可按Back键关闭
		if (this.getDialog() != null) {
			this.getDialog().setCancelable(false);
		}
	}
		
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_index_guidence, container, false);

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		this.topLayout = (RelativeLayout)view.findViewById(R.id.rl_dialog_top);
		this.bottomLayout = (RelativeLayout)view.findViewById(R.id.rl_dialog_bottom);
		this.firstText = (TextView)view.findViewById(R.id.tv_dialog_content);
		this.secondText = (TextView)view.findViewById(R.id.tv_desc_text);
		this.topLayout.setVisibility(View.VISIBLE);
		this.bottomLayout.setVisibility(View.GONE);
		this.firstText.setText(null);
    	this.confirmText = (TextView)view.findViewById(R.id.btn_confirm);
    	this.confirmText.setOnClickListener(null);		
	}


	@Override
	public void onStart() {
		super.onStart();

		// When the fragment is shown inline there is no Dialog, and the transparent window
		// background is skipped.
		if (this.getDialog() == null) {
			return;
		}

		// 去掉窗口的背景图片
		this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	
}
