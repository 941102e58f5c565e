/*
 * Shows the groups that another user shares with the current one. The wanted group ids arrive as a
 * string list in the launching intent, and a background task fetches the logged-in user's own
 * group list and keeps only the entries whose id is in that list. onCreate wires the action bar
 * and the grid, then starts the task. The task shows a loading dialog, filters on the UI thread in
 * onPostExecute, hands the result to the grid adapter and dismisses the dialog. The activity's
 * teamIds and teams lists are shared with the inner task, which reads the first and refills the
 * second.
 */
package com.ralnevio.ui.msg;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.List;

import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.home.ChanceApplication;

import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.DialogFactory;
import unnamed.TeamGridAdapter;

/**
 * 展示对方与自己同在的小组
 */
public class MeetTeamActivity extends ChanceBaseActivity implements View.OnClickListener {

    private final String logTag = "MyTeamActivity";

    private ImageView backButton;
    private TextView titleView;
    private ImageButton actionButton;
    private GridView gridView;
    private TeamGridAdapter teamAdapter;
    private ArrayList teams = new ArrayList();
    private MeetTeamActivity activity;

    private ChanceApplication app;

    private ArrayList teamIds = new ArrayList<>();

    /*---------------------------------- Activity life cycle start ---------------------------------*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_team);
        activity = this;
        app = (ChanceApplication)getApplication();

        // 得到跳转时带过来的小组Id集合
        Intent intent = getIntent();
        // Ids are held as strings, so the filtering later compares them with String.valueOf of
        // each fetched group's numeric id.
        teamIds = intent.getStringArrayListExtra("srcIds");

        // actionbar
        titleView = (TextView) findViewById(R.id.meet_team_title);
        actionButton = (ImageButton) findViewById(R.id.meet_team_action);
        actionButton.setOnClickListener(this);
        backButton = (ImageView)findViewById(R.id.meet_team_back);
        backButton.setOnClickListener(this);

        gridView = (GridView) findViewById(R.id.meet_team_grid);
        teamAdapter = new TeamGridAdapter(activity, gridView);
        gridView.setAdapter(teamAdapter);

        titleView.setText("TA与你同在小组");

        // With no account service nothing loads and the grid stays empty. With no network a toast is
        // shown and loading is skipped entirely.
        if(ChanceApplication.getAccountInfo() != null) {
            if (!ClientService.isNetworkConnected()) {
                CustomToast.makeToast(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
                return;
            }
            CommonUtils.executeTask(new LoadTeamsTask(activity));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button has a case here, and it closes the activity.
        switch (view.getId()) {
            case R.id.meet_team_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid from the adapter's current list each time the activity returns to the
        // foreground.
        teamAdapter.notifyDataSetChanged();
    }

    /* ------------------------------------ Activity life cycle end ------------------------------ */

    /***************************************异步加载数据*****************************************/
    final class LoadTeamsTask extends AsyncTask {

        private MeetTeamActivity activity;
        private Dialog loadingDialog;
        private ChanceApplication app;
        /**
         * Set by loadTeams on the worker thread when the fetch throws, and read in onPostExecute
         * to show the failure toast.
         */
        private boolean loadFailed;

        public LoadTeamsTask(MeetTeamActivity activity) {
            this.activity = activity;
            // The dialog is built in the constructor on the calling thread, so it exists before
            // onPreExecute shows it; a touch outside closes only the dialog.
            loadingDialog = DialogFactory.createLoadingDialog(this.activity, "正在加载...");
            loadingDialog.setCanceledOnTouchOutside(true);
            this.app = (ChanceApplication)this.activity.getApplicationContext();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not shown for an activity that is already finishing.
            if (null != loadingDialog && !MeetTeamActivity.this.isFinishing()) {
                loadingDialog.show();
            }
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return loadTeams();
        }

        @Override
        protected final void onPostExecute(Object object) {
            // The list is null when the fetch threw or returned null; in that case the grid keeps
            // its previous content and only the toast and dialog steps below run.
            List<TmMode> tmList = (List<TmMode>) object;
            if (tmList != null) {
                List<TmMode> Msg_list1 = new ArrayList<>();
                // The result follows the order of teamIds, and every fetched group whose id
                // matches is appended. Example: teamIds ["7","3"] with fetched ids 3, 5, 7 gives 7
                // then 3; id 5 is dropped, and a wanted id with no fetched group adds nothing.
                for (int i = 0; i < teamIds.size(); i++){
                    for (int j = 0; j < tmList.size(); j ++){
                        if (teamIds.get(i).equals(String.valueOf(tmList.get(j).getTmID()))){
                            Msg_list1.add(tmList.get(j));
                        }
                    }
                }
                if (null != teams) {
                    teams.clear();
                }
                teams.addAll(Msg_list1);
                // The adapter is pointed at this activity's own list, which later loads clear and
                // refill in place.
                teamAdapter.teams = teams;
                teamAdapter.notifyDataSetChanged();
                teamAdapter.notifyDataSetChanged();
            }

            if (loadFailed) {
                Toast.makeText(activity, "加载小组失败", Toast.LENGTH_SHORT).show();
            }

            // Checks isShowing first because a touch outside may already have closed the dialog.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        /**
         * Runs on the worker thread. An exception sets loadFailed and returns null, while a null
         * list from the service also returns null but without the failure toast.
         */
        private List<TmMode> loadTeams() {
            List<TmMode> tmList = null;
            try {
                tmList = ChanceApplication.getAccountInfo().getTeamList(ChanceApplication.getLoginId());
            } catch (Exception e) {
                String message = e.getMessage();
                loadFailed = true;
                return null;
            }
            if (null != tmList) {
                return tmList;
            }
            return null;
        }
    }
}
