/*
 * Composes and publishes a text diary entry. The entry can carry an address, privacy settings,
 * @-mentioned people and "with" companions picked on other screens. onCreate wires the views and
 * loads the current address, onResume sends users with incomplete account data to the guide, and
 * each picker screen returns through onActivityResult under a request code: 11 for @, 12 for with,
 * 13 for privacy, 14 for address. Pressing send packs the chosen state into a DiaryListState and
 * runs PublishDiaryTask. That task inserts the diary through the account service, caches it
 * locally, optionally shares it to Qzone or WeChat, and reports the outcome as message 214 through
 * the static sharedHandler.
 */
package com.ralnevio.ui.diary;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import unnamed.StorageUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.ChinaMapAddrMode;
import com.ralnevio.platform.mode.DiaryAndCommentMode;
import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.platform.mode.DiaryMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.UserMode;
import com.ralnevio.ui.camera.CropImageActivity;
import com.ralnevio.ui.filter.GpuImageFilterActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.home.GuideActivity;
import com.ralnevio.ui.views.FreshMyGridView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import unnamed.AppConstants;
import unnamed.WechatVisibilityCancelListener;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.CustomToast;
import unnamed.DialogUtils;
import unnamed.DiaryImageUploadCallback;
import unnamed.DiaryItem;
import unnamed.DiaryListState;
import unnamed.DiaryStore;
import unnamed.FileUploader;
import unnamed.LengthPrefixCodec;
import unnamed.NeighborInfoDao;
import unnamed.PhotoGridAdapter2;
import unnamed.QzoneShare;
import unnamed.ShareLauncher;
import unnamed.ShareHandler;
import unnamed.WechatShareHelper;
import unnamed.UserDao;
import unnamed.WechatToggleClickListener;
import unnamed.WeiboShare;

public class EditShareDiaryActivity extends ChanceBaseActivity implements View.OnClickListener {
	public EditShareDiaryActivity activity;
	private ImageView closeButton;
	private TextView titleView;
	private ImageView sendButton;
	private TextView withHintView;
	private ImageView atIcon, withIcon;
	private RelativeLayout addressLayout;
	private LinearLayout withLayout, atLayout, privacyLayout;
	private ImageView atClearButton, withClearButton, clearAddressButton;
	private FreshMyGridView atGrid, withGrid;
	private ImageView privacyIcon;
	private TextView atHintView;
	/**
	 * Social share toggles; all are hidden in onCreate, and their clicks read the matching Boolean
	 * from shareMap.
	 */
	public ImageView facebookButton, sinaButton, twitterButton, qzoneButton, visibilityButton;

	private TextView addressView;
	private TextView privacyView;
	TextView wordCountView;
	EditText contentEdit;
	/**
	 * Keyed by platform name ("sina", "facebook", "twitter", "qzone") with Boolean values; onClick
	 * unboxes these, and send reads "qzone" to decide on a Qzone share. Created in onCreate and
	 * nulled in onDestroy.
	 */
	public HashMap shareMap = null;
	/**
	 * Static so other classes and PublishDiaryTask can reach the live screen's handler; set in
	 * onCreate and cleared in onDestroy, so senders must null-check it.
	 */
	public static ShareHandler sharedHandler;
	private ShareHandler handler = new ShareHandler(this);
	/**
	 * Privacy choice returned by request 13; it is passed back to the privacy screen and published
	 * as sortType and totalCount.
	 */
	private int authType, subType;
	/**
	 * Uid strings chosen on the privacy screen, replaced wholesale by the request-13 result.
	 */
	private ArrayList uidList = new ArrayList();
	private PhotoGridAdapter2 withAdapter;
	private PhotoGridAdapter2 atAdapter;

	private int userId = 1;
	private String draftTextHolder = null;

	private String nickname;

	/**
	 * Shared by the InputFilter set in onCreate and by ContentLengthWatcher's remaining-count
	 * text.
	 */
	int maxLength = 500;

	// 日志类型
	private int diaryType;
	// 私密度
	private int diaryProperty = 1;

	public IWXAPI wxApi;

	/**
	 * People picked as "with" companions, rebuilt from NeighborInfo results under request 12.
	 */
	private ArrayList<AtMode> withList = new ArrayList<AtMode>();
	/**
	 * People @-mentioned; replaced by the request-11 list when it is non-empty, otherwise cleared.
	 */
	private ArrayList<AtMode> atList2 = new ArrayList<AtMode>();

