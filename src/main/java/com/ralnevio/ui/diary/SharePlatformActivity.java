/*
 * Lets the user write a short message and choose social platforms to which a diary entry is
 * shared, then sends it to each enabled one. onCreate reads the entry's extras, registers with the
 * WeChat SDK and binds the views. It also fills selectedPlatforms through ShareAccounts, reads the
 * per-user WeChat and QZone flags, and starts loading the entry's image into imageTarget. onClick
 * either sends the message on submit, or toggles a platform through ShareLauncher or a
 * ConfirmDialog. The public static accessors let other classes read private fields and set
 * imageUrl. sharedCallback is a static handler handed to the platform helpers, and it is cleared
 * in onDestroy.
 */
package com.ralnevio.ui.diary;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.content.Context;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import unnamed.CustomToast;
import unnamed.ShareLauncher;
import unnamed.FacebookPoster;
import unnamed.ImageTarget;
import unnamed.ConfirmDialog;
import unnamed.QzonePrefs;
import unnamed.QzoneShare;
import unnamed.ShareAccounts;
import unnamed.WechatToggleListener;
import unnamed.ShareCancelListener2;
import unnamed.QzoneToggleListener;
import unnamed.ShareDismissListener;
import unnamed.WechatShareHelper;
import unnamed.SharePlatformHandler;
import unnamed.TwitterShareLauncher;
import unnamed.WeiboShare;
import unnamed.CommonUtils;

public class SharePlatformActivity extends ChanceBaseActivity implements View.OnClickListener{
    
	/**
	 * Read in onClick as Boolean flags under the keys "sina", "facebook" and "twitter". It is
	 * handed to updateShareStates in onCreate, which supplies those entries.
	 */
	public HashMap selectedPlatforms = null;
	public IWXAPI wxApi;
	/**
	 * Chooses the WeChat message kind on submit: 0 sends a webpage with the share link and image,
	 * 1 sends text only, and any other value sends nothing to WeChat.
	 */
	private int shareType;
	private int diaryCid;
	private int diaryId;
	private String imageKey = null;
	/**
	 * Cap on the message length, enforced both by the LengthFilter in onCreate and by
	 * ContentWatcher's counter.
	 */
	private int maxLength = 256;
	private EditText contentEdit;
	private TextView wordCountText;
	private SharePlatformActivity self;
	private RelativeLayout sinaLayout;
	private RelativeLayout facebookLayout;
	private RelativeLayout twitterLayout;
	private RelativeLayout qqLayout;
	private RelativeLayout wechatLayout;
	private ImageView twitterIcon;
	private ImageView facebookIcon;
	private ImageView sinaIcon;
	/**
	 * Default only, because onCreate overwrites it with the login id.
	 */
	private int userId = 1;
	/**
	 * Comes from the "content" extra and is joined to the typed text with a "." on submit.
	 */
	private String contentPrefix = "";
	private TextView titleText;
	/**
	 * Set from the boolean "wechat" in the preferences file named after the login id, not from a
	 * check on the device. It decides the WeChat icon and whether submit shares to WeChat.
	 */
	public boolean wechatInstalled = false;
	/**
	 * Taken from QzonePrefs.isQzoneShared for this user. It drives the QZone icon and the QZone
	 * share on submit.
	 */
	public boolean qqInstalled = false;
    private ImageTarget imageTarget = new ImageTarget(this);
    private String imageUrl;
    public static ImageView getWechatCheck(SharePlatformActivity activity) {
        return activity.wechatCheck;
    }

    public static ImageView getSinaIcon(SharePlatformActivity activity) {
        return activity.sinaIcon;
    }

    public static ImageView getFacebookIcon(SharePlatformActivity activity) {
        return activity.facebookIcon;
    }

    public static String getImageUrl(SharePlatformActivity activity) {
        return activity.imageUrl;
    }

    public static String setImageUrl(SharePlatformActivity activity, String url) {
        activity.imageUrl = url;
        return url;
    }

    public static String getImageKey(SharePlatformActivity activity) {
        return activity.imageKey;
    }

    public static SharePlatformActivity getSelf(SharePlatformActivity activity) {
        return activity.self;
    }

