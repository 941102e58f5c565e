/*
 * Lets a user compose a topic for a team, with a name, a description and optional photos, and
 * publish it. Photos arrive through onActivityResult: request 1 replaces the selection with the
 * picker's result, and request 0 removes the paths a viewer reports. Each change resizes the
 * horizontal grid to one column per photo. Publishing checks the two fields and the login state.
 * UploadTopicTask then saves every checked photo to the cache under a random name and uploads each
 * one, and it sends the topic request only when all of them succeeded. The task and the grid
 * adapter share selectedPhotos by reference.
 */
package com.ralnevio.ui.team;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.R;
import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.platform.mode.TmCnlOpRtMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.CommonUtils;
import unnamed.CreateTopicFocusListener;
import unnamed.CustomToast;
import unnamed.DataException;
import unnamed.DialogUtils;
import unnamed.FocusHighlightListener;
import unnamed.ImageClickListener;
import unnamed.ImageItem;
import unnamed.NeighborInfoDao;
import unnamed.PicassoManager;

public class CreateTopicActivity extends ChanceBaseActivity implements
		View.OnClickListener {
	private final String TAG = "CreateTopicActivity";
	
	private CreateTopicActivity activity; // 上下文
	private ImageView backButton; // 返回按钮
	private TextView publishButton; // 发布按钮
	private View nameRow, descRow; // 话题名称行、话题描述行
	private EditText nameEdit, descEdit; //话题名称、话题描述编辑框
	private LayoutInflater inflater; // 布局生成器
	private ImageView addPhotoButton; // 添加照片按钮
	private GridView photoGrid; // 图片组件
	private PicGridAdapter photoAdapter; // 图片网格布局的适配器
	/**
	 * The adapter's items and the upload task both point at this same instance, so the selection
	 * is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<ImageItem> selectedPhotos = new ArrayList<ImageItem>(); // 用户所选问题图片集合
	private final double ratio = 1.57;
	/**
	 * Base column width and spacing in dp, multiplied by screen density in onActivityResult; 150
	 * plus 8 gives the 158 dp per photo used for the grid width.
	 */
	private final int columnWidth = 150;
	private final int horizontalSpacing = 8;
	/**
	 * 0 is GridView.NO_STRETCH, so columns keep exactly the width set and are not spread across
	 * free space.
	 */
	private final int stretchMode = 0;

	private TmMode teamInfo;
	private int ownCid;
	private String ownName;
	private String[] choiceLabels;
	private String topicName,topicDesc;
	
	public CreateTopicActivity() {
	}

	/**
	 * Static accessors that let code outside the class reach the two private row views.
	 */
	public static View getNameRow(CreateTopicActivity activity) {
		return activity.nameRow;
	}

	public static View getDescRow(CreateTopicActivity activity) {
		return activity.descRow;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createtopic);
		activity = this;
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller must pass the team as a Parcelable under "_team_info_key"; publishing refuses
		// to upload while it is null, and the task copies its id and name into the request.
		teamInfo = getIntent().getExtras().getParcelable("_team_info_key");
		ownCid = ChanceApplication.getLoginId();
		ownName = NeighborInfoDao.getNickName(activity,ownCid); 
		choiceLabels = new String[]{
				getResources().getString(R.string.camera_choice_camera),
				getResources().getString(R.string.camera_choice_pictures)
		};
		
		nameEdit = (EditText) findViewById(R.id.createtopic_name_edt);
		descEdit = (EditText) findViewById(R.id.createtopic_desc_edt);
		nameRow = findViewById(R.id.createtopic_name_rl);
		descRow = findViewById(R.id.createtopic_desc_rl);
		
		nameEdit.setOnFocusChangeListener(new CreateTopicFocusListener(this));
		descEdit.setOnFocusChangeListener(new FocusHighlightListener(this));

		backButton = (ImageView) findViewById(R.id.createtopic_back_btn);
		backButton.setOnClickListener(this);
		publishButton = (TextView) findViewById(R.id.createtopic_publish_btn);
		publishButton.setOnClickListener(this);
		addPhotoButton = (ImageView) findViewById(R.id.new_problem_photo_iv);
		addPhotoButton.setOnClickListener(this);
		photoGrid = (GridView) findViewById(R.id.new_problem_pics_gv);
		// A transparent selector hides the grid's default press highlight over the thumbnails.
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new PicGridAdapter();
		photoGrid.setAdapter(photoAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.createtopic_back_btn:
			finish();
			break;
		case R.id.new_problem_photo_iv:
			Intent intent = new Intent(CreateTopicActivity.this,
					PhotoSelectorActivity.class);
			// Request code 1 is what onActivityResult matches to read the picker's returned
			// "photos" list.
			intent.putExtra("type", 1);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			this.startActivityForResult(intent, 1);
			break;
		case R.id.createtopic_publish_btn:
			topicName = nameEdit.getText().toString();
			topicDesc = descEdit.getText().toString();
			// getText().toString() does not return null, so in practice only an empty field is
			// rejected; whitespace-only text passes.
			if(topicName == null || topicName.equals("")){
				CustomToast.makeToast(activity, "话题名称未填写", Toast.LENGTH_SHORT).show();
			}else if(topicDesc == null || topicDesc.equals("")){
				CustomToast.makeToast(activity, "话题描述未填写", Toast.LENGTH_SHORT).show();
			}else{
				AsyncTask task = null;
				// Upload needs a logged-in user, an account service object and the team; otherwise
				// only a prompt is shown and nothing is sent.
				if(ChanceApplication.isLoggedIn() && ChanceApplication.getAccountInfo() != null && teamInfo != null){
					// The task gets selectedPhotos itself, not a copy, and reads topicName and
					// topicDesc from the fields just set above.
					task = new UploadTopicTask(activity, selectedPhotos);
					CommonUtils.executeTask(task);
				}else{
					CustomToast.makeToast(activity, getResources().getString(R.string.come_report_upload_prompt), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	/**
	 * Runs uploadTopic off the UI thread behind a loading dialog; its result is a TmCnlOpRtMode,
	 * or null when any photo failed to upload.
	 */
	final class UploadTopicTask extends AsyncTask{
		private Context host;
		private Dialog progressDialog;
		/**
		 * Cache names of photos saved successfully; uploadedCount counts how many of them the
		 * upload call accepted, and the two are compared to decide whether the topic is sent.
		 */
		private ArrayList<String> uploadedPaths = new ArrayList<String>();
		private int uploadedCount = 0;
		private ArrayList<ImageItem> photos;
		private TmCnlMode topicRequest = new TmCnlMode();
		
		public UploadTopicTask(Context context, ArrayList<ImageItem> photos){
			this.host = context;
			this.photos = photos;
			this.progressDialog = DialogUtils.LoadingDialog.create(context, context.getResources().getString(R.string.wxy_tips_upload));
		}
		@Override
		protected final Object doInBackground(Object[] args) {
			return uploadTopic();
		}
		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			if(progressDialog != null && !progressDialog.isShowing()){
				progressDialog.show();
			}
		}
		/**
		 * 上传话题内容
		 */
		private TmCnlOpRtMode uploadTopic(){
			// num counts checked photos; each is decoded with its rotation applied and saved into
			// AppConstants.cacheDir under a random UUID name, and the name is recorded only if the
			// save reported success.
			TmCnlOpRtMode rt = new TmCnlOpRtMode();
			int num = 0;
			//保存来自相册的图片
			for (int i = 0; i < photos.size(); i++) {
				if (photos.get(i).checked) {
					num++;
					try {
						String imgName = UUID.randomUUID().toString();
						Bitmap bitmap = BitmapUtils.loadRotatedDrawable(photos.get(i).path).getBitmap();
						boolean saveSuc = BitmapUtils.saveBitmapChecked(bitmap, AppConstants.cacheDir, imgName);
						if (saveSuc) {
							uploadedPaths.add(imgName);
						}
						// The full-size bitmap is recycled right after saving so its memory is
						// freed before the next photo is decoded.
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
					} catch (Exception e) {
					}
				}
			}
			
			// A failed decode or save leaves a name out of uploadedPaths, so its size falls short
			// of num; then no request is sent at all and rt is returned as created above.
			if(uploadedPaths.size() != num){
				//有图片保存失败
			}else{
				//上传话题图片
				if (uploadedPaths != null && uploadedPaths.size() > 0) {
					// Saved files are uploaded in order, and a null result or a RuntimeException
					// stops the loop at once. Example: with three photos where the second returns
					// null, uploadedCount ends at 1, the check below fails and the task returns
					// null.
					for(int i=0; i<uploadedPaths.size(); i++){
						String picName = uploadedPaths.get(i);
						try {
							new StringBuilder("upload topic pic:").append(ChanceApplication.getEncryptor());
							// When the encryptor is null nothing is uploaded or counted, so a
							// topic with photos then ends in the null result.
							if (ChanceApplication.getEncryptor() != null) {
								try {
									File imgFile = new File(AppConstants.cacheDir+ picName);
									Object ossRt = ChanceApplication.getEncryptor()
											.checkChanceImage(imgFile,picName);
									if (ossRt == null) {
										break;
									}
									uploadedCount++;
								} catch (RuntimeException e) {
									e.printStackTrace();
									break;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(uploadedCount != uploadedPaths.size()){
						//话题存在未上传成功的图片
						rt = null;
					}else{
						topicRequest.setOwnCID(ownCid);
						topicRequest.setOwnName(ownName);
						topicRequest.setTmID(teamInfo.getTmID());
						topicRequest.setTmName(teamInfo.getTmName());
						topicRequest.setTcName(topicName);
						topicRequest.setTcDesc(topicDesc);
						topicRequest.setmRole(1);
						if(uploadedPaths != null && uploadedPaths.size() > 0){
							// The request carries the UUID cache names, not the local photo paths.
							topicRequest.setTcPics(uploadedPaths);
						}
						try {
							// The second argument is passed as null; on RemoteException the trace
							// is printed and rt is returned as it stood.
							rt = ChanceApplication.getAccountInfo().createTopic(topicRequest,(ArrayList) null); 
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}else{
					// No photos were checked, so the topic is created directly with the same
					// fields and no picture list.
					topicRequest.setOwnCID(ownCid);
					topicRequest.setOwnName(ownName);
					topicRequest.setTmID(teamInfo.getTmID());
					topicRequest.setTmName(teamInfo.getTmName());
					topicRequest.setTcName(topicName);
					topicRequest.setTcDesc(topicDesc);
					topicRequest.setmRole(1);
					try {
						rt = ChanceApplication.getAccountInfo().createTopic(topicRequest,(ArrayList) null); 
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
			return rt;
		}
		
		@Override
		protected final void onPostExecute(Object result) {
			// null is the only case that shows the picture-failure toast; otherwise isOpSuc
			// decides between finishing with RESULT_OK and staying open so the user can publish
			// again.
			TmCnlOpRtMode rt = (TmCnlOpRtMode)result;
			super.onPostExecute(rt);
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			if(rt == null){
				CustomToast.makeToast(activity,"有图片上传失败",Toast.LENGTH_SHORT).show();
			}else{
				if(rt.isOpSuc()){
					CustomToast.makeToast(activity, getResources().getString(R.string.wjj_upload_report_success), Toast.LENGTH_SHORT).show();
					Intent data = new Intent();
					// The returned Intent carries no extras; only RESULT_OK tells the caller a
					// topic was created.
					setResult(Activity.RESULT_OK, data);
					finish();
				}else{
					CustomToast.makeToast(activity, getResources().getString(R.string.team_topic_upload_failure), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * Caches a grid cell's thumbnail view so a recycled cell skips findViewById.
	 */
	static final class ViewHolder {
		public ImageView picView;
	}
	
	/**
	 * Adapter over the shared photo list; items stays null, and the grid empty, until the first
	 * result reaches onActivityResult.
	 */
	public final class PicGridAdapter extends BaseAdapter {

		public ArrayList<ImageItem> items;

		PicGridAdapter() {
		}

		/**
		 * Exposes the enclosing activity to code that holds only the adapter.
		 */
		public CreateTopicActivity getActivity() {
			return CreateTopicActivity.this;
		}

		@Override
		public final int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public final Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// A new cell is inflated only when no recycled view is offered; otherwise the
				// holder stored as its tag is reused.
				convertView = inflater.inflate(R.layout.item_photo_p, null);
				holder.picView = (ImageView) convertView.findViewById(R.id.report_grid_pic_view);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (items != null && !items.isEmpty()) {
				PicassoManager manager = ChanceApplication.getEncryptor();
				File src = new File(items.get(position).path);
				// Thumbnails load from the local file through the Picasso instance held by the
				// encryptor, scaled to fit the cell and cropped to its center.
				manager.picasso.load(src).fit().centerCrop().into(holder.picView);
			}
			// The listener is set on every call, not only on inflation, because a recycled cell
			// may now show a different position.
			holder.picView.setOnClickListener(new ImageClickListener(this, position));
			return convertView;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 点击相册按钮返回结果
		if (resultCode == Activity.RESULT_OK) {
			// Request 1 is the photo picker: each returned item is marked checked, which
			// uploadTopic needs in order to include it, and the list replaces the previous
			// selection instead of adding to it.
			if (requestCode == 1) {
				if (data == null)
					return;
				Bundle bundle = data.getExtras();
				if (bundle == null)
					return;
				ArrayList<ImageItem> result = (ArrayList<ImageItem>) bundle
						.getSerializable("photos");
				if (result == null || result.size() <= 0)
					return;
				for (int i = 0; i < result.size(); i++) {
					(result.get(i)).setChecked(true);
				}
				if (selectedPhotos != null) {
					selectedPhotos.clear();
				}
				selectedPhotos.addAll(result);
			} else if (requestCode == 0) {// 查看大图之后
				ArrayList<String> handle = data
						.getStringArrayListExtra("_view_img_handle");
				if (handle == null || handle.size() <= 0) {
					return;
				}
				for (int i = 0; i < handle.size(); i++) {
					for (int j = 0; j < selectedPhotos.size(); j++) {
						if (((ImageItem) selectedPhotos.get(j)).path
								.equals(handle.get(i))) {
							selectedPhotos.remove(j);
							// Stepping j back re-checks the same index after a removal, since the
							// next photo has shifted into it.
							j--;
						}
					}
				}
			} else {
				// Other request codes return before the grid is laid out again.
				return;
			}
			photoAdapter.items = selectedPhotos;
			int size = selectedPhotos.size();
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			float density = dm.density;// 屏幕密度（0.75 / 1.0 / 1.5）
			// One column per photo at 158 dp each. With 3 photos at density 1.5 the grid is 711 px
			// wide, holding 3 columns of 225 px and 2 gaps of 12 px, 699 px in all.
			int prefectWidth = (int) (158 * size * density);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					prefectWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			photoGrid.setLayoutParams(params);
			int columnWidth = (int) (CreateTopicActivity.this.columnWidth * density);
			photoGrid.setColumnWidth(columnWidth);
			int horizontalSpacing = (int) (CreateTopicActivity.this.horizontalSpacing * density);
			photoGrid.setHorizontalSpacing(horizontalSpacing);
			photoGrid.setStretchMode(stretchMode);
			// The column count equals the photo count, so all thumbnails sit in a single row.
			photoGrid.setNumColumns(size);
			photoAdapter.notifyDataSetChanged();
		}
	}
}
