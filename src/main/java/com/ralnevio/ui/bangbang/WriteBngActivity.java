/*
 * Lets the logged-in user write a bang-bang post with text, an optional picture and a background
 * colour, within a per-day quota. onClick routes taps. Back asks for confirmation when input
 * exists. Send checks login, non-empty text and the quota kept in SharedPreferences named after
 * the login id, then starts SaveBngTask. A picture arrives through onActivityResult and is saved
 * to a local file named by picName. SaveBngTask uploads that file, submits the post, records the
 * count and time, stores a local copy, notifies neighbours and posts the saved mode to
 * MyBngFragment's handler.
 */
package com.ralnevio.ui.bangbang;

import unnamed.AddFriendAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.platform.mode.BngOpRtMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;
import com.ralnevio.ui.chat.ImagePagerActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.layout.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.BngDialogDismissAndExitListener;
import unnamed.BngDialogDismissListener;
import unnamed.BngListUpdateCallback;
import unnamed.BngItemClickListener2;
import unnamed.BngSendRunnable;
import unnamed.BngTextWatcher;
import unnamed.CciService;
import unnamed.ColorItem;
import unnamed.ColorOptionAdapter;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.CustomToast;
import unnamed.PicassoManager;
import unnamed.ExecutorHolder;
import unnamed.ImageItem;
import unnamed.NeighborInfoDao;
import unnamed.PrivacySetting;
import unnamed.TetherConfig;

/**
 * 写帮帮共用页
 */
