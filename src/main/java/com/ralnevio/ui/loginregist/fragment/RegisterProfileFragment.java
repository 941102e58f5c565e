/*
 * Collects the profile part of a registration (avatar, sex, nickname and birthday) after the
 * phone, password and code arrive in the arguments, then registers the user and logs them in. The
 * avatar comes back in two activity results: a photo pick (code 1) starts a crop (code 2), and the
 * crop's file name becomes avatarPath. register validates the form and starts RegisterTask. That
 * task records the wifi MAC in the background, uploads the avatar under a random UUID and calls
 * submitRegistration, and its Message2 reaches handleResult on the main thread. Code 161 there
 * starts BindDeviceTask, which binds the device, saves the user and starts LoginTask, or falls
 * back to GuideActivity.
 */
package com.ralnevio.ui.loginregist.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.ralnevio.platform.mode.RegisterResultMode;
import com.ralnevio.platform.mode.UserMode;
import com.ralnevio.platform.mode.UserRegisterInfo;
import com.ralnevio.ui.camera.AvatarCropActivity;
import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.GuideActivity;
import com.ralnevio.ui.loginregist.fragment.Base.BaseLoginFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.CommonUtils;
import unnamed.FieldAnnotation;
import unnamed.GenderCheckedListener;
import unnamed.ImageItem;
import unnamed.LoginTask;
import unnamed.MethodTag;
import unnamed.PhotoPickLauncher;
import unnamed.PicassoManager;
import unnamed.ScrollToBottomRunnable;
import unnamed.BirthdayPickerFragment;
import unnamed.ToastUtils;
import unnamed.UserDao;
import unnamed.WifiNetworkTools;

