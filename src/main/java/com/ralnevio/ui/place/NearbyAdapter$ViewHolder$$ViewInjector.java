package com.ralnevio.ui.place;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import core.AvatarImageView;
import unnamed.InjectTarget;
import unnamed.Injection;
import core.StyledTextView;

/**
 * Fills ViewHolder fields by view id. Each id must exist in the team row layout, and the quoted
 * field name labels the error when it doesn't.
 */
public class NearbyAdapter$ViewHolder$$ViewInjector<T extends NearbyAdapter.ViewHolder> implements Injection.Injector {
    @Override
    public final void inject(Injection.ViewFinder finder, Object target, KeyEvent.Callback source) {
        NearbyAdapter.ViewHolder holder = (NearbyAdapter.ViewHolder) target;
        holder.mIvItemPlaceAvatar = ((AvatarImageView)Injection.ViewFinder.castView((View) finder.findRequiredView(source, 2131690645, "field 'mIvItemPlaceAvatar'")));
        holder.mTvItemPlaceNickname = ((StyledTextView)Injection.ViewFinder.castView((View) finder.findRequiredView(source, 2131690648, "field 'mTvItemPlaceNickname'")));
        holder.mTvPlaceItemSign = ((TextView)Injection.ViewFinder.castView((View) finder.findRequiredView(source, 2131690650, "field 'mTvPlaceItemSign'")));
        holder.mBtnJoinTeam = ((TextView)Injection.ViewFinder.castView((View) finder.findRequiredView(source, 2131690721, "field 'mBtnJoinTeam'")));
    }

    @Override
    public final void reset(InjectTarget target) {
        NearbyAdapter.ViewHolder holder = (NearbyAdapter.ViewHolder) (Object) target;
        holder.mIvItemPlaceAvatar = null;
        holder.mTvItemPlaceNickname = null;
        holder.mTvPlaceItemSign = null;
        holder.mBtnJoinTeam = null;
    }
}
