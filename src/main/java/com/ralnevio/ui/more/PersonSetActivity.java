/*
 * Shows the logged-in user's profile (avatar, nickname, login name, signature, birthday, phone)
 * and lets each field be edited. LoadNeighborTask reads the stored record in the background and
 * fills the views. Each tapped row first re-reads the record, then opens an editor or the birthday
 * picker. onActivityResult writes each editor's result back into its view. A new avatar goes
 * through two steps: photo selection (request 1), then cropping (request 2). SaveAvatarTask then
 * uploads it and updates the profile. Birthday saves reach this screen through the static handler,
 * which exists only between onResume and onDestroy.
 */
package com.ralnevio.ui.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.PsnInfoOpRtMode;
import com.ralnevio.ui.camera.AvatarCropActivity;
import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AddFriendAdapter;
import unnamed.AppConstants;
import unnamed.PicassoManager;
import unnamed.BirthdayDateSetListener2;
import unnamed.CircleImageLoader;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.DataException;
import android.app.DatePickerDialog;
import unnamed.ImageItem;
import unnamed.NeighborInfoDao;
import unnamed.TimeUpdateHandler;
import unnamed.ValidityCallback;

public class PersonSetActivity extends ChanceBaseActivity implements
		View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	private ImageView rightIcon;

	private CircleImageView avatarView;
	private TextView nicknameView;
	private TextView loginNameView;
	private TextView signatureView;
	private TextView birthdayView;
	private TextView phoneView;

	private RelativeLayout avatarLayout;
	private LinearLayout nicknameLayout;
	private RelativeLayout signatureLayout;
	private RelativeLayout birthdayLayout;
	private RelativeLayout phoneLayout;
	private LinearLayout accountLayout;

	/**
	 * Self reference used as the Context by the inner tasks, DAO calls and toasts.
	 */
	private PersonSetActivity activity;

	/**
	 * Set once in onCreate from the login id. Every DAO lookup here passes it as a string, for
	 * example 42 becomes "42".
	 */
	private int userId = 0; // 当前用户id

	/**
	 * Replaced with a fresh DAO record before each edit action and again in saveAvatar. It can
	 * become null when the lookup finds nothing.
	 */
	private NeighborInfo neighbor = new NeighborInfo(); // 当前更新的用户
	/**
	 * Written only by LoadNeighborTask.onPostExecute, and null until that task finishes.
	 */
	private NeighborInfo loadedNeighbor = null; // 当前读取的用户

	/**
	 * showPhone treats this value as no phone bound.
	 */
	private final String placeholderPhone = "12345678901";// 默认显示

	/**
	 * Filled from the loaded record. It is passed to the crop screen as "srcKey", so it is still
	 * null if the user picks a photo before loading ends.
	 */
	private String avatarPath = null; // 原始头像路径
	/**
	 * Set from the crop result. saveAvatar reads this activity field, not the task's copy.
	 */
	private String newAvatarKey = null; // 新的头像key

	/**
	 * Static, so SaveBirthdayTask inside the picker dialog can post to it without a reference to
	 * this activity. Null after onDestroy.
	 */
	public static TimeUpdateHandler handler = null; // 从生日设置页面有更新

	/**
	 * Static accessor that hands the birthday view to code holding a PersonSetActivity instance.
	 */
	public static TextView getBirthdayView(PersonSetActivity activity) {
		return activity.birthdayView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_person_set);
		activity = this;
		// Must be set before LoadNeighborTask starts, because its background query reads this
		// field.
		userId = ChanceApplication.getLoginId();

		titleView = (TextView) findViewById(R.id.top_title);
		backButton = (ImageView) findViewById(R.id.title_back_btn2);
		rightIcon = (ImageView) findViewById(R.id.top_title_compile);

		avatarView = (CircleImageView) findViewById(R.id.person_set_avatar);
		avatarLayout = (RelativeLayout) findViewById(R.id.person_set_avatar_layout);
		birthdayLayout = (RelativeLayout) findViewById(R.id.person_set_birthday_layout);
		accountLayout = (LinearLayout) findViewById(R.id.person_set_account_layout);
		nicknameLayout = (LinearLayout) findViewById(R.id.person_set_nickname_layout);
		signatureLayout = (RelativeLayout) findViewById(R.id.person_set_signature_layout);
		phoneLayout = (RelativeLayout) findViewById(R.id.person_set_phone_layout);
		signatureView = (TextView) findViewById(R.id.person_set_signature);
		phoneView = (TextView) findViewById(R.id.person_set_telnumber);
		nicknameView = (TextView) findViewById(R.id.person_set_nickname);
		loginNameView = (TextView) findViewById(R.id.person_set_account);
		birthdayView = (TextView) findViewById(R.id.person_set_birthday);

		backButton.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		rightIcon.setVisibility(View.INVISIBLE);
		birthdayLayout.setOnClickListener(this);
		signatureLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);

		titleView.setText(R.string.person_settings_title);

		// The load is asynchronous, so the text views stay empty until it completes. The avatar is
		// bound right away from the user id, independent of that load.
		CommonUtils.executeTask(new LoadNeighborTask(activity));
		CircleImageLoader.getInstance(activity).bind(userId, false, avatarView);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new handler on every resume keeps the static field pointing at the live instance.
		handler = new TimeUpdateHandler(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing this makes SaveBirthdayTask skip its message once the screen is gone.
		handler = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == avatarLayout) {
			Intent intent = new Intent(this, PhotoSelectorActivity.class);
			intent.putExtra("type", 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(intent, 1);
		} else if (v == birthdayLayout) { // 日期选择器
			// The record is read again at click time. A null result shows the not-loaded toast,
			// and no picker is opened.
			neighbor = NeighborInfoDao.queryByCid(activity, String.valueOf(userId));
			if (neighbor != null) {
				BirthdayPickerDialog dlg = new BirthdayPickerDialog();
				Bundle bundle = new Bundle();
				bundle.putInt("id", userId);
				dlg.setArguments(bundle);
				dlg.show(getFragmentManager(), "PersonSetActivity");
			} else {
				CustomToast.makeToast(activity, R.string.profile_not_loaded,
						Toast.LENGTH_SHORT).show();
			}
		} else if (signatureLayout == v) {// 编辑个性签名
			// Same pattern for each editor: a fresh record is passed as the "neighbor" extra, and
			// a missing record only shows the not-loaded toast.
			neighbor = NeighborInfoDao.queryByCid(activity, String.valueOf(userId));
			if (neighbor != null) {
				Intent intent = new Intent(activity,
						UpdateSigActivity.class);
				intent.putExtra("neighbor", neighbor);
				startActivityForResult(intent, 3);
			} else {
				CustomToast.makeToast(activity, R.string.profile_not_loaded,
						Toast.LENGTH_SHORT).show();
			}
		} else if (accountLayout == v) {// 编辑帐号
			neighbor = NeighborInfoDao.queryByCid(activity, String.valueOf(userId));
			if (neighbor != null) {
				Intent intent = new Intent(activity,
						UpdateAcountActivity.class);
				intent.putExtra("neighbor", neighbor);
				startActivityForResult(intent, 4);
			} else {
				CustomToast.makeToast(activity, R.string.profile_not_loaded,
						Toast.LENGTH_SHORT).show();
			}
		} else if (nicknameLayout == v) { // 编辑昵称
			neighbor = NeighborInfoDao.queryByCid(activity, String.valueOf(userId));
			if (neighbor != null) {
				Intent intent = new Intent(activity,
						UpdateNickNameActivity.class);
				intent.putExtra("neighbor", neighbor);
				startActivityForResult(intent, 5);
			} else {
				CustomToast.makeToast(activity, R.string.profile_not_loaded,
						Toast.LENGTH_SHORT).show();
			}
		} else if (phoneLayout == v) { // 编辑手机号码
			neighbor = NeighborInfoDao.queryByCid(activity, String.valueOf(userId));
			if (neighbor != null) {
				Intent intent = new Intent(activity,
						SetPhoneActivity.class);
				intent.putExtra("neighbor", neighbor);
				startActivityForResult(intent, 6);
			} else {
				CustomToast.makeToast(activity, R.string.profile_not_loaded,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are handled. Cancelled editors leave the views unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 3 && null != data) {
				String result = data.getExtras().getString("result");
				signatureView.setText(result);
			}
			// 裁剪头像
			else if (1 == requestCode) {
				ArrayList<ImageItem> imgList = (ArrayList<ImageItem>) data
						.getSerializableExtra("photos");
				// Only the first selected photo is used. Its path is sent to the crop screen under
				// AppConstants.imgToCropKey.
				String imgToCropPath = imgList.get(0).path;
				Intent it = new Intent(PersonSetActivity.this,
						AvatarCropActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString(AppConstants.imgToCropKey,
						imgToCropPath);
				it.putExtras(bundle);
				it.putExtra("srcKey", avatarPath);
				// The crop result comes back as request 2, which starts the upload.
				startActivityForResult(it, 2);
			}
			// 图片裁剪完毕，返回
			else if (2 == requestCode && null != data) {
				// Stored on the activity because SaveAvatarTask.saveAvatar reads this field rather
				// than its constructor argument.
				newAvatarKey = data.getExtras().getString("key");
				// 保存图片
				CommonUtils.executeTask(new SaveAvatarTask(activity, newAvatarKey));
			}
			// 修改帐号返回
			else if (requestCode == 4) {
				String loginName = data.getExtras().getString("loginName");
				loginNameView.setText(loginName);
			}
			// 修改昵称返回
			else if (requestCode == 5) {
				String nickname = data.getExtras().getString("nickname");
				nicknameView.setText(nickname);
			}
			// 修改手机号码返回
			else if (requestCode == 6) {
				String phone = data.getExtras().getString("phone");
				// Routed through showPhone so a placeholder number shows as not bound.
				showPhone(phone);
			}
		}
	};

	// 显示电话，未绑定的显示 “未绑定”
	private void showPhone(String phone) {
		// Shows the number only when it is non-empty and differs from both fixed numbers. For
		// example, null, "" or "12345678901" all show the not-bound text.
		if (!TextUtils.isEmpty(phone) && !"12345678912".equals(phone)
				&& !placeholderPhone.equals(phone))
			phoneView.setText(phone);
		else
			phoneView.setText("未绑定");
	}

	/*
	 * 异步读取用户信息
	 */
	class LoadNeighborTask extends AsyncTask<Object, Object, NeighborInfo> {
		private Dialog progressDialog = null;
		private PersonSetActivity activity = null;

		public LoadNeighborTask(PersonSetActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created and shown on the UI thread, and dismissed in onPostExecute.
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(activity,
					activity.getResources().getString(R.string.loading_more));
			progressDialog.show();
		}

		@Override
		protected NeighborInfo doInBackground(Object... params) {
			// Runs off the UI thread and returns null when no record exists for the id.
			return NeighborInfoDao.queryByCid(PersonSetActivity.this.activity, String.valueOf(userId));
		}

		@Override
		protected void onPostExecute(NeighborInfo result) {
			super.onPostExecute(result);
			if (null != progressDialog) {
				progressDialog.dismiss();
			}
			loadedNeighbor = result;

			// With a null result the views keep their layout defaults and avatarPath stays null.
			if (loadedNeighbor != null) {
				avatarPath = loadedNeighbor.getC_Brief_Pic_Path();
				loginNameView.setText(loadedNeighbor.getC_Brief_LoginName());
				nicknameView.setText(loadedNeighbor.getC_Brief_NickName());

				java.sql.Date itemDate = new java.sql.Date(loadedNeighbor
						.getC_Brief_Birthday());
				Calendar cal = Calendar.getInstance();
				cal.setTime(itemDate);
				// Calendar months are zero-based, hence the +1, and nothing is zero-padded. For
				// example, 4 July 1990 has MONTH 6 and is shown as "1990-7-4".
				String str = cal.get(Calendar.YEAR) + "-"
						+ (cal.get(Calendar.MONTH) + 1) + "-"
						+ cal.get(Calendar.DAY_OF_MONTH);
				birthdayView.setText(str);

				signatureView.setText(loadedNeighbor.getC_Brief_Status());
				showPhone(loadedNeighbor.getPhNum());
			}
		}

	}

	/*
	 * 保存头像
	 */
	public final class SaveAvatarTask extends AsyncTask<Object, Object, Boolean> {
		private PersonSetActivity activity = null;
		private Dialog progressDialog = null;
		private String newAvatarKey = null;
		/**
		 * Public and initially false. The ValidityCallback built from this task is called before
		 * this flag is read, and only when it is true does the profile update run.
		 */
		public boolean saved = false;

		public SaveAvatarTask(PersonSetActivity activity, String key) {
			this.activity = activity;
			this.newAvatarKey = key;
			// The dialog is built in the constructor, so the task must be constructed on the UI
			// thread, as onActivityResult does.
			progressDialog = AddFriendAdapter.ViewHolder
					.createDialog(activity, activity.getResources()
							.getString(R.string.please_wait_submitting));
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 显示等待窗口
			if (null != progressDialog && !progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

		@Override
		protected Boolean doInBackground(Object... v) {
			return saveAvatar();
		}

		/**
		 * 信息保存UI控制
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			// 关闭对话框
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result) {
				// On success the avatar view is bound again by user id, so it picks up the new
				// picture.
				CircleImageLoader.getInstance(activity).bind(userId, false, avatarView);
				CustomToast.makeToast(activity, R.string.unblock_done,
						Toast.LENGTH_SHORT).show();
				
			} else {
				CustomToast.makeToast(activity,
						R.string.unblock_fail, Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Returns false at once when no crop key was set.
		 */
		private Boolean saveAvatar() {
			String avatarKey = PersonSetActivity.this.newAvatarKey;
			if (avatarKey != null) {
				File file = new File(AppConstants.avatarDir
						+ avatarKey);
				// Without an encryptor instance no upload or callback happens.
				if (ChanceApplication.getEncryptor() != null) {
					try {
						if (false) {
							throw (DataException) null;
						}
						PicassoManager storage = ChanceApplication.getEncryptor();
						ValidityCallback callback = new ValidityCallback(this);
						// A missing local file and an upload returning null both go to onFailure.
						// A non-null upload result to the "avatarImgBucket" bucket goes to
						// onSuccess.
						if (!file.exists()) {
							file.getAbsolutePath();
							callback.onFailure(avatarKey);
						} else if (storage.cacheManager.uploadWithToken(file, "avatarImgBucket", avatarKey) != null) {
							callback.onSuccess(avatarKey);
						} else {
							callback.onFailure(avatarKey);
						}
					} catch (DataException e) {
						;
					}
				}
				if (saved) {
					try {
						// If this lookup returns null, the next line throws, and the catch below
						// turns that into a failed save.
						neighbor = NeighborInfoDao.queryByCid(activity, String.valueOf(userId));
						neighbor.setC_Brief_Pic_Path(PersonSetActivity.this.newAvatarKey);
						PsnInfoOpRtMode psnOpRsMode = ChanceApplication
								.getAccountInfo().updatePersonInfo(neighbor);
						// Error code 0 means success. A null response leaves saved as it was.
						if (null != psnOpRsMode) {
							saved = psnOpRsMode.geteCode() == 0;
						}
						if (saved){
							// Only after the server accepts does the local record change. The
							// cached avatar entries for the key are then dropped so the new image
							// is loaded, and a type-1 broadcast tells listeners of that action.
							NeighborInfoDao.updateNeighbor(activity, neighbor);
							CircleImageLoader.getInstance(activity).cacheText(userId, PersonSetActivity.this.newAvatarKey);
							ChanceApplication.getEncryptor().invalidateAvatar(PersonSetActivity.this.newAvatarKey);
							ChanceApplication.getEncryptor().removeAvatarFromCache(PersonSetActivity.this.newAvatarKey);

							Intent intent = new Intent("com.ralnevio.ui.place.recv");
							Bundle bundle = new Bundle();
							bundle.putInt("type", 1);
							intent.putExtras(bundle);
							activity.sendBroadcast(intent);
						}
					} catch (Exception e) {
						e.getMessage();
						// Any exception in the update phase reports failure, which shows the
						// failure toast.
						saved = false;
					}
				}
			}
			return saved;
		}
	}

	/**
	 * 日期选择器，用于选择生日
	 * 
	 */
	public static final class BirthdayPickerDialog extends DialogFragment {
		private Activity activity = null;
		private int userId = 0;
		private NeighborInfo neighbor = null;
		private int year;
		private int month;
		private int day;

		/**
		 * These static get/set pairs read and write the picked date fields on a given dialog
		 * instance.
		 */
		public static int getYear(BirthdayPickerDialog dialog) {
			return dialog.year;
		}

		public static int setYear(BirthdayPickerDialog dialog, int year) {
			dialog.year = year;
			return year;
		}

		public static int setMonth(BirthdayPickerDialog dialog, int month) {
			dialog.month = month;
			return month;
		}

		public static Activity getHostActivity(BirthdayPickerDialog dialog) {
			return dialog.activity;
		}

		public static int getDay(BirthdayPickerDialog dialog) {
			return dialog.day;
		}

		public static int setDay(BirthdayPickerDialog dialog, int day) {
			dialog.day = day;
			return day;
		}

		public static int getMonth(BirthdayPickerDialog dialog) {
			return dialog.month;
		}

		public static NeighborInfo getNeighbor(BirthdayPickerDialog dialog) {
			return dialog.neighbor;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// The host must supply the arguments bundle, or getArguments() returns null and this
			// line throws.
			userId = getArguments().getInt("id");
			activity = getActivity();
			// onCreateDialog dereferences this record, so it must be non-null. The host checks the
			// same id before showing the dialog.
			neighbor = NeighborInfoDao.queryByCid(activity, String.valueOf(userId));
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			return super.onCreateView(inflater, container, savedInstanceState);
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Calendar calendar = Calendar.getInstance();
			// Epoch milliseconds. Calendar's zero-based month is passed to DatePickerDialog
			// unchanged.
			long birth = neighbor.getC_Brief_Birthday();
			java.util.Date birthdate = new java.util.Date(birth);
			calendar.setTime(birthdate);

			BirthdayDateSetListener2 listener = new BirthdayDateSetListener2(
					this);
			// The picker opens on the stored birthday, and the listener is given this fragment.
			return new DatePickerDialog(activity, listener,
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
		}

		/**
		 * 保存生日
		 */
		public final class SaveBirthdayTask extends
				AsyncTask<Object, Object, PsnInfoOpRtMode> {
			private Activity activity = null;
			private NeighborInfo info = null;
			private Dialog progressDialog = null;

			public SaveBirthdayTask(Activity activity, NeighborInfo info) {
				this.activity = activity;
				this.info = info;
				progressDialog = AddFriendAdapter.ViewHolder
						.createDialog(activity, activity.getResources()
								.getString(R.string.saving_birthday));
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// 显示等待窗口
				if (null != progressDialog && !progressDialog.isShowing()) {
					progressDialog.show();
				}
			}

			@Override
			protected PsnInfoOpRtMode doInBackground(Object... v) {
				return updateBirthday();
			}

			/**
			 * 信息保存UI控制
			 */
			@Override
			protected void onPostExecute(PsnInfoOpRtMode result) {
				super.onPostExecute(result);

				// Outcomes: error code 0 saves locally and updates the screen, code 1 shows the
				// not-accepted toast, and any other code or a null result shows the failure toast.
				if (result != null) {
					if (result.geteCode() == 0) {
						// The local record is written only after the server reports code 0.
						NeighborInfoDao.updateNeighbor(activity, info);
						CustomToast.makeToast(activity, R.string.unblock_done,
								Toast.LENGTH_SHORT).show();

						java.sql.Date itemDate = new java.sql.Date(
								info.getC_Brief_Birthday());
						Calendar cal = Calendar.getInstance();
						cal.setTime(itemDate);
						// Same unpadded year-month-day format as LoadNeighborTask, with the month
						// shifted from zero-based.
						String birthday = cal.get(Calendar.YEAR)
								+ "-"
								+ (cal.get(Calendar.MONTH) + 1)
								+ "-"
								+ cal.get(Calendar.DAY_OF_MONTH);

						Message msg = new Message();
						// The message carries what = 8 and the formatted date under "time".
						msg.what = 8;
						Bundle b = new Bundle();
						b.putString("time", birthday);
						msg.setData(b);
						// When PersonSetActivity has been destroyed the handler is null and the
						// update is dropped.
						if (handler != null) {
							handler.sendMessage(msg);
						}

					} else if (result.geteCode() == 1) {
						CustomToast.makeToast(activity, R.string.birthday_not_accepted,
								Toast.LENGTH_SHORT).show();
					} else {
						CustomToast.makeToast(activity, R.string.unblock_fail,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					CustomToast.makeToast(activity, R.string.unblock_fail,
							Toast.LENGTH_SHORT).show();
				}

				// 关闭对话框
				if (null != progressDialog && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			private PsnInfoOpRtMode updateBirthday() {
				try {
					// Any exception becomes a null result, which onPostExecute reports as a
					// failure.
					return ChanceApplication.getAccountInfo().updatePersonInfo(info);
				} catch (Exception e) {

				}
				return null;
			}
		}
	}
}
