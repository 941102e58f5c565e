/*
 * Runs the screen where the user writes a diary entry, optionally with a picture, a link, a place,
 * tagged neighbors and a privacy setting, then saves it and shares it to linked platforms.
 * onCreate reads the launch extras, finds the views and sets the initial share toggles and
 * address, and onResume loads the picture into picassoTarget. onClick opens picker screens under
 * request codes 11 to 14, and onActivityResult writes their answers back into shared fields such
 * as atModes, atPersons, address, authType and uidList. On send, publishDiary packs those fields
 * into a DiaryListState for saving, and only after it succeeds does shareToPlatforms build the
 * share text from the same fields.
 */
package com.ralnevio.ui.diary;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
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

import com.ralnevio.R;
import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.ChinaMapAddrMode;
import com.ralnevio.platform.mode.DiaryMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.camera.CropImageActivity;
import com.ralnevio.ui.filter.GpuImageFilterActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.views.FreshMyGridView;
import com.squareup.picasso.MemoryPolicy;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.ConfirmDialog;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.DiaryListState;
import unnamed.DialogUtils.ViewHolder;
import unnamed.FacebookPoster;
import unnamed.TextFormatter;
import unnamed.InputDialog;
import unnamed.LinkCancelListener;
import unnamed.LinkOkListener;
import unnamed.NeighborInfoDao;
import unnamed.PhotoGridAdapter2;
import unnamed.PicassoTarget;
import unnamed.PrivacyCancelListener;
import unnamed.PrivacyOkListener;
import unnamed.QzonePrefs;
import unnamed.ShareAccounts;
import unnamed.ShareCallback;
import unnamed.ShareLauncher;
import unnamed.SingleChatRefreshListener;
import unnamed.TwitterShareLauncher;
import unnamed.UrlShortener;
import unnamed.UrlShortener.ShortUrl;
import unnamed.WechatCancelListener;
import unnamed.WechatOkListener;
import unnamed.WeiboShare;

public class DiaryEditActivity extends ChanceBaseActivity implements View.OnClickListener
{

    /**
     * Static so that outside share code can reach the live callback. onCreate sets it to this
     * instance's shareCallback and onDestroy clears it back to null.
     */
    public static ShareCallback activeCallback;
    /**
     * Privacy choice returned by the privacy screen (request 13). A value of 1 selects the private
     * icon and property 1; any other value selects public and property 0. Saved as state.sortType.
     */
    private int                 authType       = 1;
    private int                 subType;
    private DiaryEditActivity   activity;
    private String              content        = "";
    private String              nickname;
    /**
     * Written to Diary_Property; kept in step with authType by onActivityResult.
     */
    private int                 property       = 1;
    private int                 diaryType;
    private TextView            titleText;
    private int                 fromType;
    private String              picKey;

    /**
     * File path of the picture. If it is still empty when showPicPreview gets a bitmap, the bitmap
     * is saved under diaryImgDir plus picKey and this path is filled in.
     */
    private String              picPath        = null;

