/*
 * Binds the four views of a nearby-group row to the fields of NearbyAdapter.ViewHolder, finding
 * each by its id in the row view and casting it to the field's type.
 */
package com.ralnevio.ui.place;

import android.view.KeyEvent;
import android.widget.TextView;

import com.ralnevio.R;
import com.ralnevio.ui.tools.MarqueeTextView;
import com.ralnevio.ui.widget.CircleImageView;

import unnamed.Injection;

public class NearbyAdapter$ViewHolder$$ViewInjector<T extends NearbyAdapter.ViewHolder> implements Injection.Injector {
    @Override
    public final void inject(Injection.ViewFinder finder, Object target, KeyEvent.Callback source) {
        // target is cast without a check, so it must be a NearbyAdapter.ViewHolder, and source is
        // the row searched for each id.
        NearbyAdapter.ViewHolder holder = (NearbyAdapter.ViewHolder) target;
        holder.mIvItemPlaceAvatar = ((CircleImageView)Injection.ViewFinder.castView(finder.findRequiredView(source, R.id.person_head, "field 'mIvItemPlaceAvatar'")));
        holder.mTvItemPlaceNickname = ((MarqueeTextView)Injection.ViewFinder.castView(finder.findRequiredView(source, R.id.person_name, "field 'mTvItemPlaceNickname'")));
        holder.mTvPlaceItemSign = ((TextView)Injection.ViewFinder.castView(finder.findRequiredView(source, R.id.tv_status, "field 'mTvPlaceItemSign'")));
        holder.mBtnJoinTeam = ((TextView)Injection.ViewFinder.castView(finder.findRequiredView(source, R.id.btn_join_team, "field 'mBtnJoinTeam'")));
    }

    /**
     * Clears every field that inject sets, so the holder no longer refers to the row's views.
     */
    public final void reset(T target) {
        NearbyAdapter.ViewHolder holder = target;
        holder.mIvItemPlaceAvatar = null;
        holder.mTvItemPlaceNickname = null;
        holder.mTvPlaceItemSign = null;
        holder.mBtnJoinTeam = null;
    }
}