	/**
	 * Published as the diary address as-is. If no address is found it stays the localized
	 * "not_get_address" text, and the clear button sets it to "".
	 */
	private String address = "";
	private String draftText = "";

	private ArrayList withUidList;

	private String tempPathValue = null;
	private String withSummary = "";
	/**
	 * When true, send sets publishParams.loading, which makes PublishDiaryTask share to WeChat
	 * after a successful insert.
	 */
	public boolean visibilityFlag = false;
	private String tempPath = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_diary);
		activity = this;
		shareMap = new HashMap();
		// Expose this screen's handler statically so the publish task and share callbacks can post
		// results here.
		sharedHandler = handler;
		// 获取控件实例
		withGrid = (FreshMyGridView) findViewById(R.id.with_grid);
		contentEdit = (EditText) findViewById(R.id.content_edit);
		closeButton = (ImageView) findViewById(R.id.close_button);
		sendButton = (ImageView) findViewById(R.id.send_button);
		titleView = (TextView) findViewById(R.id.title_name);
		addressLayout = (RelativeLayout) findViewById(R.id.address_layout);
		withLayout = (LinearLayout) findViewById(R.id.with_layout);
		privacyLayout = (LinearLayout) findViewById(R.id.privacy_layout);
		privacyIcon = (ImageView) findViewById(R.id.privacy_icon);
		withHintView = (TextView) findViewById(R.id.with_hint);
		addressView = (TextView) findViewById(R.id.location_text);
		privacyView = (TextView) findViewById(R.id.privacy_text);

		wordCountView = (TextView) findViewById(R.id.count_text);

		sinaButton = (ImageView) findViewById(R.id.sina_button);
		facebookButton = (ImageView) findViewById(R.id.facebook_button);
		twitterButton = (ImageView) findViewById(R.id.twitter_button);
		qzoneButton = (ImageView) findViewById(R.id.qzone_button);
		visibilityButton = (ImageView) findViewById(R.id.visibility_button);

		withClearButton = (ImageView) findViewById(R.id.with_clear_button);
		atLayout = (LinearLayout) findViewById(R.id.at_layout);
		atIcon = (ImageView) findViewById(R.id.at_icon);
		atHintView = (TextView) findViewById(R.id.at_hint);
		atGrid = (FreshMyGridView) findViewById(R.id.at_grid);

		atClearButton = (ImageView) findViewById(R.id.at_clear_button);
		clearAddressButton = (ImageView) findViewById(R.id.clear_address_button);
		withIcon = (ImageView) findViewById(R.id.with_icon);

		// The watcher updates the remaining-word text on each edit; the LengthFilter below caps
		// input at maxLength characters.
		contentEdit.addTextChangedListener(new ContentLengthWatcher());
		InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
		contentEdit.setFilters(filters);

		titleView.setText(getResources().getString(R.string.title_share_diary));
		wordCountView.setVisibility(View.GONE);
		closeButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		atLayout.setOnClickListener(this);
		withLayout.setOnClickListener(this);
		privacyLayout.setOnClickListener(this);
		facebookButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		twitterButton.setOnClickListener(this);
		qzoneButton.setOnClickListener(this);
		visibilityButton.setOnClickListener(this);
		withClearButton.setOnClickListener(this);

		atClearButton.setOnClickListener(this);
		clearAddressButton.setOnClickListener(this);
		facebookButton.setVisibility(View.GONE);
		sinaButton.setVisibility(View.GONE);
		qzoneButton.setVisibility(View.GONE);
		twitterButton.setVisibility(View.GONE);
		visibilityButton.setVisibility(View.GONE);
		((TextView) findViewById(R.id.visibility_share)).setVisibility(View.GONE);

		// Start from the "not found" text and only replace it when the account service returns a
		// non-empty address.
		address = getResources().getString(R.string.not_get_address);
		String addr = "";
		try {
			// Accounts in China-map mode read a ChinaMapAddrMode and use its toString. Other
			// accounts read a plain address string. Any exception leaves addr empty.
			if (ChanceApplication.getAccountInfo().isChinaMap()) {
				ChinaMapAddrMode chinaAddr = ChanceApplication.getAccountInfo().getChinaMapAddr();
				if (chinaAddr != null) {
					String c_address = chinaAddr.toString();
					if (c_address != null && !c_address.equals("")) {
						addr = c_address;
					}
				}
			} else {
				String c_address = ChanceApplication.getAccountInfo().getAddress();
				if (c_address != null && !c_address.equals("")) {
					addr = c_address;
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The clear-address button is visible only when a real address was found.
		if (!TextUtils.isEmpty(addr)) {
			clearAddressButton.setVisibility(View.VISIBLE);
			address = addr;
		} else {
			clearAddressButton.setVisibility(View.GONE);
		}
		addressView.setText(address);
        Bundle bundle = getIntent().getExtras();
		// Diary type comes from the launching intent's "type" extra; onResume may override it for
		// shared text.
		diaryType = bundle.getInt("type");
		userId = ChanceApplication.getLoginId();

		// 微信登录注册
		wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
		wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
	}

	@Override
	public void onResume() {
		super.onResume();
		UserMode user = UserDao.queryUser(activity, ChanceApplication.getLoginId());
		SharedPreferences preferences = activity.getSharedPreferences(String.valueOf(userId), MODE_PRIVATE);
		nickname = preferences.getString("nickname", "");
		if (nickname == null || nickname.equals("")) {
			nickname = NeighborInfoDao.getNickName(activity, userId);
		}
		// A missing user record, password, or both MAC values sends the user to GuideActivity and
		// skips the shared-text handling below.
		if (user == null || user.getC_User_Pwd() == null || (user.getC_User_WifiMac() == null && user.getC_User_BlueMac() == null)) {
			Intent intent = new Intent(activity, GuideActivity.class);
			startActivity(intent);
			return;
		}
		Intent intent = getIntent();
		String action = intent.getAction();
		// Text shared in from another app via ACTION_SEND pre-fills the editor and forces diary
		// type 2.
		if (Intent.ACTION_SEND.equals(action)) {
			String text = intent.getExtras().getString("android.intent.extra.TEXT");
			diaryType = 2;
			if (text != null) {
				contentEdit.setText(text);
			}
		}
	}

	@Override
	protected void onStart() {
		// The window background is set before super.onStart and removed again in onStop.
		GetAddrActivity.ViewHolder.setWindowBackground(getWindow());
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		getWindow().setBackgroundDrawable(null);
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			finish();
		} else if (v == privacyLayout) {
			Bundle bundle = new Bundle();
			bundle.putInt("authType", authType);
			bundle.putInt("subType", subType);
			bundle.putStringArrayList("uidList", (ArrayList<String>)uidList);
			Intent intent = new Intent(this, SingleDiaryPrivacyActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 13);
		} else if (v == addressLayout) {
			startActivityForResult(new Intent(this, GetAddrActivity.class), 14);
		} else if (v == atLayout) {
			Intent intent = new Intent(activity, DiaryAtPersonActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("srcList", atList2);
			intent.putExtras(bundle);
			startActivityForResult(intent, 11);
		} else if (v == withLayout) {
			// The "with" picker is fed nearby neighbours. If there are none, a toast is shown and
			// the picker is not opened.
			withUidList = new ArrayList();
			withUidList = CommonUtils.getNeighborInfos();

			if (withUidList == null || (withUidList != null && withUidList.size() == 0)) {
				CustomToast.makeToast(activity, R.string.nearby_friend_is_empty, Toast.LENGTH_SHORT).show();;
				return;
			}
			Intent intent = new Intent(this, SelectWithActivity.class);

			intent.putParcelableArrayListExtra("with", withUidList);
			startActivityForResult(intent, 12);
		} else if (v == withClearButton) {
 			// The clear button only becomes visible after a non-empty request-12 result, and that
 			// result also creates withAdapter, so the adapter exists here.
 			withList.clear();
			withSummary = "";
			withAdapter.notifyDataSetChanged();
			withClearButton.setVisibility(View.GONE);
			withHintView.setVisibility(View.VISIBLE);
			withIcon.setBackgroundResource(R.drawable.diary_at_icon_off);
		} else if (v == atClearButton) {
			// As with the companions, atAdapter is created by the request-11 result that makes
			// this button visible.
			atList2.clear();
			atAdapter.notifyDataSetChanged();
			atClearButton.setVisibility(View.GONE);
			atHintView.setVisibility(View.VISIBLE);
			atIcon.setBackgroundResource(R.drawable.diary_with_icon_off);
		} else if (v == clearAddressButton) {
			address = "";
			addressView.setText(address);
			clearAddressButton.setVisibility(View.GONE);
		} else if (v == sendButton) {
			// Before publishing, notifies the filter and crop screens if their handlers are still
			// registered.
			if (GpuImageFilterActivity.sharedHandler != null)
				GpuImageFilterActivity.sharedHandler.sendEmptyMessage(1);
			if (CropImageActivity.currentFinishHandler != null)
				CropImageActivity.currentFinishHandler.sendEmptyMessage(0);
			if (ChanceApplication.isLoggedIn()) {
				DiaryListState publishParams = new DiaryListState();
				ArrayList items = new ArrayList();
				boolean flag = false;
				int cid = ChanceApplication.getLoginId();
				String self_nickname = nickname;

				String content = contentEdit.getText().toString().trim();
				String path = "";
				// Publishing goes ahead only if the thumbnail directory exists or can be created.
				// Otherwise publishParams becomes null, and the task still runs but returns at
				// once.
				if (StorageUtils.makeDir(AppConstants.thumbDir)) {
					path = AppConstants.thumbDir;

					DiaryMode mode = new DiaryMode();

					mode.setC_Diary_CID(cid);
					// atType is true when at least one person is @-mentioned. For example, two
					// mentions give atType true, and an empty list keeps it false.
					boolean atType = flag;
					if (atList2.size() > 0) {
						atType = true;
					}
					// The same nickname is stored as both the self and user nickname; both user
					// ids are the login id.
					mode.setC_Diary_Self_NickName(nickname);
					mode.setC_Diary_UserID(cid);
					mode.setC_Diary_UserNickName(self_nickname);
					mode.setC_Diary_Content(content);
					mode.setC_Diary_Time(System.currentTimeMillis());
					mode.setC_Diary_Address(address);
					// Picture, thumbnail and audio are null here, so a type-0 diary from this
					// screen takes the direct-publish branch in uploadAndPublish.
					mode.setC_Diary_DiaryPicURL(null);
					mode.setC_Diary_ThumbURL(null);
					mode.setC_Diary_Audio(null);
					mode.setC_Diary_DiaryType(diaryType);
					mode.setC_Diary_Property(diaryProperty);
					mode.setAtType(atType);
					mode.setAtList(atList2);
					mode.setWithList(withList);
					publishParams.mode = mode;
					// DiaryListState fields are reused as publish parameters: sortType carries
					// authType, totalCount carries subType, items carries uidList, hasMore means
					// share to Qzone and loading means share to WeChat.
					publishParams.pageIndex = 1;
					publishParams.sortType = authType;
					publishParams.totalCount = subType;
					publishParams.items = uidList;
					// The null check avoids unboxing a missing "qzone" entry.
					if (shareMap.get("qzone") != null && (Boolean) shareMap.get("qzone")) {
						publishParams.hasMore = true;
					}

					if (visibilityFlag) {
						publishParams.loading = true;
					}
				} else {
					CustomToast.makeToast(activity, R.string.diary_is_empty, Toast.LENGTH_SHORT).show();;
					publishParams = null;
				}

				PublishDiaryTask publishDiaryTask = new PublishDiaryTask(activity, publishParams);
				CommonUtils.executeTask(publishDiaryTask);

			} else {
				CustomToast.makeToast(activity, R.string.location_failed, Toast.LENGTH_SHORT).show();;
				return;
			}
		} else if (closeButton == v) {
			finish();
		} else if (v == sinaButton) {
			// Each platform button toggles: not yet on means authorize, on means revoke. The
			// numbers 1, 3, 4 and 5 are the platform codes passed to ShareLauncher.
			if (!(Boolean) shareMap.get("sina")) {
				ShareLauncher.authorize(activity, sharedHandler, 1);
			}
			else
			{
				ShareLauncher.revoke(activity, sharedHandler, 1);
			}
		} else if (v == facebookButton) {
			if (!(Boolean) shareMap.get("facebook")) {
				ShareLauncher.authorize(activity, sharedHandler, 3);
			}
			else
			{
				ShareLauncher.revoke(activity, sharedHandler, 3);
			}
		} else if (v == twitterButton) {
			if (!(Boolean) shareMap.get("twitter")) {
				ShareLauncher.authorize(activity, sharedHandler, 4);
			}
			else
			{
				ShareLauncher.revoke(activity, sharedHandler, 4);
			}
		} else if (v == qzoneButton) {
			if (!(Boolean)shareMap.get("qzone")) {
				ShareLauncher.authorize(activity, sharedHandler, 5);
			}
			else
			{
				ShareLauncher.revoke(activity, sharedHandler, 5);
			}
		} else if (v == visibilityButton) {
			// The dialog text depends on the current flag; the confirm and cancel listeners
			// receive this activity and the dialog.
			ConfirmDialog dialog = new ConfirmDialog(activity);
			
			String message = activity.getResources().getString(R.string.wechat_visibility_tip);
			if (visibilityFlag) {
				message = activity.getResources().getString(R.string.wechat_visibility_close_tip);
			}
			dialog.messageView.setText(message);
			dialog.confirmButton.setOnClickListener(new WechatToggleClickListener(this, dialog));
			dialog.cancelButton.setOnClickListener(new WechatVisibilityCancelListener(this, dialog));
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static handler stops the background task from posting to a destroyed
		// screen.
		shareMap = null;
		sharedHandler = null;
		WeiboShare.session = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any cancelled or failed picker result leaves the current state untouched.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 12) {
			// Each picked NeighborInfo becomes an AtMode holding its CID and nickname. An empty or
			// null result clears the companions and restores the hint.
			ArrayList<NeighborInfo> withlistInfos = new ArrayList<NeighborInfo>();
			withlistInfos = data.getExtras().getParcelableArrayList("result");
			if (withlistInfos != null && withlistInfos.size() > 0) {
				withList.clear();
				for (int i = 0; i < withlistInfos.size(); i++) {
					AtMode atMode = new AtMode();
					atMode.setAtCID(withlistInfos.get(i).getC_Brief_CID());
					atMode.setAtName(withlistInfos.get(i).getC_Brief_NickName());
					withList.add(atMode);
				}
				withIcon.setBackgroundResource(R.drawable.with_icon_1);
				withClearButton.setVisibility(View.VISIBLE);
				withHintView.setVisibility(View.GONE);
			} else {
				withIcon.setBackgroundResource(R.drawable.diary_at_icon_off);
				withList.clear();
				withClearButton.setVisibility(View.GONE);
				withHintView.setVisibility(View.VISIBLE);
			}
			// A new adapter is bound on every request-12 result, even when the list is empty.
			withAdapter = new PhotoGridAdapter2(this, withGrid, withList);
			withGrid.setAdapter(withAdapter);
		} else if (requestCode == 13) {
			Bundle bundle = data.getExtras();
			if (bundle == null)
				return;
			authType = bundle.getInt("authType");
			subType = bundle.getInt("subType");
			uidList = bundle.getStringArrayList("uidList");
			String titleString = bundle.getString("title");
			privacyView.setText(titleString);
			// Only authType 1 marks the diary private (diaryProperty 1, lock icon); any other
			// value gives property 0.
			if (authType == 1) {
				privacyIcon.setImageResource(R.drawable.share_diary_lock_img);
				diaryProperty = 1;
			} else {
				privacyIcon.setImageResource(R.drawable.share_diary_unlock_img);
				diaryProperty = 0;
			}

		} else if (requestCode == 11) {
			Bundle bundle = data.getExtras();

			if (bundle == null)
				return;

			ArrayList atList = bundle.getParcelableArrayList("uidList");
			// A null list leaves the previous mentions unchanged, while an empty list clears them.
			if (atList == null)
				return;
			if (atList != null && atList.size() > 0) {
				atList2 = atList;
				atClearButton.setVisibility(View.VISIBLE);
				atIcon.setBackgroundResource(R.drawable.at_icon_1);
				atHintView.setVisibility(View.GONE);
			} else {
				atList2.clear();
				atIcon.setBackgroundResource(R.drawable.diary_with_icon_off);
				atClearButton.setVisibility(View.GONE);
				atHintView.setVisibility(View.VISIBLE);
			}

			atAdapter = new PhotoGridAdapter2(this, atGrid, atList2);
			atGrid.setAdapter(atAdapter);
		} else if (requestCode == 14) {

			Bundle bundle = data.getExtras();
			if (bundle == null)
				return;
			// An empty or missing address hides the clear button and is published as-is.
			address = bundle.getString("addr");
			if (!TextUtils.isEmpty(address)) {
				clearAddressButton.setVisibility(View.VISIBLE);
			} else {
				clearAddressButton.setVisibility(View.GONE);
			}
			addressView.setText(address);
		}
	}

	/**
	 * 新建线程发布日志
	 * 
	 */
	public final class PublishDiaryTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Set to the enclosing activity and used for context, the local store and share calls;
		 * hostActivity is the context argument and only feeds the progress dialog.
		 */
		private EditShareDiaryActivity hostActivityRef;
		public DiaryListState publishParams = new DiaryListState();
		private Dialog progressDialog = null;
		private EditShareDiaryActivity hostActivity;

		public static void start(PublishDiaryTask task, DiaryListState params) {
			task.publishDiary(params);
		}

		@Override
		protected final Void doInBackground(Void... params) {
			return uploadAndPublish();
		}

		@Override
		protected final void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		public PublishDiaryTask(EditShareDiaryActivity context, DiaryListState params) {
			hostActivityRef = EditShareDiaryActivity.this;
			publishParams = params;
			hostActivity = context;
			// The dialog is built at construction, shown in onPreExecute and dismissed in
			// onPostExecute if still showing.
			progressDialog = DialogUtils.Loading.createDialog(hostActivity, hostActivity.getResources().getString(R.string.editshare_diary_publish_msg));
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null) {
				progressDialog.show();
			}
		}

		/**
		 * Runs on the background thread. Null params mean the send step could not prepare a diary,
		 * so nothing is published.
		 */
		private Void uploadAndPublish() {
			// 内容为空时不发布
			if (publishParams == null) {
				return null;
			}
			switch (publishParams.mode.getC_Diary_DiaryType()) {
			case 0:
				// A type-0 diary with a picture path first uploads the file under a random UUID
				// key. DiaryImageUploadCallback receives this task and the file's Uri, and this
				// method does not call publishDiary for that case.
				if (publishParams.mode.getC_Diary_DiaryPicURL() == null) {
					publishDiary(publishParams);
					break;
				}
				String key = UUID.randomUUID().toString();
				FileUploader uploader = new FileUploader();
				File file = null;
				Uri uri = null;
				file = new File(publishParams.mode.getC_Diary_DiaryPicURL());
				uri = Uri.fromFile(file);
				uploader.upload(file, key,
						161, new DiaryImageUploadCallback(this,
								uri));
				break;
			default:
				publishDiary(publishParams);
				break;
			}

			return null;
		}

		/**
		 * Publishes synchronously on the calling thread. An id of -1 stands for "not inserted"
		 * until the service returns one.
		 */
		private void publishDiary(DiaryListState params) {
			List items = new ArrayList();
			DiaryAndCommentMode item = new DiaryAndCommentMode();
			DiaryMode diary = null;
			ArrayList<DiaryCommentMode> comments = new ArrayList<DiaryCommentMode>();
			diary = params.mode;
			items.add(params.mode);
			item.setDiary(diary);
			item.setDiaryCommentModes(comments);

			Message successMessage = new Message();
			int diaryID = -1;

			try {
				// A negative id from the first insert triggers exactly one retry with the same
				// arguments.
				diaryID = ChanceApplication.getAccountInfo().insertDiary(
						params.mode, 
						params.sortType, 
						params.items,
						params.totalCount);
				if (diaryID < 0) {
					diaryID = ChanceApplication.getAccountInfo().insertDiary(
							params.mode, 
							params.sortType, 
							params.items,
							params.totalCount);
				}

				// The returned id, even a negative one, and the download time are written to both
				// the wrapper and the original mode.
				item.getDiary().setC_Diary_Download_Time(System.currentTimeMillis());
				item.getDiary().setC_Diary_DiaryID(diaryID);
				params.mode.setC_Diary_DiaryID(diaryID);
				params.mode.setC_Diary_Download_Time(System.currentTimeMillis());
				Message message = new Message();
				message.what = 214;
				message.arg1 = AppConstants.defaultMode;
				message.obj = item;

				Message message2 = new Message();
				message2.what = 214;
				// The result message for this screen reports defaultMode on success and modeOne on
				// failure; DiaryFragment is only notified on success.
				message2.arg1 = diaryID >= 0 ? AppConstants.defaultMode : AppConstants.modeOne;
				if (diaryID >= 0) {
					if (DiaryFragment.sharedHandler != null) {
						DiaryFragment.sharedHandler.sendMessage(message);
					}
					// Caches the new diary locally with its picture and parent-id fields split by
					// LengthPrefixCodec.
					DiaryItem diaryItem = new DiaryItem();
					diaryItem.cachedDiary = item;
					ArrayList<String> picSegments = LengthPrefixCodec.parseSegments(item.getDiary().getC_Diary_DiaryPicURL());
					diaryItem.pictures = picSegments;
					ArrayList<String> parSegments = LengthPrefixCodec.parseSegments(item.getDiary().getC_Diary_DiaryParID());
					diaryItem.parIds = parSegments;

					DiaryStore.saveDiary(hostActivityRef.activity,
							ChanceApplication.getLoginId(), diaryItem);
					String shareContent = publishParams.mode.getC_Diary_Content();
					// An empty diary body is replaced by the localized share_content text for
					// sharing.
					if (shareContent == null || shareContent.equals("")) {
						shareContent = hostActivityRef.activity.getResources().getString(R.string.share_content);
					}
					if (publishParams.hasMore || publishParams.loading) {
						// The share link is built from the author CID and the new diary id. For
						// type 1, Qzone receives the site URL instead, and WeChat gets plain text
						// without a link; other diary types are not shared.
						String sUrl = CommonUtils.buildShareUrl(publishParams.mode.getC_Diary_CID(), publishParams.mode.getC_Diary_DiaryID());
						if (publishParams.hasMore) {
							switch (publishParams.mode.getC_Diary_DiaryType()) {
							case 0:
								QzoneShare qzone = new QzoneShare(hostActivityRef.activity, null);
								qzone.shareToQzone(hostActivityRef.activity, shareContent, sUrl, null);
								break;

							case 1:
								sUrl = AppConstants.siteUrl;
								QzoneShare qzone2 = new QzoneShare(hostActivityRef.activity, null);
								qzone2.shareToQzone(hostActivityRef.activity, shareContent, sUrl, null);
								break;
							}

						}
						if (publishParams.loading) {
							switch (publishParams.mode.getC_Diary_DiaryType()) {
							case 0:
								WechatShareHelper.shareWebpage(hostActivityRef.activity, null, sUrl, shareContent);
								break;

							case 1:
								WechatShareHelper.shareText(hostActivityRef.activity, shareContent);
								break;
							}
						}
					}
				}

				if (sharedHandler != null) {
					sharedHandler.sendMessage(message2);
				}
				return;
			} catch (Exception e) {
				successMessage.what = 214;
				successMessage.arg1 = AppConstants.modeOne;
				successMessage.obj = item;
				if (sharedHandler != null) {
					sharedHandler.sendMessage(successMessage);
				}
				return;
			}
		}
	}

	/**
	 * 日志内容监听事件
	 * 
	 */
	final class ContentLengthWatcher implements TextWatcher {
		/**
		 * Captured in onTextChanged, which TextWatcher calls before afterTextChanged in each edit,
		 * so it is set by the time the length check reads it.
		 */
		private CharSequence previousText;
		private int selectionStart, selectionEnd;
		private EditShareDiaryActivity activity = EditShareDiaryActivity.this;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			previousText = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Remaining count is maxLength minus current length. For example, 480 characters with
			// maxLength 500 show "20" followed by the residue text.
			int residueLength = activity.maxLength - s.length();
			activity.wordCountView.setText(residueLength + activity.getResources().getString(R.string.residue_words));
			selectionStart = activity.contentEdit.getSelectionStart();
			selectionEnd = activity.contentEdit.getSelectionEnd();
			// Over the limit, the character before the cursor is deleted, the text is re-applied
			// and the cursor is restored to the pre-delete selection start.
			if (previousText.length() > activity.maxLength) {
				CustomToast.makeToast(activity.activity, R.string.content_reach_max_words, Toast.LENGTH_SHORT).show();;
				s.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionStart;
				activity.contentEdit.setText(s);
				activity.contentEdit.setSelection(tempSelection);
			}
		}
	}
}
