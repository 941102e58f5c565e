/*
 * Opens the comment dialog for a commodity. Each click inflates a fresh input layout and builds a
 * new AlertDialog around it. CommentSubmitListener is wired to the submit button and
 * CommentDialogCancelListener to cancel. The submit listener keeps this inflation's EditText and
 * RatingBar and reads them only when pressed.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.ralnevio.ui.shop.fragment.CommodityDetailFragment;

public final class CommentInputClickListener implements View.OnClickListener {
    /**
     * Package-visible so that CommentSubmitListener can reach the fragment, its commodity and its
     * presenter through this holder.
     */
    final CommodityDetailFragment.SectionAdapter holder;

    public CommentInputClickListener(CommodityDetailFragment.SectionAdapter holder) {
        this.holder = holder;
    }

    @Override public final void onClick(View v) {
        // Inflated without a parent and not attached; setView below places it in the dialog.
        View inputView = LayoutInflater.from(holder.fragment.getActivity())
                .inflate(R.layout.header_commoditycmt_input, null, false);

        EditText cmt_input = (EditText) inputView.findViewById(R.id.tv_shopCmt);
        RatingBar rtBar = (RatingBar) inputView.findViewById(R.id.rt_shopCmt);

        // init dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(holder.fragment.getActivity());
        builder.setTitle(R.string.tip_input_comment);
        builder.setView(inputView);

        // set submit button
        CommentSubmitListener submitListener = new CommentSubmitListener(
                this, cmt_input, rtBar);
        builder.setPositiveButton(R.string.submit, submitListener);

        // set cancel button
        CommentDialogCancelListener cancelListener = new CommentDialogCancelListener(this);
        builder.setNegativeButton(R.string.cancel, cancelListener);

        // show input dialog
        builder.show();
    }
}