    private ImageView           backButton;
    private TextView            countText;
    private EditText            contentEdit;
    /**
     * Keyed by "sina", "facebook" and "twitter". onClick reads a key to decide between authorize
     * and revoke, and shareToPlatforms reads it to decide whether to post. Set to null in
     * onDestroy.
     */
    public HashMap<String, Boolean> shareStates    = null;
    /**
     * Filled from the request-12 result (SelectWithActivity) and shown in atGridView. publishDiary
     * stores it as the with-list, and shareToPlatforms builds the name list from it.
     */
    private ArrayList<AtMode>   atModes        = new ArrayList<AtMode>();
    private FreshMyGridView     atGridView;
    private String              address        = "";
    /**
     * Member ids returned by the privacy screen. They are sent back to that screen when it reopens
     * and saved as state.items.
     */
    private ArrayList<String>   uidList        = new ArrayList<String>();
    private ArrayList<String>   withList;
    private LinearLayout        privacyLayout;
    private LinearLayout        linkLayout;
    private LinearLayout        withLayout;
    public IWXAPI               wxApi;
    /**
     * Read from the login user's preferences under key "wechat". When true, publishDiary sets
     * state.loading.
     */
    public boolean              wechatEnabled  = false;
    /**
     * Read through QzonePrefs. When true, publishDiary sets state.hasMore.
     */
    public boolean              timelineEnabled= false;
    private int                 userId         = 1;
    private ImageView           sendButton;
    private ImageView           clearAtButton;
    private PhotoGridAdapter2   atAdapter;
    private PicassoTarget       picassoTarget  = new PicassoTarget(this);
    private ShareCallback       shareCallback  = new ShareCallback(this);
    private LinearLayout        atPersonLayout;
    private TextView            personHint;
    private ImageView           clearPersonButton;
    /**
     * Filled from the request-11 result (DiaryAtPersonActivity). Saved as the at-list, and a
     * non-empty list sets the diary's at flag.
     */
    private ArrayList<AtMode>   atPersons      = new ArrayList<AtMode>();
    private FreshMyGridView     personGridView;
    private PhotoGridAdapter2   personAdapter;
    private RelativeLayout      addrLayout;
    private TextView            addrText;
    private ImageView           clearAddrButton;
    private ImageView           privacyIcon;
    private TextView            privacyTitleText;
    private ImageView           personIcon;
    private TextView            atHint;
    private ImageView           atIcon;
    /**
     * Selects the preview shape in showPicPreview (0 square, 1 taller 3:4, 2 wider 4:3). Saved as
     * pShape and defaults to 0 when the extra is missing.
     */
    private int                 cropType;
    /**
     * Used both by the LengthFilter set in onCreate and by DiaryTextWatcher for the
     * remaining-count text and the overflow check.
     */
    private int                 maxLength      = 800;        // 文字限制数目
    private TextView            subtitleText;
    /**
     * Together with diaryId, identifies the original entry when fromType marks a forward. Both
     * values are copied into the saved state.
     */
    private int                 diaryCid;
    private int                 diaryId;
    private ImageView           sinaButton;
    private ImageView           facebookButton;
    private ImageView           twitterButton;
    private ImageView           privateIcon;
    private ImageView           wechatIcon;

    /**
     * These static accessors hand private views and fields to code outside this class.
     */
    public static ImageView getWechatIcon(DiaryEditActivity activity)
    {
        return activity.wechatIcon;
    }

    public static ImageView getSinaButton(DiaryEditActivity activity)
    {
        return activity.sinaButton;
    }

    public static ImageView getFacebookButton(DiaryEditActivity activity)
    {
        return activity.facebookButton;
    }

    /**
     * Shows the bitmap as a left compound drawable of the text box. Because setCompoundDrawables
     * draws with the bounds already set, the size comes from cropType.
     */
    public static void showPicPreview(DiaryEditActivity activity, Bitmap bitmap)
    {
        Drawable drawable= new BitmapDrawable(activity.getResources(), bitmap);
        // Converts 130 dp to pixels, rounding to nearest. At density 2.0 this gives 260, so case 1
        // draws 195x260 and case 2 draws 260x195.
        int wh = (int) (130.f * activity.activity.getResources().getDisplayMetrics().density + 0.5f);
        switch (activity.cropType)
        {
            case 0:
                drawable.setBounds(0, 0, wh, wh);
                break;
            case 1:
                drawable.setBounds(0, 0, wh * 3/4, wh);
                break;
            case 2:
                drawable.setBounds(0, 0, wh, wh * 3/4);
                break;
            default:
                break;
        }
        activity.contentEdit.setCompoundDrawables(drawable, null, null, null);
        int pad = (int) (10.f * activity.activity.getResources().getDisplayMetrics().density + 0.5f);
        activity.contentEdit.setCompoundDrawablePadding(pad);
        // An existing path is kept, so the bitmap is written to disk only when no path was passed
        // in.
        if (TextUtils.isEmpty(activity.picPath))
        {
            if (BitmapUtils.saveBitmap(bitmap, AppConstants.diaryImgDir, activity.picKey)) 
            {
                activity.picPath = AppConstants.diaryImgDir + activity.picKey;
            }
        }
    }

    /**
     * Returns the field set to this in onCreate, so it is null before onCreate runs.
     */
    public static DiaryEditActivity getActivity(DiaryEditActivity activity)
    {
        return activity.activity;
    }

    public static int getUserId(DiaryEditActivity activity)
    {
        return activity.userId;
    }

    public static ImageView getTwitterButton(DiaryEditActivity activity)
    {
        return activity.twitterButton;
    }

