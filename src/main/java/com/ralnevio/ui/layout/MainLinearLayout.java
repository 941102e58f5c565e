/*
 * A LinearLayout whose background follows the app's theme id, with a static list of its live
 * instances. Outside the layout editor, each constructor adds the new instance to the shared list
 * and paints it for ChanceApplication.getThemeId(). Detaching from the window removes the instance
 * from the list and clears its background. setBackgroundStyle reapplies the same theme mapping to
 * any one layout, for example to each entry returned by getLayouts().
 */
package com.ralnevio.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralnevio.ui.R;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

import unnamed.MainLinearLayoutHandler;

public class MainLinearLayout extends LinearLayout {

    public static MainLinearLayoutHandler helper = new MainLinearLayoutHandler();
    /**
     * Shared by every instance: the constructors add to it and only onDetachedFromWindow removes
     * from it.
     */
    private static ArrayList<MainLinearLayout> layouts = new ArrayList<MainLinearLayout>();

    /**
     * Returns the live list itself, raw-typed, so callers see later additions and removals.
     */
    public static ArrayList getLayouts()
    {
        return layouts;
    }

    public static void setBackgroundStyle(MainLinearLayout layout, int themeId)
    {
        applyBackground(layout, themeId);
    }

    private MainLinearLayout selfLayout;

    public MainLinearLayout(Context context) {
        super(context);
        // In the editor preview, isInEditMode is true, so the preview skips registration and the
        // ChanceApplication lookup.
        if(!isInEditMode()) {
            this.selfLayout = this;
            layouts.add(selfLayout);
            applyBackground(selfLayout, ChanceApplication.getThemeId());
        }
    }

    public MainLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
            this.selfLayout = this;
            layouts.add(selfLayout);
            applyBackground(selfLayout, ChanceApplication.getThemeId());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // An IllegalStateException thrown while laying out children is printed and swallowed, so
        // the layout pass ends without rethrowing. Any other exception still propagates.
        try
        {
            super.onLayout(changed, l, t, r, b);
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, oldh, oldw, oldh);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // View does not override equals, so ArrayList.remove(Object) removes this exact instance.
        // Setting a null background then drops the reference to the drawable.
        layouts.remove(this);
        this.setBackground(null);
    }

    // 按主题编号设置背景，1000 为自定义背景
    private static void applyBackground(MainLinearLayout layout, int themeId) {
        // Any exception from loading a resource or the custom drawable is printed and swallowed,
        // so theming never aborts a constructor.
        try {
            switch (themeId) {

                case 1:

                    layout.setBackgroundResource(R.drawable.theme_bg_1);
                    break;

                case 2:
                    layout.setBackgroundResource(R.drawable.theme_bg_2);
                    break;

                case 3:
                    layout.setBackgroundResource(R.drawable.theme_bg_3);
                    break;

                case 4:
                    layout.setBackgroundResource(R.drawable.theme_bg_4);
                    break;

                case 5:
                    layout.setBackgroundResource(R.drawable.theme_bg_5);
                    break;

                case 1000:
                    // The drawable comes from ChanceApplication. View.setBackground accepts null
                    // and treats it as no background.
                    layout.setBackground(ChanceApplication.getBackgroundDrawable());
                    break;

                // Any id other than 1 to 5 or 1000, such as 0 or 7, falls back to the default
                // drawable.
                default:
                    layout.setBackgroundResource(R.drawable.theme_bg_default);
                    break;
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
}
