/*
 * Lets the logged-in user edit a list of contacts shown in a grid. The list is kept in the local
 * NotPushAndNotRead table under the argument pair 0, 0. On create, queryUidList reads the stored
 * ids, and NeighborLoadTask turns them into NeighborInfo rows off the UI thread, merging them into
 * neighbors, the list the PrivacyMemberAdapter draws. The add button opens ChoosePersonActivity,
 * and the ids it returns go through the same load task. Confirm turns the grid into selected ids
 * plus the stored ids dropped from it and sends both to the account service in SaveNotPushTask;
 * only after that succeeds does it rewrite the local table and close.
 */
package com.ralnevio.ui.more;

import unnamed.AddFriendAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.NotPushAndNotReadMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.DiaryNotAllowHandler;
import unnamed.NeighborInfoDao;
import unnamed.NotPushAndNotReadDao;
import unnamed.PrivacyMemberAdapter;

@SuppressLint({"NewApi"})
public class DiaryNotAllowActivity extends ChanceBaseActivity
    implements android.view.View.OnClickListener
{
    // Resolves a list of ids to NeighborInfo objects on a background thread, then merges them into
    // the shared neighbors list on the UI thread, so loads started from onCreate and
    // onActivityResult add to the grid rather than replace it.
    final class NeighborLoadTask extends AsyncTask<Object, Object, Object>
    {
        private ArrayList<String> uids = new ArrayList<String>();

        @Override
        protected final Object doInBackground(Object... params) {
            return DiaryNotAllowActivity.this.loadNeighbors(this.uids);
        }

        @Override
        protected final void onPostExecute(Object result) {
            List<NeighborInfo> neighbors = (List<NeighborInfo>) result;
            // A null or empty result changes nothing, but the adapter is still notified below.
            if (neighbors != null && neighbors.size() > 0) {
                // With an empty grid every loaded item is added as it is, including any id
                // repeated inside the result itself.
                if (DiaryNotAllowActivity.this.neighbors.size() == 0) {
                    DiaryNotAllowActivity.this.neighbors.addAll((ArrayList<NeighborInfo>) neighbors);
                } else {
                    // Otherwise each incoming item whose C_Brief_CID equals one already shown is
                    // removed before appending. j steps back after a removal so the element that
                    // slid into slot j is checked too. Example: shown [5, 7] and incoming [7, 9,
                    // 5] leave incoming [9], and the grid becomes [5, 7, 9].
                    for (int i = 0; i < DiaryNotAllowActivity.this.neighbors.size(); i++) {
                        for (int j = 0; j < neighbors.size(); j++) {
                            if (DiaryNotAllowActivity.this.neighbors.get(i).getC_Brief_CID() == neighbors.get(j).getC_Brief_CID()) {
                                neighbors.remove(j);
                                j--;
                            }
                        }
                    }
                    DiaryNotAllowActivity.this.neighbors.addAll((ArrayList<NeighborInfo>) neighbors);
                }
            }
            // The adapter was built on this same list instance, so notifying it is enough to
            // redraw the grid.
            DiaryNotAllowActivity.this.adapter.notifyDataSetChanged();
        }

        public NeighborLoadTask(ArrayList<String> userIds) {
            this.uids = userIds;
        }
    }

    private static String logTag = "DiaryNoPushActivity";
    DiaryNotAllowActivity activity;
    private PrivacyMemberAdapter adapter = null;
    private ImageView backButton;
    private ImageView confirmView;
    private GridView gridView;
    // Backing list for the grid adapter. The load task and the confirm handler read and change
    // this instance in place, so it must not be replaced once the adapter is built.
    public ArrayList<NeighborInfo> neighbors = new ArrayList<NeighborInfo>();
    private ImageButton addButton;
    // Integer form of the login id, used as the owner key when querying stored records.
    private int selfId;
    private ArrayList<String> selectedIds = new ArrayList<String>();
    private ArrayList<String> allIds = new ArrayList<String>();
    private TextView titleView;
    // Kept so onDestroy can cancel a pending save and dismiss its progress dialog.
    private SaveNotPushTask saveTask = null;
    private DiaryNotAllowHandler callback = new DiaryNotAllowHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_setting_activity);
        this.activity = this;
        this.selfId = Integer.valueOf(ChanceApplication.getLoginId()).intValue();
        this.titleView = (TextView) findViewById(R.id.navigation_title);
        this.backButton = (ImageView) findViewById(R.id.back_btn);
        this.confirmView = (ImageView) findViewById(R.id.add_contacts_confirmation);
        this.gridView = (GridView) findViewById(R.id.notpush_griview);
        this.addButton = (ImageButton) findViewById(R.id.addmember);
        this.titleView.setText(R.string.notpush_title);
        // A fresh list is assigned before the adapter is constructed below, so the adapter and
        // this field share one instance.
        this.neighbors = new ArrayList<NeighborInfo>();
        this.gridView.setAdapter(this.adapter);
        this.addButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.confirmView.setOnClickListener(this);
        this.adapter = new PrivacyMemberAdapter(this.activity, this.neighbors, this.gridView, this.callback);
        this.gridView.setAdapter(this.adapter);
        // Initial fill: the ids already stored locally are loaded into the grid asynchronously.
        CommonUtils.executeTask(new NeighborLoadTask(queryUidList()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.callback = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending save and closes its dialog so neither outlives the destroyed activity.
        CommonUtils.cancelTask(this.saveTask);
        if (this.saveTask != null && this.saveTask.progressDialog != null && this.saveTask.progressDialog.isShowing()) {
            this.saveTask.progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 carries a picked-id list; any other result, such as a cancel, leaves
        // the grid as it is.
        if (resultCode != 10) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        // The picked ids under "uidList" are merged by the load task, which skips ids already
        // shown.
        ArrayList<String> userIds = bundle.getStringArrayList("uidList");
        CommonUtils.executeTask(new NeighborLoadTask(userIds));
    }

    @Override
    public void onClick(View v) {
        if (this.backButton == v) {
            finish();
            return;
        }
        if (this.addButton == v) {
            // The picker's answer arrives in onActivityResult.
            startActivityForResult(new Intent(this.activity,
                    ChoosePersonActivity.class), 10);
            return;
        }
        if (this.confirmView == v) {
            new ArrayList();
            ArrayList<String> candidateIds = new ArrayList<String>();
            // The selection is rebuilt as string ids from whatever the grid holds at this moment.
            this.selectedIds = new ArrayList<String>();
            if (this.neighbors != null) {
                for (int i = 0; i < this.neighbors.size(); i++) {
                    this.selectedIds.add(String.valueOf(this.neighbors.get(i).getC_Brief_CID()));
                }
            }
            ArrayList<String> allSelectedIds = this.selectedIds;
            // Stored ids are read again so the difference reflects the table at confirm time.
            // Example: stored ["3", "4"] and grid [4, 8] give selected ["4", "8"] and candidates
            // ["3"].
            this.allIds = queryUidList();
            // Stored ids that are no longer selected
            for (int i = 0; i < this.allIds.size(); i++) {
                if (!allSelectedIds.contains(this.allIds.get(i))) {
                    candidateIds.add(this.allIds.get(i));
                }
            }
            this.saveTask = new SaveNotPushTask(this.activity, allSelectedIds, candidateIds);
            CommonUtils.executeTask(this.saveTask);
        }
    }

    // Looks up each id with NeighborInfoDao.queryByCid, keeping the input order and skipping ids
    // with no row. Null or empty input returns an empty list, and any exception stops the loop and
    // returns what was found so far. It runs on the load task's background thread.
    public final ArrayList<NeighborInfo> loadNeighbors(ArrayList<String> selectedIds2) {
        ArrayList<NeighborInfo> neighbors2 = new ArrayList<NeighborInfo>();
        if (selectedIds2 != null && selectedIds2.size() > 0) {
            try {
                for (int i = 0; i < selectedIds2.size(); i++) {
                    String uid = selectedIds2.get(i);
                    NeighborInfo neighborInfo = NeighborInfoDao.queryByCid(this.activity, uid);
                    if (neighborInfo != null) {
                        neighbors2.add(neighborInfo);
                        neighborInfo.getC_Brief_CID();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return neighbors2;
    }

    // Collects column "field2" of every stored row for selfId with arguments 0, 0, the same pair
    // the save path deletes and writes, and closes the cursor before returning. Both callers run
    // it on the UI thread.
    private ArrayList<String> queryUidList() {
        ArrayList<String> uidList = new ArrayList<String>();
        Cursor c = NotPushAndNotReadDao.queryRecord(this.activity, this.selfId, 0, 0);
        // With zero rows getCount is 0, so the loop reads nothing.
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            uidList.add(c.getString(c.getColumnIndex("field2")));
            c.moveToNext();
        }
        c.close();
        return uidList;
    }

    // Shows a progress dialog and pushes the new list to the account service in the background.
    // Only when that call succeeds does it replace the local records, so a failed save leaves both
    // the table and the screen unchanged for another try.
    final class SaveNotPushTask extends AsyncTask<Object, Object, Object>
    {
        private Context context;
        private ArrayList<String> selectedIds;
        private ArrayList<String> candidateIds;
        private Dialog progressDialog = null;

        @Override
        protected final Object doInBackground(Object... params) {
            return saveSettings();
        }

        @Override
        protected final void onPostExecute(Object result) {
            Boolean success = (Boolean) result;
            super.onPostExecute(success);
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (success.booleanValue()) {
                // Every existing record for this user under 0, 0 is deleted first, so ids dropped
                // from the grid disappear locally. The loop below then writes only the current
                // selection, with flag 0 and type 0.
                NotPushAndNotReadDao.deleteRecord(DiaryNotAllowActivity.this.activity, ChanceApplication.getLoginId(), 0, 0);
                for (int i = 0; i < this.selectedIds.size(); i++) {
                    String tag = DiaryNotAllowActivity.logTag;
                    this.selectedIds.get(i);
                    NotPushAndNotReadMode ntmode = new NotPushAndNotReadMode();
                    ntmode.setC_NotPushAndNotRead_Flag(0);
                    ntmode.setC_NotPushAndNotRead_SelfID(ChanceApplication.getLoginId());
                    // Each selected id must parse as an integer; these ids come from
                    // String.valueOf of C_Brief_CID.
                    ntmode.setC_NotPushAndNotRead_TargetID(Integer.valueOf(this.selectedIds.get(i)).intValue());
                    ntmode.setC_NotPushAndNotRead_Type(0);
                    String tag2 = DiaryNotAllowActivity.logTag;
                    this.selectedIds.get(i);
                    NotPushAndNotReadDao.saveRecord(DiaryNotAllowActivity.this.activity, ntmode);
                }
                CustomToast.makeToast(DiaryNotAllowActivity.this.activity, R.string.save_sucess, Toast.LENGTH_SHORT).show();
                // After success the activity closes; on failure it stays open with the grid
                // intact.
                DiaryNotAllowActivity.this.finish();
                return;
            }
            CustomToast.makeToast(DiaryNotAllowActivity.this.activity, R.string.save_fail, Toast.LENGTH_SHORT).show();
        }

        public SaveNotPushTask(Context context2, ArrayList<String> selectedIds2, ArrayList<String> candidateIds2) {
            this.candidateIds = candidateIds2;
            this.selectedIds = selectedIds2;
            this.context = context2;
            // The dialog is created here but shown only in onPreExecute, on the UI thread before
            // the background work.
            this.progressDialog = AddFriendAdapter.ViewHolder.createDialog(context2, context2.getResources().getString(R.string.alert_dialog_save));
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            if (this.progressDialog != null) {
                this.progressDialog.show();
            }
        }

        /**
         * Passes the selected ids as the second argument and the dropped candidates as the fourth,
         * with empty lists in the third and fifth slots. It yields false when no account info is
         * available or the remote call throws RemoteException.
         */
        private Boolean saveSettings() {
            boolean ret = false;
            try {
                if (ChanceApplication.getAccountInfo() != null) {
                    String tag = DiaryNotAllowActivity.logTag;
                    this.selectedIds.size();
                    ArrayList<String> emptyList = new ArrayList<String>();
                    ret = ChanceApplication.getAccountInfo().updatePrivacyLists(true, this.selectedIds, emptyList, this.candidateIds, emptyList);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                ret = false;
            }
            return Boolean.valueOf(ret);
        }
    }

    // Static accessor that gives code outside this class the grid adapter, the same object the
    // load task notifies.
    public static PrivacyMemberAdapter getAdapter(DiaryNotAllowActivity diaryNotAllowActivity) {
        return diaryNotAllowActivity.adapter;
    }
}
