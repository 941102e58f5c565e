package com.ralnevio.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A card of the commodity detail page: a title above the card's own children and a "see more" link
 * below them.
 */
public class DetailCardLayout extends LinearLayout {
    private final TextView titleView;
    private final TextView seeMoreView;

    public DetailCardLayout(Context context) {
        this(context, null);
    }

    public DetailCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setVisibility(GONE);
        seeMoreView = new TextView(context);
        seeMoreView.setText(com.ralnevio.ui.R.string.detail_see_more);
        seeMoreView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(titleView, 0);
        addView(seeMoreView);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
        titleView.setVisibility(VISIBLE);
    }

    public void setCardTransparent() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setSeeMoreVisibility(boolean visible) {
        seeMoreView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSeeMoreOnClickListener(View.OnClickListener listener) {
        seeMoreView.setOnClickListener(listener);
    }
}