public class RegisterProfileFragment extends BaseLoginFragment implements
		ViewTreeObserver.OnGlobalLayoutListener {

	public static final String TAG = RegisterProfileFragment.class
			.getSimpleName();

	/**
	 * These views are set by the injector's bind and nulled by its unbind, so they are usable only
	 * between those calls.
	 */
	@FieldAnnotation
	public ScrollView mRegisterScroll;

	@FieldAnnotation
	ImageView mIvRegisterAvatar;
	@FieldAnnotation
	RadioButton mRbRegisterMale;
	@FieldAnnotation
	RadioButton mRbRegisterFemale;
	@FieldAnnotation
	RadioGroup mRgRegisterSex;
	@FieldAnnotation
	EditText mEditRegisterNickname;

	@FieldAnnotation
	EditText mEditRegisterBirthday;

	@FieldAnnotation
	Button mBtnRegisterFinish;

	/**
	 * These fields are shared across threads: onCreate, the activity results, setBirthday and
	 * register fill them on the main thread, while RegisterTask writes wifiMac and
	 * submitRegistration reads them all in the background.
	 */
	private String password;
	private int sex;
	private String phone;
	private String nickname;
	/**
	 * Zero means no date has been stored; register refuses to go on while it is zero, and the
	 * value is sent as its decimal string.
	 */
	private long birthday;
	private String avatarPath;
	private String verifyCode;
	private String wifiMac;

	/**
	 * The bundle becomes the arguments from which onCreate reads 'password', 'phone' and 'code';
	 * creating the fragment without this method leaves getArguments null there.
	 */
	public static RegisterProfileFragment newInstance(Bundle bundle) {
		RegisterProfileFragment fragment = new RegisterProfileFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		password = arguments.getString("password");
		// Only a non-empty password goes through CommonUtils.hashToHex; null or empty stays as
		// given, and the resulting value is what gets registered and later saved with the user.
		if (!TextUtils.isEmpty(password)) {
			password = CommonUtils.hashToHex(password);
		}
		phone = arguments.getString("phone");
		verifyCode = arguments
				.getString("code");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRgRegisterSex.setOnCheckedChangeListener(new GenderCheckedListener(
				this));
		// This listener is paired with its removal in onDestroyView, so onGlobalLayout fires on
		// each layout pass only while the view exists.
		mRegisterScroll.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.register_profile;
	}

	@Override
	protected final int getPageId() {
		return R.string.flurryagent_register_profile_view;
	}

	@Override
	public void onDestroyView() {
		// Without this removal, the observer would keep calling onGlobalLayout after the view is
		// gone.
		mRegisterScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, final int resultCode,
			Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				// Code 1 assumes data is non-null and that its 'photos' list has at least one
				// item; only the first photo is sent on to cropping, and the crop replies with
				// code 2.
				ArrayList<ImageItem> l = (ArrayList<ImageItem>) data
						.getSerializableExtra("photos");
				String path = l.get(0).path;
				Intent cropIntent = new Intent(getActivity(),
						AvatarCropActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString(AppConstants.imgToCropKey, path);
				cropIntent.putExtras(bundle);
				cropIntent.putExtra("srcKey", "");
				startActivityForResult(cropIntent, 2);
			} else if (requestCode == 2 && data != null) {
				Bundle result = data.getExtras();
				// The crop returns a file name relative to AppConstants.avatarDir, and only that
				// bare name is stored; for example, 'x.jpg' resolves to avatarDir + 'x.jpg' both
				// here and at upload.
				String newImagePath = result
						.getString("key");
				avatarPath = newImagePath;
				String fullPath = AppConstants.avatarDir + newImagePath;
				Drawable originDrawable = Drawable.createFromPath(fullPath);
				Drawable roundDrawable = BitmapUtils.circleDrawable(
						getActivity().getResources(), originDrawable);
				mIvRegisterAvatar.setImageDrawable(roundDrawable);
			}
		}
	}

	@MethodTag
	public void selectPic() {
		// opens the photo selector; the chosen photo comes back with request code 1
		PhotoPickLauncher.pick(this, PhotoSelectorActivity.class);
	}

	@MethodTag
	public void register() {
		// Checks stop at the first failure, in this order: avatar, sex, nickname, birthday; a
		// RegisterTask starts only when all of them pass.
		if (avatarPath == null || avatarPath.length() == 0) {
			ToastUtils.showToast(getString(R.string.register_choose_avatar));
		} else if (mRgRegisterSex.getCheckedRadioButtonId() == -1) {
			ToastUtils.showToast(getString(R.string.register_choose_sex));
		} else {
			// 2131625250 is the male radio button
			if (mRgRegisterSex.getCheckedRadioButtonId() == R.id.rb_register_male) {
				// The male button maps to 1, and any other checked button maps to 0.
				sex = 1;
			} else {
				sex = 0;
			}
			// Trimming turns ' Bob ' into 'Bob' (length 3, accepted); an all-space entry becomes
			// empty and a 15-character one is too long, and both put the same error on the field.
			nickname = mEditRegisterNickname.getText().toString().trim();
			if (nickname.equals("")) {
				mEditRegisterNickname.setError("\u6635\u79f0\u683c\u5f0f\u4e0d\u6b63\u786e");
			} else if (nickname.length() > 14) {
				mEditRegisterNickname.setError("\u6635\u79f0\u683c\u5f0f\u4e0d\u6b63\u786e");
			} else {
				// Both the shown text and the stored birthday value must be present.
				if (mEditRegisterBirthday.getText().toString().equals("")
						|| birthday == 0) {
					ToastUtils.showToast(getString(R.string.register_choose_birthday));
				} else {
					new RegisterTask(getActivity()).execute();
				}
			}
		}
	}

	@MethodTag
	public void selectBirthday() {
		// The picker is handed this fragment; setBirthday and handleResult code 169 are the static
		// entry points that store a date value and show its text.
		DialogFragment dialog = new BirthdayPickerFragment(this);
		dialog.show(getFragmentManager(), TAG);
	}

	@Override
	public void onGlobalLayout() {
		// a large height difference means the soft keyboard is shown
		if (mRegisterScroll.getRootView().getHeight() - mRegisterScroll.getHeight() > 100) {
			// The 100 ms delay runs the scroll after the current layout pass; it is posted again
			// on every pass while the difference stays above 100, for example root 1920 minus
			// scroll 1100 gives 820.
			new Handler().postDelayed(new ScrollToBottomRunnable(this), 100L);
		}
	}

	/**
	 * This static writer sets the private birthday field and returns the value it stored.
	 */
	public static long setBirthday(RegisterProfileFragment fragment,
			long birthday) {
		fragment.birthday = birthday;
		return birthday;
	}

	/**
	 * This method is called only from the tasks' onPreExecute and onPostExecute, so it runs on the
	 * main thread and may touch views and the dialog.
	 */
	public static void handleResult(final RegisterProfileFragment fragment,
			Message2 msg) {
		switch (msg.what) {
		case 161: // registered, bind the device next
			fragment.loadingDialog.dismiss();
			// msg.obj is the UserMode built by submitRegistration, holding the id, wifi MAC and
			// hashed password.
			UserMode user = (UserMode) msg.obj;
			CommonUtils.executeTask(fragment.new BindDeviceTask(fragment
					.getActivity(), user.getC_UserInfo_ID(), user
					.getC_User_Pwd(), user.getC_User_WifiMac(), user
					.getC_User_BlueMac()));
			break;
		case 162:
			fragment.loadingDialog.dismiss();
			ToastUtils.showToast(fragment.getString(R.string.register_failed));
			break;
		case 163:
			fragment.loadingDialog.dismiss();
			ToastUtils.showToast(fragment.getString(R.string.register_phone_used));
			break;
		case 164:
			fragment.loadingDialog.dismiss();
			ToastUtils.showToast(fragment.getString(R.string.register_code_wrong));
			break;
		case 165:
			fragment.loadingDialog.dismiss();
			ToastUtils.showToast(fragment.getString(R.string.password_at_least_6));
			break;
		case 166: // 数据上传开始
			fragment.loadingDialog.show();
			break;
		case 167:
			fragment.loadingDialog.dismiss();
			ToastUtils.showToast(fragment.getString(R.string.register_profile_failed_retry));
			break;
		case 169:
			// msg.obj must be a String for this code.
			fragment.mEditRegisterBirthday.setText((String) msg.obj);
			break;
		case 170: // avatar upload failed
			fragment.loadingDialog.dismiss();
			ToastUtils.showToast(fragment.getString(R.string.register_avatar_upload_failed));
			break;
		default:
			break;
		}
	}

	/**
	 * This class carries a code and a payload from the tasks to handleResult; the no-argument form
	 * leaves what at 0, which no case handles.
	 */
	public final static class Message2 {
		int what;
		Object obj;

		public Message2() {

		}

		public Message2(int what, Object obj) {
			this.what = what;
			this.obj = obj;
		}
	}

	final class RegisterTask extends AsyncTask<Void, Void, Message2> {

		private Context context = null;

		@Override
		protected final void onPreExecute() {
			handleResult(RegisterProfileFragment.this, new Message2(
					166, null));
		}

		@Override
		protected final Message2 doInBackground(Void... params) {
			return registerAccount();
		}

		@Override
		protected final void onPostExecute(Message2 result) {
			handleResult(RegisterProfileFragment.this, result);
		}

		private Message2 registerAccount() {
			try {
				// wifiMac is the fragment's field; it is reset here and set before
				// submitRegistration reads it, and on API levels below 16 it stays null.
				wifiMac = null;
				if (CommonUtils.getSdkVersion() >= 16) {
					new WifiNetworkTools(context);
					wifiMac = ChanceApplication.getAccountInfo().getWifiMac();
				}
				// The 'support' flag is true for a non-empty MAC and false for a null or empty
				// one.
				if (!TextUtils.isEmpty(wifiMac)) {
					context.getSharedPreferences("app_preference", Context.MODE_PRIVATE).edit()
							.putBoolean("support", true).commit();
				} else {
					context.getSharedPreferences("app_preference", Context.MODE_PRIVATE).edit()
							.putBoolean("support", false).commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception while reading the MAC or saving the flag ends the task with code
				// 162.
				return new Message2(162, null);
			}
			if (ChanceApplication.getAccountInfo() != null) {
				try {
					// A fresh UUID names the uploaded avatar and becomes the picture value sent
					// with the registration; setting oosPath to null marks the upload as failed,
					// which leads to code 170.
					String oosPath = UUID.randomUUID().toString();
					if (avatarPath != null) {
						File imgFile = new File(AppConstants.avatarDir
								+ avatarPath);
						PicassoManager manager = PicassoManager.getInstance(context);
						if (!imgFile.exists()) {
							imgFile.getAbsolutePath();
							oosPath = null;
						} else if (manager.cacheManager.uploadWithPhone(imgFile,
								"avatarImgBucket", oosPath, phone, verifyCode) == null) {
							oosPath = null;
						}
						if (!TextUtils.isEmpty(oosPath)) {
							return submitRegistration(oosPath);
						} else {
							return new Message2(
									170,
									null);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					return new Message2(
							170, null);
				}
			} else {
				return new Message2(170,
						null);
			}
			// This line is reached only when avatarPath is null, because every other path returns
			// above; the message's what stays 0.
			return new Message2();
		}

		public RegisterTask(FragmentActivity activity) {
			context = activity.getApplicationContext();
		}
	}

	/**
	 * This method runs on RegisterTask's background thread and builds the request from the fields
	 * filled by the form and by registerAccount.
	 */
	public final Message2 submitRegistration(String avatarUrl) {
		UserRegisterInfo registerInfo = new UserRegisterInfo();
		registerInfo.setC_User_Phone_Number(phone);
		registerInfo.setC_User_Pwd(password);
		registerInfo.setC_User_WifiMac(wifiMac);
		registerInfo.setC_UserInfo_Birthday(String.valueOf(birthday));
		registerInfo.setC_UserInfo_NickName(nickname);
		registerInfo.setC_UserInfo_Pic(avatarUrl);
		registerInfo.setC_UserInfo_Sex(sex);
		registerInfo.setVerifyCode(verifyCode);
		RegisterResultMode result;
		int retCode;
		try {
			result = ChanceApplication.getAccountInfo()
					.register(registerInfo);
			// An exception from the call, including one from a null result, ends with code 162.
			retCode = result.getResultCode();
		} catch (Exception e) {
			e.printStackTrace();
			return new Message2(162, null);
		}
		// Result codes 0, 1, 2 and 3 map to 161, 163, 164 and 165, and any other value maps to
		// 162; on 0 the result reason holds the new id as decimal text, for example '42' becomes
		// 42.
		if (retCode == 0) {
			UserMode myUser = new UserMode();
			myUser.setC_UserInfo_ID(Integer.parseInt(result
					.getResultReason()));
			myUser.setC_User_WifiMac(wifiMac);
			myUser.setC_User_Pwd(password);
			return new Message2(161, myUser);
		} else if (retCode == 1) {
			return new Message2(163, null);
		} else if (retCode == 2) {
			return new Message2(164, null);
		} else if (retCode == 3) {
			return new Message2(165, null);
		} else {
			return new Message2(162, null);
		}
	}

	final class BindDeviceTask extends AsyncTask<Object, Integer, Boolean> {

		/**
		 * The value stays -1 unless bindDevice answers, so a RemoteException makes the task report
		 * failure; only 0 counts as success.
		 */
		private int result = -1;
		private RegisterProfileFragment fragment;
		private FragmentActivity activity = null;
		private String password;
		/**
		 * The value is 1 for a wifi MAC, 2 for a Bluetooth MAC, and 0 when the constructor got
		 * neither.
		 */
		private int macType;
		private String macAddress;
		private int userId;

		@Override
		protected final Boolean doInBackground(Object... params) {
			return bindAccount();
		}

		@Override
		protected final void onPostExecute(Boolean result) {
			fragment.loadingDialog.dismiss();
			// On success the user is saved with the MAC in the field matching macType and then
			// LoginTask starts; on failure the user goes to GuideActivity and this activity
			// finishes.
			if (result) {
				UserMode myUser = new UserMode();
				myUser.setC_User_Pwd(password);
				myUser.setC_UserInfo_ID(userId);
				if (macType == 1) {
					myUser.setC_User_WifiMac(macAddress);
				} else if (macType == 2) {
					myUser.setC_User_BlueMac(macAddress);
				}
				UserDao.saveUser(activity, myUser);
				CommonUtils.executeTask(new LoginTask(fragment.getActivity(),
						myUser));
			} else {
				ToastUtils.showToast(fragment.getString(R.string.login_failed_try_again));
				Intent intent = new Intent();
				intent.setClass(fragment.getActivity(), GuideActivity.class);
				fragment.startActivity(intent);
				fragment.getActivity().finish();
			}
		}

		BindDeviceTask(FragmentActivity activity, int userId, String password,
				String wifiMac, String blueMac) {
			this.fragment = RegisterProfileFragment.this;
			this.activity = activity;
			this.userId = userId;
			this.password = password;
			// The wifi MAC is used when both are given; with neither, macAddress stays null.
			if (wifiMac != null) {
				this.macAddress = wifiMac;
				this.macType = 1;
			} else if (blueMac != null) {
				this.macAddress = blueMac;
				this.macType = 2;
			}
		}

		private Boolean bindAccount() {
			try {
				result = ChanceApplication.getAccountInfo().bindDevice(userId,
						macAddress, password, null, macType);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return result == 0;
		}

		@Override
		protected final void onPreExecute() {
			// handleResult code 161 dismissed the dialog, so it is shown again here with the
			// logging-in text while the bind runs.
			fragment.loadingDialog.show();
			fragment.loadingDialog.messageView.setText(fragment
					.getString(R.string.login_logging_in));
		}
	}

}