public class WriteBngActivity extends ChanceBaseActivity implements
		android.view.View.OnClickListener {

	private WriteBngActivity activity;
	private ImageView backView;
	private ImageView sendView;
	private TextView titleView;
	private EditText contentEdit;//输入帮帮文字的地方
	private RelativeLayout picLayout;//选择数据之后，选中照片出现的布局
	private ImageView addPicView;//+号界面的+
	private ImageView picView;//选中的照片
	private ImageView deleteView;//点击x删除选定的照片
	private MyGridView gridView;//选择背景色

	private CciService account;
	/**
	 * The login id. It names the SharedPreferences file that holds the daily count and last send
	 * time, and it is set as the post's cid.
	 */
	private int bngCid;

	private String content;
	/**
	 * File name of the chosen picture inside AppConstants.bangbangDir, or null when none is
	 * chosen. onResume, the back check and saveBng all branch on it.
	 */
	private String picName;

	private ColorItem colors [];
	private ColorOptionAdapter colorAdapter;
	private String[] labels;

	// 供外部监听器访问的静态方法
	public static WriteBngActivity getActivity(WriteBngActivity writeActivity) {
		return writeActivity.activity;
	}

	public static ColorItem[] getColors(WriteBngActivity writeActivity) {
		return writeActivity.colors;
	}

	public static EditText getContentEdit(WriteBngActivity writeActivity) {
		return writeActivity.contentEdit;
	}

	public static CciService getAccount(WriteBngActivity writeActivity) {
		return writeActivity.account;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_bng);

		activity = WriteBngActivity.this;
		account = ChanceApplication.getAccountInfo();
		bngCid = ChanceApplication.getLoginId();
		
		//帮帮：背景色和label
		colors = new ColorItem[]{
				new ColorItem(-1689795, activity.getResources().getString(R.string.color_red)),
				new ColorItem(-5815880, activity.getResources().getString(R.string.color_purple)),
				new ColorItem(-11115075, activity.getResources().getString(R.string.color_blue)),
				new ColorItem(-14568717, activity.getResources().getString(R.string.color_green)),
				new ColorItem(-14704235, activity.getResources().getString(R.string.color_lake_blue)),
				new ColorItem(-7837347, activity.getResources().getString(R.string.color_light_green))
		};
		labels = new String[]{
				activity.getResources().getString(R.string.label_share),
				activity.getResources().getString(R.string.label_reward)};

		backView = (ImageView) findViewById(R.id.btn_capture_return);
		sendView = (ImageView) findViewById(R.id.meta_right_button);
		titleView = (TextView) findViewById(R.id.meta_title);
		contentEdit = (EditText) findViewById(R.id.activity_write_bng_edit);
		picLayout=(RelativeLayout) findViewById(R.id.activity_write_bng_pic_layout);
		addPicView = (ImageView) findViewById(R.id.activity_write_bng_add_pic);
		picView=(ImageView) findViewById(R.id.activity_write_bng_pic);
		deleteView=(ImageView) findViewById(R.id.activity_write_bng_delete);
		gridView=(MyGridView) findViewById(R.id.label_grid);

		titleView.setText(R.string.bng_in_private_chat);
		colorAdapter = new ColorOptionAdapter(activity,colors);
		gridView.setAdapter(colorAdapter);

		backView.setOnClickListener(this);
		sendView.setOnClickListener(this);
		addPicView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		picView.setOnClickListener(this);

		contentEdit.addTextChangedListener(new BngTextWatcher(this));
		
		gridView.setOnItemClickListener(new BngItemClickListener2(this));
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// This also runs after returning from the photo picker, because Android delivers
		// onActivityResult before onResume. By then picName is already set, so the picture area
		// matches it.
		if(picName==null){//判断有没有选择图片
			picLayout.setVisibility(View.GONE);
			addPicView.setVisibility(View.VISIBLE);
			
		}else{
			picLayout.setVisibility(View.VISIBLE);
			addPicView.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理返回、发送、选图、看图和删图的点击
	 */
	public void onClick(View v) {
		if (v == backView) {

			// Leaving without a prompt happens only when no picture is set and the edit box
			// holds no text.
			if(picName==null&&contentEdit.getText().toString().trim().length()==0){
				finish();
			}else{
			
			ConfirmDialog dialog = new ConfirmDialog(activity);
			dialog.messageText.setText(R.string.check_bng_give_up);

			dialog.confirmButton.setOnClickListener(new BngDialogDismissAndExitListener(this, dialog));
			dialog.cancelButton.setOnClickListener(new BngDialogDismissListener(this, dialog));
			}
		} else if (v == sendView) {
			if (!ChanceApplication.isLoggedIn()) {
				CustomToast.makeToast(activity,
						R.string.submit_bng_please_login, Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The trimmed text is used both for the emptiness check and as the content that gets
			// sent.
			content = contentEdit.getText().toString().trim();
			
			if(content.equals("")){
				CustomToast.makeToast(activity,
						R.string.bng_cnt_is_null, Toast.LENGTH_SHORT).show();
				return;
			}
			
			long startTime = getTodayStartMillis();//获取当天凌晨时间
			
			long bngTime = activity.getSharedPreferences(
					String.valueOf(bngCid), Context.MODE_PRIVATE).getLong(
					"bangbang_date", 0);//获取上次发送帮帮时间

			int count = 0;
			count=activity.getSharedPreferences(
					String.valueOf(bngCid), Context.MODE_PRIVATE).getInt(
					"bangbang_count", 0);
			// Worked example: if the last send was yesterday at 20:00, then bngTime is less than
			// startTime, so the count restarts at 1 whatever value is stored.
			if (count == 0 || bngTime < startTime) {//说明今天没有发表帮帮
				count = 1;//重置为1

				CommonUtils
						.executeTask(new SaveBngTask(activity, content,picName,count));
				return;
			} else {//当天有发表的帮帮,利用bngTime保证即使对系统时间有修改的手段，次日凌晨前也是无法进行下次发表的
				//次日凌晨的时间点
				Calendar cl = Calendar.getInstance();
				// Hour 24 on the default lenient Calendar rolls over to 00:00 of the next day, so
				// maxTime marks the end of today.
				cl.set(Calendar.HOUR_OF_DAY, 24);
				cl.set(Calendar.MINUTE, 0);
				cl.set(Calendar.SECOND, 0);
				cl.set(Calendar.MILLISECOND, 0);
				long maxTime = cl.getTimeInMillis();
				
				// A send is allowed only when the last send falls strictly inside today and the
				// count is below the role's limit. For example, with a limit of 3, count 2 sends
				// with count 3, while count 3 is refused. A bngTime at or after the next midnight
				// is also refused.
				if(getTodayStartMillis()<bngTime&&bngTime<maxTime&&count < TetherConfig.RoleAuthStore
						.loadRoleAuthInfo(this, ChanceApplication.getLoginId())
						.getBngNum()){
					//如果时间正常且发表的次数小于帮帮的最大限制数
					count = count + 1;
					CommonUtils.executeTask(new SaveBngTask(activity, content, picName, count));
				}else{
				CustomToast.makeToast(activity,
						R.string.bng_today_is_full, Toast.LENGTH_SHORT).show();
				}
			}

		} else if (v == addPicView) {
			//点击增加图片跳转到PhotoSelectorActivity
			Intent intent = new Intent(this, PhotoSelectorActivity.class);
			intent.putExtra("type", 0);
			// 跳转时不显示动画
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// Request code 1 is the value onActivityResult checks to recognise the picker's
			// result.
			this.startActivityForResult(intent, 1);
		}else if(v==picView){
			//使用ImagePagerActivity浏览大图
			java.util.ArrayList<String> picList = new java.util.ArrayList<String>();
			// The list holds only the bare file name, and the directory is passed separately under
			// "hasBig".
			picList.add(picName);
			Intent intent = new Intent(activity, ImagePagerActivity.class);
			intent.putExtra("hasBig", AppConstants.bangbangDir);
			intent.putExtra("urls", picList);
			intent.putExtra("position", 0);
			intent.putExtra(AppConstants.imgTypeKey,
					161);
			startActivity(intent);
		}else if(v==deleteView){
			addPicView.setVisibility(View.VISIBLE);
			addPicView.setBackgroundResource(R.drawable.ease_chatting_add_icon_selector);
			picLayout.setVisibility(View.GONE);
			// Clearing picName makes saveBng skip the upload, lets back leave without a prompt
			// when the text is empty, and makes onResume hide the picture area.
			picName=null;
		}

	}
	
	/**
	 * 选择图片之后的回掉事件
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1) {
			ArrayList<ImageItem> selectPaths = (ArrayList<ImageItem>) data
					.getSerializableExtra("photos");
			// Only the first selected photo is used.
			String path = selectPaths.get(0).path;
			// 图片存本地
			String fileName = UUID.randomUUID().toString();
			BitmapDrawable bng = BitmapUtils.loadRotatedDrawable(path);
			Bitmap pic_bng = bng.getBitmap();
			// The bitmap is written to disk before it is recycled. The thumbnail below is then
			// reloaded from that file, because the recycled bitmap can no longer be drawn.
			BitmapUtils.saveBitmapChecked(pic_bng, AppConstants.bangbangDir,
					fileName);
			if (pic_bng != null && !pic_bng.isRecycled()) {
				pic_bng.recycle();
			}
			picName=fileName;
			//显示到本地
			BitmapDrawable thumbDrawable = new BitmapDrawable(getResources(),
					AppConstants.bangbangDir + picName);
			addPicView.setVisibility(View.GONE);
			picLayout.setVisibility(View.VISIBLE);
			picView.setBackground(thumbDrawable);
		}
	}
	
	/**
	 * 发送帮帮数据的任务
	 */
	public final class SaveBngTask extends AsyncTask {

		public WriteBngActivity activity;
		/**
		 * saveBng fills this in, and after success it becomes the message object sent to
		 * MyBngFragment's handler. The static getter exposes it to code that holds only the task.
		 */
		private BngMode bngMode = new BngMode();
		private Dialog progressDialog;

		private String content;
		private String picName;
		private int count;

		public static BngMode getBngMode(SaveBngTask task) {
			return task.bngMode;
		}

		public SaveBngTask(WriteBngActivity activity, String content, String picName,
				int count) {
			super();
			this.activity = activity;
			this.content = content;
			this.count = count;
			this.picName=picName;
		}

		@Override
		protected Object doInBackground(Object... opts) {
			return saveBng();
		}

		@Override
		protected void onPostExecute(Object result) {
			Boolean resultBool = (Boolean) result;
			super.onPostExecute(resultBool);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// On success the message carries the saved mode, including the id returned by the
			// service. The message is dropped when no MyBngFragment handler is set, and the page
			// closes either way.
			if (resultBool) {

				CustomToast.makeToast(getApplicationContext(), R.string.bng_success,
						Toast.LENGTH_SHORT).show();

				bngMode.setBng_dTime(System.currentTimeMillis());
				Message message = new Message();
				message.what = 167;
				message.obj = bngMode;

				if (MyBngFragment.activeHandler != null) {
					MyBngFragment.activeHandler.sendMessage(message);
				}
				finish();//关闭界面
				
			} else {
				// On failure the page stays open, so the same text and picture can be sent again.
				CustomToast.makeToast(getApplicationContext(),
						getResources().getString(R.string.bng_fail),
						Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(activity,
					activity.getResources().getString(R.string.doing_later));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		/**
		 * Runs on the worker thread. It returns true only when the picture step succeeded and the
		 * service then reported success; the other paths return false.
		 */
		private Boolean saveBng() {
			boolean result = false;
	        if (picName != null) {
	        	File picFile = new File(AppConstants.bangbangDir + picName);
	        	
	        	// When a picture is chosen but no encryptor is available, result stays false and
	        	// nothing is submitted.
	        	if(ChanceApplication.getEncryptor()!=null){
	        		try {
	        			PicassoManager encryptor = ChanceApplication.getEncryptor();
	        			String imageKey = picName;
	        			// 本地图片不存在或校验失败则不发送
	        			if (!picFile.exists()) {
	        				imageKey = null;
	        			} else if (encryptor.cacheManager.uploadWithToken(
	    						picFile,
	    						"chatImgBucket",
	    						imageKey) == null) {
	        				imageKey = null;
	        			}
	    				// Only whether the upload returned null matters here. A missing local file
	    				// also ends as false.
	    				result = imageKey != null;
	        		} catch (Exception e) {
	        			result = false;
					}
	        	}
	        }else{
	        	// With no picture there is nothing to upload, so the post goes straight to
	        	// submission.
	        	result = true;
	        }
			if(result){
				// Reset so that only a successful remote operation sets it true again.
				result = false;
				long startTime=System.currentTimeMillis();
				// The end time is 1.5 hours after the start: 60*60*1000*1.5 = 5,400,000 ms.
				long endTime=(long) (startTime+60*60*1000*1.5);
				bngMode.setBng_CID(bngCid);
				bngMode.setBng_Name(NeighborInfoDao.getNickName(activity
						, bngCid));
				bngMode.setBng_cnt(content);
				bngMode.setBng_pic(picName);
				bngMode.setBng_sTime(startTime);
				bngMode.setBng_eTime(endTime);
				bngMode.setBng_dTime(System.currentTimeMillis());
				bngMode.setBng_actv(1);
				
				if (account != null) {
					try {
						BngOpRtMode bngOpRt = account
								.getBngOpResultByMode(bngMode);

						if (bngOpRt != null && bngOpRt.isOpSuc()) {
							result = true;
							//从远程返回的入库
							int bngID = bngOpRt.getbID();
							bngMode.setBng_ID(bngID);
							
							// Count and time are stored only after the service confirms the send,
							// so a failed attempt does not use up the daily quota. startTime
							// becomes bangbang_date for the quota check in onClick.
							activity
									.getSharedPreferences(
											String.valueOf(bngCid),
											Context.MODE_PRIVATE)
									.edit()
									.putInt(
											"bangbang_count",
											count).commit();
							activity
							.getSharedPreferences(
									String.valueOf(bngCid),
									Context.MODE_PRIVATE)
							.edit()
							.putLong(
									"bangbang_date",
									startTime).commit();
							PrivacySetting setting = new PrivacySetting();//帮帮备份到本地
							setting.mode = bngMode;
							if (BngListUpdateCallback.markBngRead(activity, bngCid)) {
								BngListUpdateCallback.insertBng(activity, setting,
										2578);
							}
							/*
							 *  给自己的邻居发送它们的帮帮盒子的数据更新通知
							 */
							List<NeighborInfo> neighList;
							// Neighbour cids are collected as strings for the notification
							// runnable.
							neighList = CommonUtils.getNeighborInfos();
							ArrayList<String> cids = new ArrayList<String>();
							for (NeighborInfo n : neighList) {
								cids.add(String.valueOf(n.getC_Brief_CID()));
							}
							ExecutorHolder executorHolder = ExecutorHolder
									.getInstance();
							Runnable msgRunnable = new BngSendRunnable(this,
									cids);
							// The shared cached thread pool is created on first use and reused by
							// later sends.
							if (executorHolder.executorService == null) {
								executorHolder.executorService = Executors.newCachedThreadPool();
							}
							executorHolder.executorService.execute(msgRunnable);//发送通知消息
							/*
							 * 接着更新邻居的cids,并保存好
							 */
							String identify = setting.value;// 在旧的基础上累加cid
							// Each neighbour cid is appended to the existing setting.value after
							// an "&". For example, neighbours 5 and 7 add "&5&7", and
							// updateBngText then saves the result.
							for(NeighborInfo n :neighList){
								identify = identify + "&"+String.valueOf(n.getC_Brief_CID());//&分隔cid
							}
							setting.value = identify;
							BngListUpdateCallback.updateBngText(activity, bngCid, bngID, identify);
						}
					} catch (Exception e) {
						// If an exception occurs after the service reported success, result stays
						// true, so the page still reports success.
						Log.e("WriteBngActivity", "save bng failed", e);
					}
				}
			}
			
			return result;
		}
	}

	/**
	 * Returns the start of the current day at 00:00 in the default time zone, in milliseconds. It
	 * is the lower bound of the daily quota window.
	 */
	private static long getTodayStartMillis() {
		Calendar cl = Calendar.getInstance();
		cl.set(Calendar.HOUR_OF_DAY, 0);
		cl.set(Calendar.MINUTE, 0);
		cl.set(Calendar.SECOND, 0);
		cl.set(Calendar.MILLISECOND, 0);
		return cl.getTimeInMillis();
	}
	
}
