/*
 * Help screen whose rows open the about and feedback screens, open the help URL in a viewer, show
 * a cleanup confirmation dialog, or start an update check. onResume sets two hint dots from stored
 * flags, and clicking the intro row clears its flag. CheckUpdateTask fetches version info off the
 * main thread, then either shows a details dialog or, after a successful fetch with no update,
 * clears the new-version flag and hides its dot. onDestroy passes the most recent such task to
 * CommonUtils.cancelTask. CleanupTask deletes the image directory behind a progress dialog.
 */
package com.ralnevio.ui.more;

import unnamed.AddFriendAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import unnamed.StorageUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.ChanceVersionInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.CustomToast;
import unnamed.HelpCleanupListener;
import unnamed.HelpDialogDismissListener;
import unnamed.HelpDialogDismissListener2;
import unnamed.HelpFileOpenListener;

/**
 * 帮助与引导界面
 */
public class HelpActivity extends ChanceBaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private ImageView rightIcon;
	private TextView titleView;
	public HelpActivity self;
	private RelativeLayout updateLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout dialogLayout;
	private LinearLayout aboutLayout;
	private ImageView newVersionDot;
	private RelativeLayout introLayout;
	private ImageView introDot;
	private boolean hasNewVersion = false;
	/**
	 * These four views are filled from the update dialog's inflated layout each time
	 * CheckUpdateTask finds a new version.
	 */
	TextView versionNameView;
	TextView fileSizeView;
	TextView updateTimeView;
	TextView updateDescriptionView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		self = this;
		titleView = (TextView) findViewById(R.id.titleView);
		backButton = (ImageView) findViewById(R.id.backButton);
		rightIcon = (ImageView) findViewById(R.id.rightIcon);
		introLayout = (RelativeLayout) findViewById(R.id.introLayout);
		feedbackLayout = (LinearLayout) findViewById(R.id.feedBackLayout);
		dialogLayout = (LinearLayout) findViewById(R.id.dialogLayout);
		aboutLayout = (LinearLayout) findViewById(R.id.aboutUsLayout);
		updateLayout = (RelativeLayout) findViewById(R.id.updateLayout);
		newVersionDot = (ImageView) findViewById(R.id.newVersionhint);
		introDot = (ImageView) findViewById(R.id.introDot);
		titleView.setText(R.string.help);
		rightIcon.setVisibility(View.INVISIBLE);
		aboutLayout.setOnClickListener(this);
		dialogLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		introLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume so the dot follows the flag, including changes made by an update
		// check on another screen.
		hasNewVersion = self.getSharedPreferences("app_preference", Context.MODE_PRIVATE).getBoolean("newVer", false);
		if (hasNewVersion) {
			newVersionDot.setVisibility(View.VISIBLE);
		} else {
			newVersionDot.setVisibility(View.INVISIBLE);
		}
		// The intro flag is kept per logged-in user and defaults to true, so its dot shows until
		// the intro row is clicked once.
		boolean isFirstOpen = self.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()),
				Context.MODE_PRIVATE).getBoolean("intro", true);
		if (isFirstOpen) {
			introDot.setVisibility(View.VISIBLE);
		} else {
			introDot.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passes the most recently started update check to CommonUtils.cancelTask.
		CommonUtils.cancelTask(checkTask);
	}

	@Override
	public void onClick(View v) {
		if (v == aboutLayout) {
			Intent intent = new Intent(self, AboutActivity.class);
			startActivity(intent);
		} else if (v == dialogLayout) {
			// Only the message and the button listeners are set here; what each button does lives
			// in HelpCleanupListener and HelpDialogDismissListener.
			final ConfirmDialog dialog = new ConfirmDialog(self);
			dialog.messageView.setText(R.string.cleanupDialogMessage);
			dialog.positiveButton.setOnClickListener(new HelpCleanupListener(this, dialog));
			dialog.negativeButton.setOnClickListener(new HelpDialogDismissListener(this, dialog));

		} else if (v == feedbackLayout) {
			Intent intent = new Intent(self, FeedbackActivity.class);
			startActivity(intent);
		} else if (v == introLayout) {
			// The flag is written before the viewer opens, so the intro dot is already hidden on
			// the next onResume.
			self.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).edit().putBoolean("intro",
					false).commit();
			Uri uri = Uri.parse(AppConstants.helpUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} else if (v == updateLayout) {
			// Each click starts a new task and overwrites checkTask, so onDestroy only sees the
			// latest one.
			checkTask = new CheckUpdateTask(self);
			CommonUtils.executeTask(checkTask);
		} else if (v == backButton) {
			finish();
		}
	}

	/**
	 * Deletes the image directory in the background with a progress dialog shown around the work.
	 * It holds the enclosing activity twice, as outerActivity and as the activity passed in.
	 */
	public final class CleanupTask extends AsyncTask {
		private HelpActivity outerActivity;
		private HelpActivity activity;
		private Dialog progressDialog = null;

		public CleanupTask(HelpActivity ctx) {
			outerActivity = HelpActivity.this;
			activity = ctx;
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(ctx, ctx.getResources().getString(R.string.cleanup_tip));
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			// execute cleanup
			StorageUtils.deleteDir(AppConstants.imgDir);
			return null;
		}

		@Override
		protected final void onPostExecute(Object result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			super.onPostExecute((Void) result);
		}

		@Override
		protected final void onPreExecute() {
			if (progressDialog != null)
				progressDialog.show();
			super.onPreExecute();
		}

	}

	private CheckUpdateTask checkTask = null;

	/**
	 * Fetches version info in the background. Afterwards it either shows an update dialog or, when
	 * the fetch did not fail, clears the stored new-version flag.
	 */
	public final class CheckUpdateTask extends AsyncTask {
		public HelpActivity activity;
		private Dialog progressDialog = null;
		public ChanceVersionInfo versionInfo;
		/**
		 * Separates a failed fetch from a successful one that found no update; only the second
		 * case clears the flag and shows the latest-version toast.
		 */
		private boolean fetchFailed = false;

		public CheckUpdateTask(HelpActivity context) {
			activity = context;
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(context, getResources().getString(R.string.checking_tip));
			// The progress dialog can be dismissed by the user without stopping the fetch.
			progressDialog.setCancelable(true);
		}

		@Override
		protected final void onPreExecute() {
			if (progressDialog != null && !progressDialog.isShowing())
				progressDialog.show();
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			Void result = fetchVersion();
			return result;
		}

		/**
		 * Any failure, including missing account info, leaves versionInfo null and marks the check
		 * as failed, so onPostExecute leaves the stored flag untouched.
		 */
		private Void fetchVersion() {
			try {
				versionInfo = ChanceApplication.getAccountInfo().fetchVersionInfo();
			}
			catch (Exception e) {
				e.printStackTrace();
				fetchFailed = true;
			}
			return null;
		}

		@Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute((Void) result);
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			if (versionInfo != null && versionInfo.isHasNewVersion()) {
				AlertDialog dialog;
				View view = View.inflate(activity, R.layout.layout_update_dialog, null);
				versionNameView = (TextView) view.findViewById(R.id.versionNameView);
				fileSizeView = (TextView) view.findViewById(R.id.fileSizeView);
				updateTimeView = (TextView) view.findViewById(R.id.updateTimeView);
				updateDescriptionView = (TextView) view.findViewById(R.id.updateDescriptionView);
				TextView cancel = (TextView) view.findViewById(R.id.cancelButton);
				TextView immediate = (TextView) view.findViewById(R.id.immediateButton);
				// The dialog is shown before setContentView because an AlertDialog installs its
				// own content when first shown, which would replace a view set earlier.
				dialog = new AlertDialog.Builder(HelpActivity.this).create();
				dialog.show();
				dialog.setContentView(view);
				dialog.setCanceledOnTouchOutside(true);
				java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
				DecimalFormat df = new DecimalFormat("0.00");
				// The byte count is divided by 1048576, the number of bytes in a mebibyte; for
				// example, 5242880 is shown as 5.00M.
				double newFileSize = (versionInfo.getFileSize() / 1048576.0);
				versionNameView.setText(versionInfo.getNewVersion());
				fileSizeView.setText(df.format(newFileSize) + "M");
				// The update time is passed to Date as milliseconds since the epoch and shown as
				// year-month-day.
				Date date = new Date(versionInfo.getUpdateTime());
				updateTimeView.setText(sdf.format(date));
				updateDescriptionView.setText(versionInfo.getUpdateDescription());

				// Both buttons get listeners built with this task and the dialog, so they can
				// reach versionInfo and close the dialog.
				cancel.setOnClickListener(new HelpDialogDismissListener2(this, dialog));
				immediate.setOnClickListener(new HelpFileOpenListener(this, dialog));
			} else if (!fetchFailed) {
				// No update clears the stored flag and hides the dot so both stay in step.
				activity.getSharedPreferences("app_preference", Context.MODE_PRIVATE).edit().putBoolean("newVer",
						false).commit();
				newVersionDot.setVisibility(View.INVISIBLE);
				CustomToast.makeToast(self, getResources().getString(R.string.already_latest_tip),
						Toast.LENGTH_SHORT).show();
			}
		}

	}

}
