/*
 * Opens the comment list screen for the commodity shown in CommodityDetailFragment, passing that
 * commodity as the "info" parcelable extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.ui.shop.activity.BaseShopActivity;
import com.ralnevio.ui.shop.activity.CmdtCmtListActivity;
import com.ralnevio.ui.shop.fragment.CommodityDetailFragment;

public final class CommentListClickListener implements View.OnClickListener {
    private CommodityDetailFragment.SectionAdapter holder;

    public CommentListClickListener(CommodityDetailFragment.SectionAdapter holder) {
        this.holder = holder;
    }

    @Override public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", holder.fragment.getCommodity());
        // The host activity must be a BaseShopActivity, or this cast throws ClassCastException.
        BaseShopActivity activity = (BaseShopActivity) holder.fragment.getActivity();
        Intent intent = new Intent(activity, CmdtCmtListActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
