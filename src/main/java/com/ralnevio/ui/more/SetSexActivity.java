/*
 * Lets the user set a neighbor's sex by tapping one of two rows: male, stored as 1, or female,
 * stored as 0. The NeighborInfo arrives as the "neighbor" parcel extra. A tap updates the check
 * boxes and the in-memory NeighborInfo at once, then starts SaveSexTask, which calls
 * updatePersonInfo in the background. When the reply's eCode is 0, the local copy is saved through
 * NeighborInfoDao, the new value is returned as the "sex" result extra, and the activity finishes.
 */
package com.ralnevio.ui.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.R;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.PsnInfoOpRtMode;
import com.ralnevio.ui.home.ChanceBaseActivity;

import com.ralnevio.ui.home.ChanceApplication;

import unnamed.AddFriendAdapter;
import unnamed.CommonUtils;
import unnamed.NeighborInfoDao;
import unnamed.ToastUtil;

public class SetSexActivity extends ChanceBaseActivity implements View.OnClickListener {

    private ImageView backButton, hiddenIcon;
    private TextView title;
    private RelativeLayout maleRow, femaleRow;
    private CheckBox maleCheck, femaleCheck;

    private ChanceApplication app;
    private NeighborInfo neighbor;
    private SetSexActivity activity;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.set_sex_activity);

        activity = this;
        app = (ChanceApplication) getApplication();

        Bundle bundle = getIntent().getExtras();
        neighbor = (NeighborInfo) bundle.getParcelable("neighbor");

        title = (TextView) findViewById(R.id.tvTitlebarFrmClipArea);
        backButton = (ImageView) findViewById(R.id.ivBackTitleBar);
        hiddenIcon = (ImageView) findViewById(R.id.ivNoBackgroundTitleBar);
        maleCheck = (CheckBox) findViewById(R.id.sexCMale);
        femaleCheck = (CheckBox) findViewById(R.id.sexCFemale);
        maleRow = (RelativeLayout) findViewById(R.id.sexItemMale);
        femaleRow = (RelativeLayout) findViewById(R.id.sexItemFemale);

        hiddenIcon.setVisibility(View.INVISIBLE);
        title.setText("性别");

        backButton.setOnClickListener(this);
        hiddenIcon.setOnClickListener(this);
        femaleRow.setOnClickListener(this);
        maleRow.setOnClickListener(this);

        // The check boxes cannot take focus or clicks, so taps fall through to the rows, which are
        // the only handlers that also save.
        maleCheck.setFocusable(false);
        maleCheck.setFocusableInTouchMode(false);
        maleCheck.setClickable(false);
        femaleCheck.setFocusable(false);
        femaleCheck.setFocusableInTouchMode(false);
        femaleCheck.setClickable(false);

        // Any value other than 1, such as 0 or an unset value, shows female as checked.
        if (neighbor.getC_Brief_Sex() == 1) {
            maleCheck.setChecked(true);
            femaleCheck.setChecked(false);
        }
        else {
            maleCheck.setChecked(false);
            femaleCheck.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        }
        else if (view == femaleRow) {
            maleCheck.setChecked(false);
            femaleCheck.setChecked(true);
            // The neighbor object changes before the save. If the save fails, it keeps the new
            // value while the activity stays open.
            neighbor.setC_Brief_Sex(0);

            CommonUtils.executeTask(new SaveSexTask(activity, neighbor));
        }
        else if (view == maleRow) {
            maleCheck.setChecked(true);
            femaleCheck.setChecked(false);
            neighbor.setC_Brief_Sex(1);

            CommonUtils.executeTask(new SaveSexTask(activity, neighbor));
        }
    }

    final class SaveSexTask extends AsyncTask<Object, Object, PsnInfoOpRtMode> {
        private SetSexActivity activity;
        private Dialog progressDialog;
        private ChanceApplication app;
        private NeighborInfo neighbor;

        public SaveSexTask(SetSexActivity activity, NeighborInfo neighbor) {
            this.activity = activity;
            this.neighbor = neighbor;

            this.activity.getResources();
            progressDialog = AddFriendAdapter.ViewHolder.createDialog(this.activity, "正在保存…");
            this.app = (ChanceApplication) this.activity.getApplicationContext();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown only if it is not already visible.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected PsnInfoOpRtMode doInBackground(Object... params) {
            return saveSex();
        }

        @Override
        protected void onPostExecute(PsnInfoOpRtMode response) {
            super.onPostExecute(response);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // There are three outcomes. A null reply shows the failure toast. eCode 0 saves the
            // record, sets RESULT_OK and finishes. Any other eCode only dismisses the dialog and
            // leaves the screen open without a message.
            if (response != null) {
                if (response.geteCode() == 0) {
                    NeighborInfoDao.updateNeighbor(activity, neighbor);

                    Intent intent = new Intent();
                    intent.putExtra("sex", neighbor.getC_Brief_Sex());
                    SetSexActivity.this.setResult(Activity.RESULT_OK, intent);
                    SetSexActivity.this.finish();
                }
            }
            else {
                ToastUtil.makeText(activity, R.string.set_sex_failed, Toast.LENGTH_SHORT).show();
            }
        }

        private PsnInfoOpRtMode saveSex() {
            PsnInfoOpRtMode psnInfo = null;
            try {
                // Any exception is swallowed and the method returns null, which onPostExecute
                // reports with the failure toast.
                psnInfo = ChanceApplication.getAccountInfo().updatePersonInfo(neighbor);
            } catch (Exception e) {
            }

            return psnInfo;
        }
    }
}
