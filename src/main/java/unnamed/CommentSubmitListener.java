/*
 * Handles the submit button of the comment dialog and validates the typed text and the star
 * rating. It then builds a CmdtCmtInfo from the logged-in user's id, nickname and picture plus the
 * current commodity and shop ids. It runs a SubmitCommentRunnable on the detail presenter's task
 * executor. Each failed check shows a toast and returns before anything is submitted or explicitly
 * dismissed.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.ralnevio.platform.mode.CmdtCmtInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.fragment.CommodityDetailFragment;

final class CommentSubmitListener implements DialogInterface.OnClickListener {
    private EditText commentText;
    private RatingBar ratingBar;
    private CommentInputClickListener inputListener;

    CommentSubmitListener(CommentInputClickListener inputListener,
                          EditText commentText, RatingBar ratingBar) {
        this.inputListener = inputListener;
        this.commentText = commentText;
        this.ratingBar = ratingBar;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        // check input
        String inputText = commentText.getText().toString();
        // Empty text stops here, before the rating is read, so an empty comment with no stars
        // reports only the empty-text tip.
        if (TextUtils.isEmpty(inputText)) {
            CustomToast.makeToast(inputListener.holder.fragment.getActivity(),
                    R.string.tip_comment_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        float stars = ratingBar.getRating();
        // Any rating above 0 passes this check, even a half star.
        if (stars == 0) {
            CustomToast.makeToast(inputListener.holder.fragment.getActivity(),
                    R.string.tip_star_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // build cmt entity and commit
        CmdtCmtInfo cmdtCmtInfo = new CmdtCmtInfo();
        cmdtCmtInfo.setCmtCID(ChanceApplication.getLoginId());
        cmdtCmtInfo.setCmtName(NeighborInfoDao.getNickName(inputListener.holder.fragment.getActivity(),ChanceApplication.getLoginId()));
        cmdtCmtInfo.setCmtPsnPic(NeighborInfoDao.getPicPath(inputListener.holder.fragment.getActivity(),ChanceApplication.getLoginId()));
        cmdtCmtInfo.setCmtCnt(inputText);
        // The cast truncates: a 3.5-star rating is stored as score 3, and a 0.5-star rating, which
        // passed the check above, is stored as 0.
        cmdtCmtInfo.setCmtScore((int) stars);
        cmdtCmtInfo.setCmt_cmdtID(inputListener.holder.fragment.getCommodity().getCmdtID());
        cmdtCmtInfo.setCmt_shopID(inputListener.holder.fragment.getCommodity().getShopID());
        CommodityDetailPresenter presenter = inputListener.holder.fragment.getPresenter();
        SubmitCommentRunnable runnable = new SubmitCommentRunnable(cmdtCmtInfo);
        // Injection comes before execution so that the runnable's injected members are set when it
        // runs on the executor thread.
        ChanceApplication.getAppComponent().inject(runnable);
        TaskExecutor mExecutor = presenter.mExecutor;
        mExecutor.executor.execute(mExecutor.new TaskRunnable<>(runnable));

        // dismiss dialog
        dialog.dismiss();
    }
}
