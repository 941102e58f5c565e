/*
 * Treats the swipe-refresh gesture on the comment screen as a request for older comments, and also
 * reads a stored OAuth token from shared preferences. onRefresh does nothing until comments have
 * loaded. After that it either tells the list and the user that nothing more is coming, or steps
 * the last comment id down and starts a LoadCommentsTask.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.ralnevio.ui.bangbang.BngCmtActivity;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.layout.PullLoadListView;
import com.weibo.sdk.android.Oauth2AccessToken;

public final class BngCmtLoadMoreListener implements SwipeRefreshLayout.OnRefreshListener {
    private  BngCmtActivity activity;

    public BngCmtLoadMoreListener(BngCmtActivity activity) {
        this.activity = activity;
    }

    @Override
       public final void onRefresh() {
        if (BngCmtActivity.isCommentsLoaded(this.activity)) {
            // At an id of 1 or less no task is started: the list header is set to state 3 and
            // redrawn, and a short toast is shown.
            if (BngCmtActivity.getLastCommentId(this.activity) <= 1) {
                PullLoadListView listView = BngCmtActivity.getListView(this.activity);
                listView.state = 3;
                listView.updateHeader();
                BngCmtActivity toastActivity = BngCmtActivity.getActivity(this.activity);
                this.activity.getResources();
                ToastUtil.makeToast(toastActivity, "\u6ca1\u6709\u66f4\u591a\u56de\u590d\u4e86", Toast.LENGTH_SHORT).show();
            } else {
                BngCmtActivity.decrementLastCommentId(this.activity);
                CommonUtils.executeTask(this.activity.new LoadCommentsTask(BngCmtActivity.getActivity(this.activity)));
            }
        }
    }

       public  BngCmtLoadMoreListener() {
    }


    /**
     * Missing keys yield an empty token string and an expiry time of 0.
     */
    public static Oauth2AccessToken loadSinaToken(ChanceBaseActivity activity) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        SharedPreferences prefs = activity.getSharedPreferences("sina_share_for_chance", Context.MODE_APPEND);
        accessToken.setToken(prefs.getString("token", ""));
        accessToken.setExpiresTime(prefs.getLong("expiresTime", 0L));
        return accessToken;
    }


}
