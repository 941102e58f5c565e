/*
 * Lets the user choose who may see one diary, then returns that choice to the screen that opened
 * it. There are five radio options; the custom option adds three checkboxes, stored as bit flags
 * in subType. onCreate restores an earlier choice from the extras. selectPerson opens
 * ChoosePersonActivity, and its result updates uidList. onBackPressed checks the choice and
 * returns title, authType, subType and uidList as the result.
 */
package com.ralnevio.ui.diary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import com.ralnevio.ui.R;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.more.ChoosePersonActivity;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.AllRightClickListener;
import unnamed.BlogPrivacyCheckListener;
import unnamed.ConfirmDialog;
import unnamed.DismissClickListener16;
import unnamed.FieldAnnotation;
import unnamed.MethodTag;
import unnamed.PrivacyNoRightListener;
import unnamed.PrivacyPartFriendListener;
import unnamed.PrivacyRadioGroupListener;
import unnamed.ViewBinder;

public class SingleDiaryPrivacyActivity extends ChanceBaseActivity{

    @FieldAnnotation
    CheckBox mCbCared;
    @FieldAnnotation
    CheckBox mCbFriend;
    @FieldAnnotation
    CheckBox mCbSight;
    @FieldAnnotation
    ImageView mIvLayoutHeadBack;
    @FieldAnnotation
    ImageView mIvLayoutHeadSubmit;
    @FieldAnnotation
    public LinearLayout mLlCustomBlogPrivacy;
    @FieldAnnotation
    public RadioButton mRbAll;
    @FieldAnnotation
    public RadioButton mRbCustom;
    @FieldAnnotation
    public RadioButton mRbNoRight;
    @FieldAnnotation
    public RadioButton mRbPartFriend;
    @FieldAnnotation
    RadioButton mRbSelf;
    @FieldAnnotation
    public RadioGroup mRgBlogPrivacy;
    @FieldAnnotation
    RelativeLayout mRlayoutBlogHead;
    @FieldAnnotation
    TextView mTvLayoutHeadTitle;
    /**
     * Privacy level code as mapped in onCreate and onBackPressed: 1 all, 2 self, 3 part of
     * friends, 4 no right, 5 custom.
     */
    private int authType;
    /**
     * Custom options as bit flags: 1 friend, 2 cared, 4 sight.
     */
    private int subType;
    private SingleDiaryPrivacyActivity self;
    /**
     * Selected person ids for levels 3 and 4. It can become null when the extras or the picker
     * result lack "uidList".
     */
    private ArrayList<String> uidList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.single_diary_privacy_activity_layout);
        // Fills the annotated view fields. It must run before any of them is used below.
        ViewBinder.bind(this);
        this.mIvLayoutHeadSubmit.setVisibility(View.INVISIBLE);
        this.mTvLayoutHeadTitle.setText(R.string.diary_privacy_select);
        this.self = this;
        this.mRgBlogPrivacy.setOnCheckedChangeListener(new PrivacyRadioGroupListener(this));
        this.mRbCustom.setOnCheckedChangeListener(new BlogPrivacyCheckListener(this));
        this.mRbNoRight.setOnCheckedChangeListener(new PrivacyNoRightListener(this));
        this.mRbPartFriend.setOnCheckedChangeListener(new PrivacyPartFriendListener(this));
        Bundle bundle = this.getIntent().getExtras();
        // Without extras, no radio button is checked and uidList keeps its empty list.
        if (bundle != null) {
            this.uidList = bundle.getStringArrayList("uidList");
            this.authType = bundle.getInt("authType");
            this.subType = bundle.getInt("subType");
            switch(this.authType) {
                case 1:
                    this.mRbAll.setChecked(true);
                    return;
                case 2:
                    this.mRbSelf.setChecked(true);
                    return;
                case 3:
                    this.mRbPartFriend.setChecked(true);
                    // The label shows how many people are chosen; for example three ids give the
                    // text followed by "(3)". The same applies for the no-right option.
                    this.mRbPartFriend.setText(this.getString(R.string.diary_privacy_only_part_friend) + "(" + this.uidList.size() + ")");
                    return;
                case 4:
                    this.mRbNoRight.setChecked(true);
                    this.mRbNoRight.setText(this.getString(R.string.diary_privacy_no_part_friend) + "(" + this.uidList.size() + ")");
                    return;
                case 5:
                    this.mRbCustom.setChecked(true);
                    this.mLlCustomBlogPrivacy.setVisibility(View.VISIBLE);
                    // Each set bit checks its box; for example subType 5 (1|4) checks friend and
                    // sight but not cared.
                    if ((subType & 1) == 1) {
                        this.mCbFriend.setChecked(true);
                    }
                    if ((subType & 2) == 2) {
                        this.mCbCared.setChecked(true);
                    }
                    if ((subType & 4) == 4) {
                        this.mCbSight.setChecked(true);
                    }
                    return;
                default:
            }
        }
    }

    @Override
    @MethodTag
    public void onBackPressed() {
        // A person-based privacy needs selected persons, a custom one needs at least one option.
        boolean noPersonSelected = false;
        if(this.mRbPartFriend.isChecked() || this.mRbNoRight.isChecked()) {
            Collection<String> selectedUids = this.uidList;
            noPersonSelected = selectedUids == null || selectedUids.isEmpty();
        }
        boolean noCustomSelected = this.mRbCustom.isChecked() && !this.mCbCared.isChecked() && !this.mCbFriend.isChecked() && !this.mCbSight.isChecked();
        // The dialog keeps the user on this screen, and the return skips setting a result.
        if(noPersonSelected || noCustomSelected) {
            ConfirmDialog dialog = new ConfirmDialog(this.self);
            dialog.messageText.setText(R.string.diary_privacy_no_part_friend_tip);
            dialog.okButton.setOnClickListener(new AllRightClickListener(this, dialog));
            dialog.cancelButton.setOnClickListener(new DismissClickListener16(this, dialog));
            return;
        }

        // Derives authType and title from the checked button. For custom, subType is rebuilt from
        // the boxes. Example: friend and cared give subType 3 and the not_friend label, a
        // separator, then the not_see_mine label.
        String title = null;
        if(this.mRbAll.isChecked()) {
            this.authType = 1;
            title = this.mRbAll.getText().toString();
        } else if(this.mRbSelf.isChecked()) {
            this.authType = 2;
            title = this.mRbSelf.getText().toString();
        } else if(this.mRbPartFriend.isChecked()) {
            this.authType = 3;
            title = this.mRbPartFriend.getText().toString();
        } else if(this.mRbNoRight.isChecked()) {
            this.authType = 4;
            title = this.mRbNoRight.getText().toString();
        } else if(this.mRbCustom.isChecked()) {
            this.authType = 5;
            this.subType = 0;
            if(this.mCbFriend.isChecked()) {
                title = this.getString(R.string.diary_privacy_custom_not_friend);
                this.subType |= 1;
            }

            if(this.mCbSight.isChecked()) {
                this.subType |= 4;
                if(TextUtils.isEmpty(title)) {
                    title = this.getString(R.string.diary_privacy_custom_not_see);
                } else {
                    // Labels are joined in the order friend, sight, cared, with text_douhao as the
                    // separator.
                    title = title + this.getString(R.string.text_douhao) + this.getString(R.string.diary_privacy_custom_not_see);
                }
            }

            if(this.mCbCared.isChecked()) {
                this.subType |= 2;
                if(TextUtils.isEmpty(title)) {
                    title = this.getString(R.string.diary_privacy_custom_not_see_mine);
                } else {
                    title = title + this.getString(R.string.text_douhao) + this.getString(R.string.diary_privacy_custom_not_see_mine);
                }
            }
        }

        Bundle result = new Bundle();
        result.putString("title", title);
        result.putInt("authType", this.authType);
        result.putInt("subType", this.subType);
        result.putStringArrayList("uidList", this.uidList);
        Intent intent = new Intent();
        intent.putExtras(result);
        // The result is set before super.onBackPressed finishes the activity, so it reaches the
        // caller.
        this.setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Checks the result code 10, not the request code. It takes the new id list and shows its size
     * on the part-friend label if that option is checked, and on the no-right label otherwise.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == 10) {
            this.uidList = data.getStringArrayListExtra("uidList");
            if(this.mRbPartFriend.isChecked()) {
                this.mRbPartFriend.setText(this.getString(R.string.diary_privacy_only_part_friend) + "(" + this.uidList.size() + ")");
            } else {
                this.mRbNoRight.setText(this.getString(R.string.diary_privacy_no_part_friend) + "(" + this.uidList.size() + ")");
            }
        }

    }

    /**
     * Request code 10; the picker's answer comes back in onActivityResult.
     */
    @MethodTag
    public void selectPerson() {
        Intent intent = new Intent(this.self, ChoosePersonActivity.class);
        this.startActivityForResult(intent, 10);
    }

    @MethodTag
    public void customClick() {
        int visibility = this.mLlCustomBlogPrivacy.getVisibility();
        // 8 is the value of View.GONE, so a hidden panel is shown and a visible or invisible one
        // is hidden.
        if(visibility == 8) {
            this.mLlCustomBlogPrivacy.setVisibility(View.VISIBLE);
        } else {
            this.mLlCustomBlogPrivacy.setVisibility(View.GONE);
        }
    }
}