    public static int getUserId(SharePlatformActivity activity) {
        return activity.userId;
    }

    public static ImageView getTwitterIcon(SharePlatformActivity activity) {
        return activity.twitterIcon;
    }

    public static ImageView getQqCheck(SharePlatformActivity activity) {
        return activity.qqCheck;
    }
    private ImageView wechatCheck;
    private ImageView qqCheck;
    private ImageView backButton;
    private ImageView submitButton;
    private SharePlatformHandler shareCallback = new SharePlatformHandler(this);
	/**
	 * Static so the helper classes and listeners all reach one handler. It is set to this
	 * instance's handler in onCreate and nulled in onDestroy, so it stops referring to this
	 * activity once the activity is destroyed.
	 */
	private static SharePlatformHandler sharedCallback;

	/**
	 * Reads the extras without a null check, so the launching intent must carry a bundle. The
	 * order matters: self and selectedPlatforms are set before any listener or ShareAccounts call
	 * can use them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.setContentView(R.layout.platform_share_layout);
	    self = this;
	    selectedPlatforms = new HashMap();
	    SharePlatformHandler handler = this.shareCallback;
	    sharedCallback = handler;
	    Bundle bundle = this.getIntent().getExtras();
	    this.shareType = bundle.getInt("type");
	    this.diaryCid = bundle.getInt("diarycid");
	    this.diaryId = bundle.getInt("diaryid");
	    this.imageKey = bundle.getString("key");
	    this.contentPrefix = bundle.getString("content");
	    this.userId = ChanceApplication.getLoginId();
	    // Registers the app id with the WeChat SDK. WechatShareHelper later sends messages through
	    // wxApi.
	    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
	    wxApi.registerApp("YOUR_WECHAT_APP_ID");
	    this.backButton = (ImageView)this.findViewById(R.id.layout_head_back);
	    this.submitButton = (ImageView)this.findViewById(R.id.layout_head_submit);
	    this.titleText = (TextView)this.findViewById(R.id.layout_head_title);
	    this.titleText.setText(R.string.share);
	    this.contentEdit = (EditText)this.findViewById(R.id.diary_share_edit);
	    this.wordCountText = (TextView)this.findViewById(R.id.diary_share_wordcount);
	    this.wechatLayout = (RelativeLayout)this.findViewById(R.id.wechat_layout);
	    this.qqLayout = (RelativeLayout)this.findViewById(R.id.qq_layout);
	    this.sinaLayout = (RelativeLayout)this.findViewById(R.id.sina_layout);
	    this.facebookLayout = (RelativeLayout)this.findViewById(R.id.facebook_layout);
	    this.twitterLayout = (RelativeLayout)this.findViewById(R.id.twitter_layout);
	    this.sinaIcon = (ImageView)this.findViewById(R.id.sina_icon);
	    this.facebookIcon = (ImageView)this.findViewById(R.id.facebook_icon);
	    this.twitterIcon = (ImageView)this.findViewById(R.id.twitter_icon);
	    this.qqCheck = (ImageView)this.findViewById(R.id.qq_check);
	    this.wechatCheck = (ImageView)this.findViewById(R.id.wechat_check);
	    this.contentEdit.addTextChangedListener(new ContentWatcher());
	    // The filter stops typing or pasting past 256 characters. ContentWatcher only updates the
	    // counter shown beside the field.
	    this.contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
	    this.backButton.setOnClickListener(this);
	    this.submitButton.setOnClickListener(this);
	    this.facebookLayout.setOnClickListener(this);
	    this.sinaLayout.setOnClickListener(this);
	    this.twitterLayout.setOnClickListener(this);
	    this.qqLayout.setOnClickListener(this);
	    this.wechatLayout.setOnClickListener(this);
	    ShareAccounts accounts = ShareAccounts.create(this);
	    // Fills selectedPlatforms and sets the Sina, Facebook and Twitter icons to match each
	    // account's current state.
	    accounts.updateShareStates(sharedCallback, this.sinaIcon, this.facebookIcon, this.twitterIcon, this.selectedPlatforms);
	    this.wechatInstalled = self.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getBoolean("wechat", false);
	    this.qqInstalled = QzonePrefs.isQzoneShared(self, this.userId);
	    ImageView wechatImage = this.wechatCheck;
	    int wechatRes;
	    if(this.wechatInstalled) {
	        wechatRes = R.drawable.share_wechat_on;
	    } else {
	        wechatRes = R.drawable.share_wechat_off;
	    }
	    wechatImage.setImageResource(wechatRes);
	    ImageView qqImage = this.qqCheck;
	    int qqRes;
	    if(this.qqInstalled) {
	        qqRes = R.drawable.share_qzone_on;
	    } else {
	        qqRes = R.drawable.share_qzone_off;
	    }
	    qqImage.setImageResource(qqRes);
	    // With no image key, no image is loaded and imageUrl is not set here. Runtime failures in
	    // the loader are only logged, so the screen still opens.
	    if(!TextUtils.isEmpty(this.imageKey)) {
	        try {
	            ChanceApplication.getEncryptor().loadChanceImage(this.imageKey).into(this.imageTarget);
	        } catch (RuntimeException e) {
	            e.printStackTrace();
	        }
	    }
	}

	/**
	 * Dispatches each tap by comparing the clicked view with the stored views. The submit button
	 * sends the message, and each platform row toggles that platform.
	 */
	@Override
	public void onClick(View view){
	    if(view == this.backButton) {
	        this.finish();
	    } else if(view == this.submitButton) {
	        // Submit goes ahead only when at least one platform is on. Otherwise a toast asks the
	        // user to select one.
	        if(((Boolean)this.selectedPlatforms.get("sina")).booleanValue() || ((Boolean)this.selectedPlatforms.get("facebook")).booleanValue() || ((Boolean)this.selectedPlatforms.get("twitter")).booleanValue() || this.qqInstalled || this.wechatInstalled) {
	            // Example: prefix "My diary" and typed text "  hello " give "My diary.hello".
	            String content = this.contentPrefix + "." + this.contentEdit.getText().toString().trim();
	            if(content == null || content.equals("")) {
	                content = this.getResources().getString(R.string.diary_share);
	            }

	            if(this.selectedPlatforms.get("sina") != null && ((Boolean)this.selectedPlatforms.get("sina")).booleanValue()) {
	                WeiboShare.sendStatus(content, self, sharedCallback, this.imageUrl);
	            }

	            if(this.selectedPlatforms.get("facebook") != null && ((Boolean)this.selectedPlatforms.get("facebook")).booleanValue()) {
	                FacebookPoster.publish(content, this.imageUrl, self, sharedCallback);
	            }

	            if(this.selectedPlatforms.get("twitter") != null && ((Boolean)this.selectedPlatforms.get("twitter")).booleanValue()) {
	                TwitterShareLauncher.share(content, this.imageUrl, self);
	            }

	            // The link is built from the diary's cid and id, and only the QZone and WeChat
	            // webpage shares use it.
	            String shareUrl = CommonUtils.buildShareUrl(this.diaryCid, this.diaryId);
	            if(this.qqInstalled) {
	                new QzoneShare((Activity) self, null).shareToQzone(this, content, shareUrl, this.imageUrl);
	            }

	            if(this.wechatInstalled) {
	                switch(this.shareType) {
	                    case 0:
	                        WechatShareHelper.shareWebpage(self, this.imageUrl, shareUrl, content);
	                        break;
	                    case 1:
	                        WechatShareHelper.shareText(self, content);
	                        break;
	                    default:
	                        break;
	                }

	            }

	            // The share calls above have already been started, so the screen closes right
	            // after sending.
	            self.finish();
	            this.finish();
	        } else {
	            CustomToast.makeToast(self, R.string.toast_is_select_share, Toast.LENGTH_SHORT).show();
	        }
	    } else if(view == this.sinaLayout) {
	        // A tap asks to authorize an unselected platform and revokes a selected one. The int
	        // names the platform: 1 for Sina, 3 for Facebook, 4 for Twitter. The result comes back
	        // through sharedCallback.
	        if(!((Boolean)this.selectedPlatforms.get("sina")).booleanValue()) {
	            ShareLauncher.authorize(self, sharedCallback, 1);
	        } else {
	            ShareLauncher.revoke(self, sharedCallback, 1);
	        }
	    } else if(view == this.facebookLayout) {
	        if(!((Boolean)this.selectedPlatforms.get("facebook")).booleanValue()) {
	            ShareLauncher.authorize(self, sharedCallback, 3);
	        } else {
	            ShareLauncher.revoke(self, sharedCallback, 3);
	        }
	    } else if(view == this.twitterLayout) {
	        if(!((Boolean)this.selectedPlatforms.get("twitter")).booleanValue()) {
	            ShareLauncher.authorize(self, sharedCallback, 4);
	        } else {
	            ShareLauncher.revoke(self, sharedCallback, 4);
	        }
	    } else if(view == this.qqLayout) {
	        // QZone and WeChat are toggled through a confirm dialog instead. The message offers to
	        // stop sharing when the option is on and to turn it on when it is off. The OK listener
	        // performs the change.
	        ConfirmDialog qqDialog = new ConfirmDialog(self);
	        String qqMessage;
	        if(this.qqInstalled) {
	            qqMessage = self.getResources().getString(R.string.quit_share);
	        } else {
	            qqMessage = self.getResources().getString(R.string.qzone_share_on_title);
	        }

	        qqDialog.messageText.setText(qqMessage);
	        qqDialog.okButton.setOnClickListener(new QzoneToggleListener(this, qqDialog));
	        qqDialog.cancelButton.setOnClickListener(new ShareCancelListener2(this, qqDialog));
	    } else if(view == this.wechatLayout) {
	        ConfirmDialog wechatDialog = new ConfirmDialog(self);
	        String wechatMessage;
	        if(this.wechatInstalled) {
	            wechatMessage = self.getResources().getString(R.string.quit_share);
	        } else {
	            wechatMessage = self.getResources().getString(R.string.wechat_share_on_title);
	        }

	        wechatDialog.messageText.setText(wechatMessage);
	        wechatDialog.okButton.setOnClickListener(new WechatToggleListener(this, wechatDialog));
	        wechatDialog.cancelButton.setOnClickListener(new ShareDismissListener(this, wechatDialog));
	    }

	}