    public static ImageView getPrivateIcon(DiaryEditActivity activity)
    {
        return activity.privateIcon;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_edit);
        activity = this;
        shareStates = new HashMap<String, Boolean>();
        activeCallback = shareCallback;
        Intent intent = getIntent();
        // Bundle.getInt returns 0 for a missing key, so an absent "type" or "from" counts as type
        // 0 and not as a forward.
        Bundle bundle = intent.getExtras();
        //由活动传递的日记类型
        diaryType = bundle.getInt("type");
        //传递过来的图片路径
        picPath = bundle.getString("path");
        //图片key
        picKey = bundle.getString("key");
        //日记来源类型
        fromType = bundle.getInt("from");
        //原发邻居id
        diaryCid = bundle.getInt("diarycid");
        //原发日记id
        diaryId = bundle.getInt("diaryid");
        content = bundle.getString("content");
        // A missing cropType falls back to 0, which gives the square preview.
        cropType = bundle.getInt("cropType", 0);
        // userId feeds the preference and nickname lookups and the share-state reads below.
        userId = ChanceApplication.getLoginId();
        //注册微信接口
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        //找到需要更新数据的控件
        atGridView = (FreshMyGridView) findViewById(R.id.neighbor_photo_gridview);
        contentEdit = (EditText) findViewById(R.id.et_input);
        backButton = (ImageView) findViewById(R.id.title_back);
        sendButton = (ImageView) findViewById(R.id.option_send);
        titleText = (TextView) findViewById(R.id.tv_title_username1);
        addrLayout = (RelativeLayout) findViewById(R.id.addr_layout);
        withLayout = (LinearLayout) findViewById(R.id.with_layout);
        privacyLayout = (LinearLayout) findViewById(R.id.privacy_layout);
        linkLayout = (LinearLayout) findViewById(R.id.ll_link);
        subtitleText = (TextView) findViewById(R.id.tv_subtitle);
        privacyIcon = (ImageView) findViewById(R.id.iv_privacy_icon);
        atHint = (TextView) findViewById(R.id.at_hint);
        addrText = (TextView) findViewById(R.id.addr_text);
        privacyTitleText = (TextView) findViewById(R.id.privacy_title);
        countText = (TextView) findViewById(R.id.tv_text_count);
        sinaButton = (ImageView) findViewById(R.id.option_sina_status);
        facebookButton = (ImageView) findViewById(R.id.option_facebook_status);
        twitterButton = (ImageView) findViewById(R.id.option_twitter_status);
        privateIcon = (ImageView) findViewById(R.id.option_qzone_status);
        wechatIcon = (ImageView) findViewById(R.id.option_wechat_status);
        clearAtButton = (ImageView) findViewById(R.id.addr_clear_at);
        atPersonLayout = (LinearLayout) findViewById(R.id.at_person_layout);
        personIcon = (ImageView) findViewById(R.id.iv_person);
        personHint = (TextView) findViewById(R.id.person_hint);
        personGridView = (FreshMyGridView) findViewById(R.id.neighbor_photo_group);
        clearPersonButton = (ImageView) findViewById(R.id.addr_clear_person);
        clearAddrButton = (ImageView) findViewById(R.id.addr_clear);
        atIcon = (ImageView) findViewById(R.id.at_icon);
        //设置文本输入限制条件
        contentEdit.addTextChangedListener(new DiaryTextWatcher());
        // The filter caps input at maxLength characters, and the watcher added just above keeps
        // the remaining-count text up to date.
        contentEdit.setFilters(new InputFilter[]
        { new InputFilter.LengthFilter(maxLength) });
        //设置标题
        titleText.setText(getResources().getString(R.string.diary_edit_title));
        //设置监听器
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        addrLayout.setOnClickListener(this);
        atPersonLayout.setOnClickListener(this);
        withLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        privateIcon.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
        clearAtButton.setOnClickListener(this);
        clearPersonButton.setOnClickListener(this);
        clearAddrButton.setOnClickListener(this);
        //更新分享状态
        ShareAccounts.create(this).updateShareStates(activeCallback, sinaButton, facebookButton, twitterButton, shareStates);
        //读取微信分享状态
        wechatEnabled = activity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), MODE_PRIVATE).getBoolean("wechat", false);
        timelineEnabled= (QzonePrefs.isQzoneShared(activity, userId));
        //设置微信图片状态
        wechatIcon.setImageResource(wechatEnabled ? R.drawable.share_wechat_on : R.drawable.share_wechat_off);
        //设置分享图标状态
        privateIcon.setImageResource(timelineEnabled ? R.drawable.share_qzone_on : R.drawable.share_qzone_off);
        //设置地址信息
        address = getResources().getString(R.string.diary_address_unknown);
        // Uses the China map address when that mode is on and the account address otherwise. Any
        // exception leaves tmpAddr empty, so the "unknown address" text is shown instead.
        String tmpAddr = "";
        try
        {
            if (ChanceApplication.getAccountInfo().isChinaMapEnabled())
            {
                ChinaMapAddrMode model = ChanceApplication.getAccountInfo().getChinaMapAddr();
                if (model != null)
                {
                    String modelAddr = model.toString();
                    if (modelAddr != null && !modelAddr.equals(""))
                    {
                        tmpAddr = modelAddr;
                    }
                }
            }
            else
            {
                String accountAddr = ChanceApplication.getAccountInfo().getAddress();
                if (accountAddr != null && !accountAddr.equals(""))
                {
                    tmpAddr = accountAddr;
                }
            }
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        //更新address文本和清除地址图标
        if (!TextUtils.isEmpty(tmpAddr))
        {
            clearAddrButton.setVisibility(View.VISIBLE);
            address = tmpAddr;
        }
        else
        {
            clearAddrButton.setVisibility(View.GONE);
        }
        addrText.setText(address);
        //显示链接日记
        if (diaryType == 2)
        {
            linkLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            linkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Uses the nickname cached in preferences first and falls back to the local neighbor table
        // when it is empty.
        nickname = activity.getSharedPreferences(String.valueOf(userId), MODE_PRIVATE).getString("nickname", "");
        if (TextUtils.isEmpty(nickname))
        {
            nickname = NeighborInfoDao.getNickName(activity, userId);
        }
        // picKey takes priority over picPath. Either way the image goes to picassoTarget, which
        // holds a reference back to this activity.
        if (!TextUtils.isEmpty(picKey))
        {
            try
            {
                ChanceApplication.getEncryptor().loadChanceImage(picKey).into(picassoTarget);
            } catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }
        else if (!TextUtils.isEmpty(picPath))
        {
            // A local file is resized to 130 dp square and kept out of Picasso's memory cache
            // (NO_STORE).
            int wh = (int) (130.f * activity.getResources().getDisplayMetrics().density + 0.5f);
            ChanceApplication.getEncryptor().picasso.load(new File(picPath)).memoryPolicy(MemoryPolicy.NO_STORE).resize(wh, wh).into(picassoTarget);
        }
    }

    @Override
    public void onClick(View view)
    {
        final ConfirmDialog wechatDialog;
        final ConfirmDialog privacyDialog;
        Bundle bundle;
        Intent intent;
        final InputDialog inputDialog;
        DiaryEditActivity activity = this.activity;
        // Views are matched by identity against the fields set in onCreate, and each branch
        // handles one control.
        if (view == backButton)
        {
            finish();
            return;
        }
        else if (view == privacyLayout)
        {
            // Passes the current privacy choice so the privacy screen can show it. The answer
            // comes back under request 13.
            bundle = new Bundle();
            bundle.putInt("authType", authType);
            bundle.putInt("subType", subType);
            bundle.putStringArrayList("uidList", uidList);
            intent = new Intent(this, SingleDiaryPrivacyActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 13);
            return;
        }
        else if (view == addrLayout)
        {
            startActivityForResult(new Intent(this, GetAddrActivity.class), 14);
            return;
        }
        else if (view == atPersonLayout)
        {
            // Passes the current at-person list as "srcList"; the answer comes back under request
            // 11.
            intent = new Intent(activity, DiaryAtPersonActivity.class);
            Bundle b = new Bundle();
            b.putParcelableArrayList("srcList", atPersons);
            intent.putExtras(b);
            startActivityForResult(intent, 11);
            return;
        }
        else if (view == withLayout)
        {
            withList = new ArrayList<String>();
            // When there are no neighbors a toast is shown and no picker opens. Otherwise the list
            // goes to SelectWithActivity under request 12.
            withList = CommonUtils.getNeighborInfos();
            if (withList == null || withList.size() == 0)
            {
                CustomToast.makeToast(activity, R.string.diary_with_nobody, Toast.LENGTH_SHORT).show();
            }
            else
            {
                intent = new Intent(this, SelectWithActivity.class);
                intent.putStringArrayListExtra("with", withList);
                startActivityForResult(intent, 12);
            }
            return;
        }
        else if (view == clearAtButton) 
        {
            // The list is cleared in place, so the adapter that already holds it redraws empty.
            atModes.clear();
            atAdapter.notifyDataSetChanged();
            clearAtButton.setVisibility(View.GONE);
            atHint.setVisibility(View.VISIBLE);
            atIcon.setBackgroundResource(R.drawable.diary_at_icon_off);
            return;
        } 
        else if (view == clearPersonButton)
        {
            atPersons.clear();
            personAdapter.notifyDataSetChanged();
            clearPersonButton.setVisibility(View.GONE);
            personHint.setVisibility(View.VISIBLE);
            personIcon.setBackgroundResource(R.drawable.diary_with_icon_off);
            return;
        }
        else if (view == clearAddrButton)
        {
            // Clearing sets an empty string, so publishDiary saves an empty address rather than
            // the placeholder text.
            address = "";
            addrText.setText(address);
            clearAddrButton.setVisibility(View.GONE);
            return;
        }
        else if (view == sendButton)
        {
            // Before saving, sends message 1 to the filter screen's static handler and message 0
            // to the crop screen's, but only when each is set.
            if (GpuImageFilterActivity.sharedHandler != null)
            {
                GpuImageFilterActivity.sharedHandler.sendEmptyMessage(1);
            }
            if (CropImageActivity.currentFinishHandler != null)
            {
                CropImageActivity.currentFinishHandler.sendEmptyMessage(0);
            }
            // Types other than 1 and 2 may be sent with empty text. For types 1 and 2 the trimmed
            // text must be non-empty; for example, type 1 with "   " trims to length 0 and shows
            // the empty warning.
            if ((diaryType != 1 && diaryType != 2)
                    || (contentEdit.getText().toString().trim() != "" && contentEdit.getText().toString().trim().length() != 0))
            {
                if (publishDiary())
                {
                    Intent turnToSquare = new Intent();
                    turnToSquare.setClass(activity, HomeTabActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing HomeTabActivity and drops the
                    // screens above it, and the "type" extra selects its mode.
                    turnToSquare.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    turnToSquare.putExtra("type", AppConstants.modeValues[1]);
                    startActivity(turnToSquare);
                }
                else
                {
                    CustomToast.makeToast(activity, R.string.diary_save_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sharing and finishing happen only after the save succeeded.
                shareToPlatforms();
                finish();
            } 
            else 
            {
                CustomToast.makeToast(activity, R.string.diary_empty_warning, Toast.LENGTH_SHORT).show();
            }
        }
        else if (linkLayout == view)
        {
            inputDialog = new InputDialog(activity);
            inputDialog.titleView.setText(R.string.diary_link_title);
            inputDialog.inputView.setText("http://");
            inputDialog.inputView.setMaxLines(10);
            inputDialog.inputView.setSelection(inputDialog.inputView.getText().length());
            inputDialog.confirmButton.setOnClickListener(new LinkOkListener(this, inputDialog, activity));
            inputDialog.cancelButton.setOnClickListener(new LinkCancelListener(this, inputDialog));
        }
        else if (view == sinaButton)
        {
            // Platform codes are 1 for Sina, 3 for Facebook and 4 for Twitter. An account that is
            // not yet authorized gets authorization; an authorized one is signed out.
            if (!shareStates.get("sina"))
            {
                ShareLauncher.authorize(activity, activeCallback, 1);
            }
            else
            {
                ShareLauncher.revoke(activity, activeCallback, 1);
            }
        }
        else if (view == facebookButton)
        {
            if (!shareStates.get("facebook"))
            {
                ShareLauncher.authorize(activity, activeCallback, 3);
            }
            else
            {
                ShareLauncher.revoke(activity, activeCallback, 3);
            }
        }
        else if (view == twitterButton)
        {
            if (!shareStates.get("twitter"))
            {
                ShareLauncher.authorize(activity, activeCallback, 4);
            }
            else
            {
                ShareLauncher.revoke(activity, activeCallback, 4);
            }
        }
        else if (view == privateIcon)
        {
            // This toggle is the QZone share flag (timelineEnabled). The title asks to turn it off
            // when it is on and to turn it on when it is off, and the listeners carry out the
            // choice.
            privacyDialog = new ConfirmDialog(activity);
            String title = timelineEnabled ? activity.getResources().getString(R.string.qzone_share_off_title) : activity.getResources().getString(R.string.qzone_share_on_title);
            privacyDialog.titleView.setText(title);
            privacyDialog.confirmButton.setOnClickListener(new PrivacyOkListener(this, privacyDialog));
            privacyDialog.cancelButton.setOnClickListener(new PrivacyCancelListener(this, privacyDialog));
        }
        else if (view == wechatIcon)
        {
            // Same pattern for WeChat: the title reflects wechatEnabled, and the listeners decide
            // whether it flips.
            wechatDialog = new ConfirmDialog(activity);
            String title = wechatEnabled ? activity.getResources().getString(R.string.wechat_share_off_title) : activity.getResources().getString(R.string.wechat_share_on_title);
            wechatDialog.titleView.setText(title);
            wechatDialog.confirmButton.setOnClickListener(new WechatOkListener(this, wechatDialog));
            wechatDialog.cancelButton.setOnClickListener(new WechatCancelListener(this, wechatDialog));
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the static references that point at this instance's callback and session so that
        // they end with the activity.
        shareStates = null;
        activeCallback = null;
        WeiboShare.session = null;
    }

    @Override
    protected void onStart()
    {
        // The window background is set before super.onStart, and onStop sets it back to null, so
        // it exists only while the screen is visible.
        GetAddrActivity.ViewHolder.setWindowBackground(getWindow());
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // Cancelled or failed picker results leave every field unchanged.
        if (resultCode != RESULT_OK)
        {
            return;
        }
        if (requestCode == 12)
        {
            // Each returned neighbor becomes an AtMode with its CID and nickname. A new list
            // replaces atModes, and a new adapter is built over it.
            ArrayList<NeighborInfo> resultList = new ArrayList<NeighborInfo>();
            Bundle extras = data.getExtras();
            resultList = extras.getParcelableArrayList("result");
            if (resultList != null && resultList.size() > 0)
            {
                atModes.clear();
                for (int i = 0; i < resultList.size(); i++)
                {
                    AtMode at = new AtMode();
                    at.setAtCID(resultList.get(i).getC_Brief_CID());
                    at.setAtName(resultList.get(i).getC_Brief_NickName());
                    atModes.add(at);
                }
                atIcon.setBackgroundResource(R.drawable.diary_at_icon_on);
                clearAtButton.setVisibility(View.VISIBLE);
                atHint.setVisibility(View.GONE);
            }
            else
            {
                atIcon.setBackgroundResource(R.drawable.diary_at_icon_off);
                atModes.clear();
                clearAtButton.setVisibility(View.GONE);
                atHint.setVisibility(View.VISIBLE);
            }
            atAdapter = new PhotoGridAdapter2(this, atGridView, atModes);
            atGridView.setAdapter(atAdapter);
        }
        else if (requestCode == 13)
        {
            // A result without extras keeps the previous privacy choice. Otherwise auth type, sub
            // type, member ids and the row title all come from the result.
            Bundle bundle = new Bundle();
            bundle = data.getExtras();
            if (bundle == null)
            {
                return;
            }
            authType = bundle.getInt("authType");
            subType = bundle.getInt("subType");
            uidList = bundle.getStringArrayList("uidList");
            privacyTitleText.setText(bundle.getString("title"));
            if (authType == 1)
            {
                privacyIcon.setImageResource(R.drawable.diary_privacy_private);
                property = 1;
            }
            else
            {
                privacyIcon.setImageResource(R.drawable.diary_privacy_public);
                property = 0;
            }

        }
        else if (requestCode == 11)
        {
            // 获取@好友集合ArrayList<AtMode>
            Bundle bundle = new Bundle();
            bundle = data.getExtras();
            if (bundle == null)
            {
                return;
            }
            // The returned list object itself becomes atPersons. An empty list clears the
            // selection and resets the icon and hint.
            ArrayList<AtMode> list = bundle.getParcelableArrayList("uidList");
            if (list == null)
            {
                return;
            }
            if (list != null && list.size() > 0)
            {
                atPersons = list;
                clearPersonButton.setVisibility(View.VISIBLE);
                personIcon.setBackgroundResource(R.drawable.diary_with_icon_on);
                personHint.setVisibility(View.GONE);
            }
            else
            {
                atPersons.clear();
                personIcon.setBackgroundResource(R.drawable.diary_with_icon_off);
                clearPersonButton.setVisibility(View.GONE);
                personHint.setVisibility(View.VISIBLE);
            }
            personAdapter = new PhotoGridAdapter2(this, personGridView, atPersons);
            personGridView.setAdapter(personAdapter);
        }
        else if (requestCode == 14)
        {
            Bundle extras = data.getExtras();
            if (extras == null)
            {
                return;
            }
            // A missing or empty "addr" hides the clear button and shows empty text.
            address = extras.getString("addr");
            if (!TextUtils.isEmpty(address))
            {
                clearAddrButton.setVisibility(View.VISIBLE);
            }
            else
            {
                clearAddrButton.setVisibility(View.GONE);
            }
            addrText.setText(address);
        }

    }

    //点击发送按钮后写入日记
    private boolean publishDiary()
    {
        // DiaryListState fields are reused as carriers: sortType holds authType, totalCount holds
        // subType, items holds uidList, keyword holds picPath, and the hasMore and loading flags
        // hold the QZone and WeChat toggles.
        DiaryListState state = new DiaryListState();

        long time = System.currentTimeMillis();
        //写入日记分本发和转发两种
        int uid = ChanceApplication.getLoginId();
        String nick = nickname;
        int cid = uid;
        String picUrl = "";

        String tmpCon = contentEdit.getText().toString().trim();
        //转发时除日记内容发生变化其他参数都来自于传递的参数
        if (fromType == AppConstants.modeTwo)
        {
            cid = diaryCid;
            picUrl = picKey;
            nick = NeighborInfoDao.getNickName(activity, cid);
            if (!tmpCon.equals(""))
            {
                tmpCon = tmpCon + content;
            }
            else
            {
                tmpCon = content + tmpCon;
            }
        }
        DiaryMode model = new DiaryMode();
        // Diary_CID is always the logged-in user, while Diary_UserID is cid, which is the original
        // author on a forward.
        model.setC_Diary_CID(uid);
        boolean atPerson = false;
        if (atPersons.size() > 0)
        {
            atPerson = true;
        }
        // This local shadows the content field, whose forwarded text was already merged into
        // tmpCon above.
        String content;
        if (diaryType == 2) // 链接日记
        {
            // For link diaries the subtitle, which holds the URL set by LoadTitleTask, goes on a
            // new line after the text.
            content = tmpCon + "\n" + subtitleText.getText().toString().trim();
        }
        else
        {
            content = tmpCon;
        }

        // Self nickname is the sender's name from onResume; nick is the author's name, which
        // differs on a forward.
        model.setC_Diary_Self_NickName(nickname);
        model.setC_Diary_UserID(cid);
        model.setC_Diary_UserNickName(nick);
        model.setC_Diary_Content(content);
        model.setC_Diary_Time(time);
        model.setC_Diary_Address(address);
        model.setC_Diary_DiaryPicURL(picUrl);
        model.setC_Diary_ThumbURL(picPath);
        model.setC_Diary_Audio("");
        model.setC_Diary_DiaryType(diaryType);
        model.setC_Diary_Property(property);
        model.setpShape(cropType);
        model.setAtType(atPerson);
        model.setAtList(atPersons);
        model.setWithList(atModes);
        state.mode = model;
        state.pageIndex = 1;
        //权限类型
        state.sortType = authType;
        state.totalCount = subType;
        //好友列表集合
        state.items = uidList;
        //图片地址
        state.keyword = picPath;

        // These flags are only ever set to true here; otherwise they keep DiaryListState's initial
        // values.
        if (timelineEnabled)
        {
            state.hasMore = true;
        }
        if (wechatEnabled)
        {
            state.loading = true;
        }
        //转发日记
        if (fromType == AppConstants.modeTwo)
        {
            // pageSize marks the state as a forward, and startOffset and loadedCount carry the
            // original author id and diary id.
            state.pageSize = AppConstants.modeTwo;
        }
        //如果是转发日记下面两个字段包括了原发用户id和日记id
        state.startOffset = cid;
        state.loadedCount = diaryId;
        // Any exception from saving returns false, so onClick shows the failure toast and skips
        // both sharing and finishing.
        try
        {
            SingleChatRefreshListener.saveDiary(activity, ChanceApplication.getLoginId(), state);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }

    }

    // 向第三方平台发送信息
    private void shareToPlatforms()
    {
        // Names are joined with the separator string and no separator follows the last one; three
        // names A, B and C give "A", separator, "B", separator, "C".
        String cidStr = "";
        String aboutStr = "";
        String content = contentEdit.getText().toString();
        if (atModes != null && atModes.size() > 1)
        {
            for (int i = 0; i < atModes.size() - 1; i++)
            {
                cidStr = cidStr + atModes.get(i).getAtName() + getResources().getString(R.string.name_list_separator);
            }
            cidStr += atModes.get(atModes.size() - 1).getAtName();
        }
        else if (atModes.size() == 1)
        {
            cidStr += atModes.get(0).getAtName();
        }

        // Type 0 uses the diary wording and type 1 the photo wording, each naming the tagged
        // neighbors when there are any. Other types start from an empty string.
        if (diaryType == 0)
        {
            if (atModes != null && atModes.size() > 0)
            {
                aboutStr = activity.getResources().getString(R.string.diary_about_with) + cidStr + activity.getResources().getString(R.string.diary_about_with_diary_suffix);
            }
            else
            {
                aboutStr = activity.getResources().getString(R.string.diary_about_wrote);
            }
        }
        if (diaryType == 1)
        {
            if (atModes != null && atModes.size() > 0)
            {
                aboutStr = activity.getResources().getString(R.string.diary_about_with) + cidStr + activity.getResources().getString(R.string.diary_about_with_photo_suffix);
            }
            else
            {
                aboutStr = activity.getResources().getString(R.string.diary_about_photo);
            }
        }

        // The untrimmed text is appended after the separator, but only when it holds more than
        // whitespace.
        if (!content.trim().equals("")) // 正文
        {
            aboutStr += activity.getResources().getString(R.string.text_body_separator) + content;
        }
        // The null check makes a missing key skip that platform. Each enabled platform gets the
        // same text and picture path.
        if (shareStates.get("sina") != null && shareStates.get("sina"))
        {
            WeiboShare.sendStatus(aboutStr, activity, activeCallback, picPath);
        }
        if (shareStates.get("facebook") != null && shareStates.get("facebook"))
        {
            FacebookPoster.publish(aboutStr, picPath, activity, activeCallback);
        }
        if (shareStates.get("twitter") != null && shareStates.get("twitter"))
        {
            TwitterShareLauncher.share(aboutStr, picPath, activity);
        }

        try
        {
            // Blocks the calling thread for 500 ms before returning, so onClick's finish() runs
            // after this delay; any exception from the sleep is ignored.
            Thread.sleep(500);
        } catch (Exception e)
        {
        }

    }

    /**
     * Background task that turns a URL into a page title. It shortens the URL, fetches the HTML,
     * pulls out the title text, and then fills the content box and subtitle on the UI thread.
     */
    public final class LoadTitleTask extends AsyncTask
    {
        private String    url;
        private DiaryEditActivity   owner;
        private DiaryEditActivity   activity;
        private Dialog   progressDialog;

        public LoadTitleTask(DiaryEditActivity activity, String url)
        {
            // owner is always the enclosing activity, whose views onPostExecute writes to, while
            // the activity parameter is used only for the progress dialog.
            this.owner = DiaryEditActivity.this;
            this.activity = activity;
            this.url = url;
            activity.getResources();
            this.progressDialog = ViewHolder.createDialog(activity, "正在加载...");
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            if (progressDialog != null && !progressDialog.isShowing())
            {       
                progressDialog.show();
            }
        }

        @Override
        protected Object doInBackground(Object... params)
        {
            // When shortening succeeds, url is replaced by the short form. That short URL is what
            // the subtitle shows and what publishDiary later saves.
            UrlShortener shortener = UrlShortener.getInstance();
            ShortUrl shortUrl = shortener.shorten(url);
            if (shortUrl != null)
            {
                url = shortUrl.shortUrl;
            }
            String html = TextFormatter.fetchHtml(url);
            // Matches each title element non-greedily, joins all matches, and then strips every
            // tag. For example, "<title>News</title>" becomes "News". Because '.' does not match
            // line breaks, a title split across lines is not found and the result is empty.
            String regex = "<title>.*?</title>";
            List<String> titleList = new ArrayList<String>();
            String title = "";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(html);
            while (matcher.find())
            {
                titleList.add(matcher.group());
            }
            for (int i = 0; i < titleList.size(); i++)
            {
                title += titleList.get(i);
            }
            return title.replaceAll("<.*?>", "");
        }

        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute((String) result);
            if (progressDialog != null)
            {
                if (progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }
            // With no title, the URL itself goes into the text box; the subtitle always gets the
            // URL.
            if (TextUtils.isEmpty((String) result))
            {
                owner.contentEdit.setText(url);
            }
            else
            {
                owner.contentEdit.setText((String) result);
            }
            owner.subtitleText.setText(url);

        }

    }

    final class DiaryTextWatcher implements TextWatcher
    {
        private CharSequence lastText;
        private int selectionStart;
        private int selectionEnd;
        /**
         * Holds the enclosing activity so the watcher can read maxLength and update its views.
         */
        private DiaryEditActivity owner        = DiaryEditActivity.this;

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Keeps the latest text so afterTextChanged can check its length.
            lastText = s;
        }

        @Override
        public final void afterTextChanged(Editable s)
        {
            // Shows how many characters remain; with 750 typed and a limit of 800 it shows 50
            // followed by the suffix string.
            int number = owner.maxLength - s.length();
            owner.countText.setText(number + owner.getResources().getString(R.string.diary_chars_left));
            selectionStart = owner.contentEdit.getSelectionStart();
            selectionEnd = owner.contentEdit.getSelectionEnd();
            // On overflow, shows a toast and deletes from one character before the cursor up to
            // the selection end. It then reapplies the text and puts the cursor back at the old
            // start position.
            if (lastText.length() > owner.maxLength)
            {
                CustomToast.makeToast(getActivity(owner), R.string.diary_too_long, Toast.LENGTH_SHORT).show();
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                owner.contentEdit.setText(s);
                owner.contentEdit.setSelection(tempSelection);
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

    }

}
