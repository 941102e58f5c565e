/*
 * Lets the user write a note for the meet memory passed in the "mode" extra, attach one photo
 * picked through PhotoSelectorActivity, and save it in the background. onCreate builds a header
 * from a place name looked up by the memory's target CID and wires the text listeners and buttons.
 * onActivityResult shows the picked photo through Picasso. Pressing save copies picUrl and the
 * text into the memory, and SaveMemoryTask then checks any picture against the cache directory,
 * stores the memory through the account service, reports it and closes the screen. The static
 * accessors at the end give outside code the private fields and views.
 */
package com.ralnevio.ui.msg;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.MeetMemoryMode;
import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;
import com.ralnevio.ui.diary.GetAddrActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.squareup.picasso.MemoryPolicy;

import java.io.File;
import java.util.ArrayList;

import unnamed.AddFriendAdapter;
import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.EditMemoryFocusListener;
import unnamed.EditMemoryImageCallback;
import unnamed.EditMemoryTextWatcher;
import unnamed.ImageItem;
import unnamed.ImageLoadException;
import unnamed.MarkStatsReporter;
import unnamed.PicassoManager;

public class EditMemoryActivity extends ChanceBaseActivity
implements View.OnClickListener {

	private EditText contentEdit;
	private ImageView photoView;
	private ImageView addPhotoView;
	private TextView countView;
	/**
	 * Starts empty, and saveMemory treats empty or null as "no picture", so a note saved without a
	 * photo skips the image check.
	 */
	private String picUrl = "";
	/**
	 * Exposed only through getMaxLength; nothing in this class reads it.
	 */
	private int maxLength = 2000;
	private PopupWindow popup = null;
	/**
	 * Filled in onCreate with two progress messages; this class does not read them afterwards.
	 */
	private String[] tipStrings;
	private SaveMemoryTask saveTask = null;
	private MeetMemoryMode memory;
	/**
	 * Self-reference handed to the nested static task and returned by getActivity.
	 */
	private EditMemoryActivity activity;
	private TextView addressView;
	private ImageView saveView;
	private ImageView backView;
	
	@Override
	public void onCreate(Bundle b){
		super.onCreate(b);
		this.activity = this;
		// The memory must be present: onCreate calls getTargetCID on it a few lines later.
		memory = getIntent().getParcelableExtra("mode");
		setContentView(R.layout.activity_add_memory);
		this.photoView = (ImageView) findViewById(R.id.photo);
		this.backView = (ImageView) findViewById(R.id.back);
		this.saveView = (ImageView) findViewById(R.id.save);
		this.addressView = (TextView) findViewById(R.id.addr);
		this.contentEdit = (EditText) findViewById(R.id.content_text);
		this.countView = (TextView) findViewById(R.id.left_count);
		this.addPhotoView = (ImageView) findViewById(R.id.photo_add);
		
		// The header is the "nearby" text, then the place name for the memory's target CID, then
		// the meet-memories suffix, joined with no separators.
		StringBuilder addrString = new StringBuilder();
		addrString.append(this.getResources().getString(R.string.nearby));
		addrString.append(
				GetAddrActivity.ViewHolder.queryPoiName(this.activity, memory.getTargetCID()));
		addrString.append(this.getResources().getString(R.string.meet_memories));
		this.addressView.setText(addrString.toString());
		
		this.contentEdit.setOnClickListener(new EditMemoryFocusListener(this));
		this.contentEdit.addTextChangedListener(new EditMemoryTextWatcher(this));
		this.addPhotoView.setOnClickListener(this);
		this.backView.setOnClickListener(this);
		this.saveView.setOnClickListener(this);

		this.tipStrings = new String[] { 
				this.getResources().getString(R.string.pmt_sending_pic), 
				this.getResources().getString(R.string.pmt_sending_memory) };
	}
	
	@Override
	protected void onActivityResult(int reqCode, int rspCode, Intent data) {
		super.onActivityResult(reqCode, rspCode, data);

		// Request code 1 matches the startActivityForResult call in onClick. Only the first
		// selected photo is shown, even if the list holds more.
		if (rspCode == RESULT_OK && reqCode == 1) {
			ArrayList<ImageItem> photoList = (ArrayList<ImageItem>) data
					.getSerializableExtra("photos");
			String photoPath = photoList.get(0).path;
			addPhotoView.setImageResource(R.drawable.btn_edit_photo_holder);

			PicassoManager picasso = ChanceApplication.getEncryptor();
			File f = new File(photoPath);
			// NO_STORE keeps the full picture out of Picasso's memory cache. fit() waits until
			// photoView has been laid out before sizing. The callback is told when loading ends.
			picasso.picasso.load(f).memoryPolicy(MemoryPolicy.NO_STORE)
					.centerInside().fit().into(photoView, new EditMemoryImageCallback(this));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels a save still running when the screen is destroyed, and closes its dialog.
		if (this.saveTask != null && this.saveTask.progressDialog != null
				&& this.saveTask.progressDialog.isShowing()) {
			this.saveTask.progressDialog.dismiss();
		}
		CommonUtils.cancelTask(this.saveTask);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.save:
			String content = this.contentEdit.getText().toString();
			// Only an exactly empty text is refused, so text made only of spaces is still saved.
			if (!content.equals("")) {
				memory.setPicURL(picUrl);
				memory.setNotes(content);
				// A new task is made on each save press and replaces the saveTask reference that
				// onDestroy cancels.
				this.saveTask = new SaveMemoryTask(activity, memory);
				CommonUtils.executeTask(saveTask);
			} else {
				CustomToast.makeToast(activity, R.string.pmt_add_memory_empty, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.photo_add:
			// 启动相册选择窗口
			Intent i = new Intent(EditMemoryActivity.this,
					PhotoSelectorActivity.class);
			i.putExtra("type", 0);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(i, 1);
			break;
		// Clearing picUrl to null has the same effect as the empty default, because saveMemory
		// checks it with TextUtils.isEmpty.
		case R.id.photo_del:
			this.picUrl = null;
			this.photoView.setImageDrawable(null);
			break;
		}
	}
	
	/**
	 * Static, so it holds no hidden reference to the outer activity; it uses the explicit activity
	 * field instead. It returns the stored serial number, or -1 when nothing was saved.
	 */
	static final class SaveMemoryTask extends AsyncTask<Object, Integer, Integer> {

		private MeetMemoryMode memory;
		private Dialog progressDialog;
		private EditMemoryActivity activity;
		
		public SaveMemoryTask(EditMemoryActivity activity, MeetMemoryMode memory) {
			this.activity = activity;
			this.memory = memory;
		}
		
		@Override
		protected Integer doInBackground(Object... params) {

			return saveMemory();
		}

		@Override
		protected void onPostExecute(Integer serNum) {

			super.onPostExecute(serNum);

			// -1 means either the picture check failed or saveMeetMemory threw; the user is told
			// and the screen stays open.
			if (serNum == -1) {
				CustomToast.makeToast(activity, R.string.pmt_save_memory_empty, Toast.LENGTH_SHORT).show();
			} else {
				// The serial number and flag 1 are set before submitMemory. If submitMemory
				// returns false, no toast is shown and the screen stays open.
				memory.setSerNum(serNum);
				memory.setFlag(1);
				boolean flag = MarkStatsReporter.submitMemory(activity, memory);
				if (flag) {
					CustomToast.makeToast(activity, R.string.pmt_save_memory_succeed, Toast.LENGTH_SHORT).show();
					activity.finish();
				}
			}

			// The dialog made in onPreExecute is dismissed whatever the outcome.
			progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			String message = activity.getResources().getString(R.string.pmt_sending);
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(activity, message);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		/**
		 * The save goes ahead only when there is no URL, or when checkChanceImage returns a path
		 * for the file at cacheDir + url. A missing encryptor, a null path or an
		 * ImageLoadException leaves flag false, so -1 is returned.
		 */
		private Integer saveMemory() {

			int serialNum = -1; 
			boolean flag = false;
			String url = memory.getPicURL();
			if (!TextUtils.isEmpty(url)) {
				File file = new File(AppConstants.cacheDir + url);
				PicassoManager picasso = ChanceApplication.getEncryptor();
				if (picasso != null) {
					try {
						String path = picasso.checkChanceImage(file, url);
						if (path != null)
							flag = true;
					} catch (ImageLoadException e) {
						
					}
				}
			} else {
				flag = true;
			}
			
			if (flag) {
				try {
					// If this call throws, serialNum keeps its -1 and onPostExecute reports the
					// failure.
					serialNum = ChanceApplication.getAccountInfo().saveMeetMemory(memory);
				} catch (Exception e) {
					progressDialog.dismiss();
					e.getMessage();
				}
			}
			
			return serialNum;
		}
	}

	public static String getPicUrl(EditMemoryActivity instance) {
		return instance.picUrl;
	}

	public static EditText getContentEdit(EditMemoryActivity instance) {
		return instance.contentEdit;
	}

	/**
	 * Returns the value it assigns.
	 */
	public static String setPicUrl(EditMemoryActivity instance, String s) {
		return instance.picUrl = s;
	}

	public static int getMaxLength(EditMemoryActivity instance) {
		return instance.maxLength;
	}

	public static TextView getCountView(EditMemoryActivity instance) {
		return instance.countView;
	}

	public static EditMemoryActivity getActivity(EditMemoryActivity instance) {
		return instance.activity;
	}

	public static ImageView getPhotoView(EditMemoryActivity instance) {
		return instance.photoView;
	}

}
