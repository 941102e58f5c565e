/*
 * Collects free-text feedback and submits it to the account service. onCreate wires the input to
 * FeedbackTextWatcher and the back and submit buttons to FeedbackCloseListener and
 * FeedbackSubmitListener. Those classes reach this activity's private fields through the static
 * accessors at the end, and setSubmitTask lets them record the running SubmitFeedbackTask. That
 * stored task is what onDestroy cancels, while the task itself closes the activity after a
 * successful send.
 */
package com.ralnevio.ui.more;

import unnamed.AddFriendAdapter;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import unnamed.CustomToast;
import unnamed.FeedbackCloseListener;
import unnamed.FeedbackSubmitListener;
import unnamed.FeedbackTextWatcher;

public class FeedbackActivity extends ChanceBaseActivity
{
    /**
     * Sends the entered text in the background behind a progress dialog. On success it shows a
     * toast and closes the screen; on failure it shows an error toast and leaves the text in place
     * for another try.
     */
    public final class SubmitFeedbackTask extends AsyncTask<Object, Object, Object>
    {
        private String content;
        private Dialog progressDialog = null;
        private FeedbackActivity activity = null;

        @Override
        protected final Object doInBackground(Object... params) {
            return submitFeedback();
        }

        @Override
        protected final void onPostExecute(Object result) {
            Boolean success = (Boolean) result;
            super.onPostExecute(success);
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
                // Nulling the dialog tells onDestroy it has already been dismissed.
                this.progressDialog = null;
            }
            if (success.booleanValue()) {
                CustomToast.makeToast(FeedbackActivity.this.getApplicationContext(), R.string.feedback_submit_success, Toast.LENGTH_SHORT).show();
                FeedbackActivity.this.finish();
                return;
            }
            CustomToast.makeToast(FeedbackActivity.this.getApplicationContext(), FeedbackActivity.this.getResources().getString(R.string.feedback_submit_fail), Toast.LENGTH_SHORT).show();
        }

        public SubmitFeedbackTask(FeedbackActivity context, String content2) {
            this.activity = context;
            this.content = content2;
        }

        /**
         * Any exception, including one caused by missing account info, turns into a false result
         * instead of escaping the background thread.
         */
        private Boolean submitFeedback() {
            boolean ret = false;
            try {
                ret = ChanceApplication.getAccountInfo().sendFeedback(this.content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Boolean.valueOf(ret);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // The dialog is built and shown on the UI thread just before the background send
            // starts.
            this.progressDialog = AddFriendAdapter.ViewHolder.createDialog(this.activity, this.activity.getResources().getString(R.string.please_wait_submitting));
            this.progressDialog.show();
        }
    }

    private FeedbackActivity activity;
    private TextView countView;
    private EditText feedbackInput;
    private ImageView backButton;
    private ImageView submitButton;
    private Handler handler = null;
    private SubmitFeedbackTask submitTask = null;
    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        this.activity = this;
        this.titleView = (TextView) findViewById(R.id.navigation_title);
        this.backButton = (ImageView) findViewById(R.id.back_btn);
        this.submitButton = (ImageView) findViewById(R.id.add_contacts_confirmation);
        this.feedbackInput = (EditText) findViewById(R.id.feedback_input);
        this.countView = (TextView) findViewById(R.id.feedback_tx_count);
        this.titleView.setText(R.string.feedback_title);
        this.feedbackInput.addTextChangedListener(new FeedbackTextWatcher(this));
        this.backButton.setOnClickListener(new FeedbackCloseListener(this));
        this.submitButton.setOnClickListener(new FeedbackSubmitListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // cancel(false) lets a send already under way finish, but a cancelled AsyncTask skips
        // onPostExecute. The dialog is therefore dismissed here instead.
        if (this.submitTask != null) {
            this.submitTask.cancel(false);
            if (this.submitTask.progressDialog != null) {
                this.submitTask.progressDialog.dismiss();
                this.submitTask.progressDialog = null;
            }
        }
        super.onDestroy();
    }

    public static FeedbackActivity getActivity(FeedbackActivity feedbackActivity) {
        return feedbackActivity.activity;
    }

    public static EditText getFeedbackInput(FeedbackActivity feedbackActivity) {
        return feedbackActivity.feedbackInput;
    }

    public static SubmitFeedbackTask getSubmitTask(FeedbackActivity feedbackActivity) {
        return feedbackActivity.submitTask;
    }

    public static TextView getCountView(FeedbackActivity feedbackActivity) {
        return feedbackActivity.countView;
    }

    /**
     * Stores the task and returns it, so a caller can record and start the task in one expression.
     */
    public static SubmitFeedbackTask setSubmitTask(FeedbackActivity feedbackActivity, SubmitFeedbackTask submitFeedbackTask) {
        feedbackActivity.submitTask = submitFeedbackTask;
        return submitFeedbackTask;
    }
}