	/**
	 * Drops the platform map, the static handler and the static Weibo session together with this
	 * activity.
	 */
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    this.selectedPlatforms = null;
	    sharedCallback = null;
	    WeiboShare.session = null;
	}

	/**
	 * Keeps the remaining-character label in step with the text. lastText is captured in
	 * onTextChanged so afterTextChanged can check the length.
	 */
	final class ContentWatcher implements TextWatcher {
		private CharSequence lastText;
		private SharePlatformActivity activity = SharePlatformActivity.this;
		private int selectionStart;
		private int selectionEnd;

		@Override
		public final void onTextChanged(CharSequence s, int start, int before, int count) {
			this.lastText = s;
		}

		// Updates the remaining-character counter and trims input beyond the limit.
		@Override
		public final void afterTextChanged(Editable s) {
			// Example: with 250 characters typed the label shows 6 followed by the diary_char
			// string.
			int count = this.activity.maxLength - s.length();
			this.activity.wordCountText.setText(count + self.getResources().getString(R.string.diary_char));
			this.selectionStart = this.activity.contentEdit.getSelectionStart();
			this.selectionEnd = this.activity.contentEdit.getSelectionEnd();
			// Over the limit, a toast is shown, the characters from one before the cursor up to
			// the selection end are deleted, the text is set back on the field and the cursor is
			// restored.
			if(this.lastText.length() > this.activity.maxLength) {
				CustomToast.makeToast(self, R.string.max_text_length_tip, Toast.LENGTH_SHORT).show();
				s.delete(this.selectionStart - 1, this.selectionEnd);
				// Saved before setText, because setText resets the cursor position.
				int tempSelection = this.selectionStart;
				this.activity.contentEdit.setText(s);

				this.activity.contentEdit.setSelection(tempSelection);
			}

		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
	}

}
