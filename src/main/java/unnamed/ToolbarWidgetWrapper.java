/*
 * Adapts a support Toolbar to the ToolbarControl interface. Title, subtitle, logo, icon,
 * navigation icon and custom view are kept in fields and pushed to the toolbar according to the
 * displayOptions bit mask. The constructor seeds this state from the toolbar and, when asked, from
 * the theme's ActionBar attributes. It then installs a NavigationClickListener, which reads
 * windowCallback, menuPrepared and title back from this object. setNavigationMode applies only the
 * mask bits that change.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.internal.widget.ScrollingTabContainerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.lang.ref.WeakReference;

public final class ToolbarWidgetWrapper
    implements ToolbarControl
{
    private ScrollingTabContainerView tabContainer;
    /**
     * Created on the first setMenuCallbacks call and reused on later calls.
     */
    private ActionMenuPresenter actionMenuPresenter;
    /**
     * Package-visible because NavigationClickListener reads it; a navigation click is forwarded
     * only when this is non-null and menuPrepared is true.
     */
    Window.Callback windowCallback;
    boolean menuPrepared;
    private int navigationIconResId = 0;
    private int navigationDescriptionResId = 0;
    Toolbar toolbar;
    /**
     * Read once by NavigationClickListener when it is built, and pushed to the toolbar when bit 8
     * turns on.
     */
    CharSequence title;
    private CharSequence subtitle;
    private boolean titleSet;
    /**
     * Takes precedence over navigationIcon in updateNavigationIcon.
     */
    private Drawable homeAsUpIndicator;
    private Drawable logo;
    private Drawable icon;
    /**
     * Attached to the toolbar only while bit 0x10 of displayOptions is set.
     */
    private View customView;
    /**
     * Single drawable loader for every resource id this wrapper resolves; assigned exactly once,
     * in either constructor branch.
     */
    private final DrawableManager drawableCache;
    /**
     * Bit 1 prefers the logo over the icon, bit 2 shows a logo slot at all, bit 4 enables the
     * navigation icon and its description, bit 8 shows title and subtitle, and 0x10 attaches the
     * custom view.
     */
    private int displayOptions;
    private CharSequence navigationDescription;
    private Drawable navigationIcon;

    /**
     * flag chooses whether the theme's ActionBar attributes are read; the byte parameter is never
     * used.
     */
    private ToolbarWidgetWrapper(Toolbar toolbar1, boolean flag, byte ignored)
    {
        toolbar = toolbar1;
        title = toolbar1.ᐝ;
        subtitle = toolbar1.ʻ;
        boolean flag1;
        Drawable drawable;
        if (title != null)
            flag1 = true;
        else
            flag1 = false;

        // True when the toolbar already had a title; from then on setTitle leaves the title alone.
        titleSet = flag1;
        if (toolbar1.ˋ != null)
            drawable = toolbar1.ˋ.getDrawable();
        else
            drawable = null;

        homeAsUpIndicator = drawable;
        if (flag)
        {
            Context context = toolbar1.getContext();
            // No AttributeSet is passed, so values come only from the theme and the given default
            // style attribute; the array is recycled at the end of this branch.
            TintTypedArray tintArray = new TintTypedArray(context, context.obtainStyledAttributes(null, AppStyleAttrs.ActionBar, 2130772173, 0));
            CharSequence sequence = tintArray.typedArray.getText(AppStyleAttrs.ActionBar_title);
            if (!TextUtils.isEmpty(sequence))
            {
                titleSet = true;
                title = sequence;
                if ((displayOptions & 8) != 0)
                    toolbar.setTitle(sequence);
            }
            sequence = tintArray.typedArray.getText(AppStyleAttrs.ActionBar_subtitle);
            if (!TextUtils.isEmpty(sequence))
            {
                subtitle = sequence;
                if ((displayOptions & 8) != 0)
                    toolbar.setSubtitle(sequence);
            }
            Drawable drawable1 = tintArray.getDrawable(AppStyleAttrs.ActionBar_logo);
            if (drawable1 != null)
            {
                logo = drawable1;
                updateLogo();
            }
            Drawable drawable2 = tintArray.getDrawable(AppStyleAttrs.ActionBar_icon);
            // The style icon is taken only when toolbar.ˋ yielded no drawable at the start of
            // construction, which is what homeAsUpIndicator holds at this point.
            if (homeAsUpIndicator == null && drawable2 != null)
            {
                icon = drawable2;
                updateLogo();
            }
            Drawable drawable3 = tintArray.getDrawable(AppStyleAttrs.ActionBar_homeAsUpIndicator);
            if (drawable3 != null)
            {
                homeAsUpIndicator = drawable3;
                updateNavigationIcon();
            }
            // Goes through setNavigationMode so that only bits differing from the current mask
            // trigger updates.
            setNavigationMode(tintArray.typedArray.getInt(AppStyleAttrs.ActionBar_displayOptions, 0));
            int layoutId;
            if ((layoutId = tintArray.typedArray.getResourceId(AppStyleAttrs.ActionBar_customNavigationLayout, 0)) != 0)
            {
                View view = LayoutInflater.from(toolbar.getContext()).inflate(layoutId, toolbar, false);
                // Detaches any custom view already shown before replacing it, so the old one does
                // not stay in the toolbar.
                if (customView != null && (displayOptions & 0x10) != 0)
                    toolbar.removeView(customView);

                customView = view;
                if (customView != null && (displayOptions & 0x10) != 0)
                    toolbar.addView(customView);

                // If 0x10 was already set, the XOR is zero and nothing is added again; otherwise
                // setNavigationMode adds the new view, so it is attached once either way.
                setNavigationMode(displayOptions | 0x10);
            }
            int heightAttr;
            // getLayoutDimension returns -1 or -2 for match_parent and wrap_content, and 0 when
            // the attribute is absent, so only an explicit size such as 56dp in pixels changes the
            // height.
            if ((heightAttr = tintArray.typedArray.getLayoutDimension(AppStyleAttrs.ActionBar_height, 0)) > 0)
            {
                ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
                layoutParams.height = heightAttr;
                toolbar.setLayoutParams(layoutParams);
            }
            int insetStart = tintArray.typedArray.getDimensionPixelOffset(AppStyleAttrs.ActionBar_contentInsetStart, -1);
            int insetEnd = tintArray.typedArray.getDimensionPixelOffset(AppStyleAttrs.ActionBar_contentInsetEnd, -1);
            // -1 marks an unset inset. If either inset is set, both are applied with the unset one
            // clamped to 0. For example, start 16 and end -1 give (16, 0).
            if (insetStart >= 0 || insetEnd >= 0)
                toolbar.setContentInsetsRelative(Math.max(insetStart, 0), Math.max(insetEnd, 0));

            int styleId;
            if ((styleId = tintArray.typedArray.getResourceId(AppStyleAttrs.ActionBar_titleTextStyle, 0)) != 0)
                toolbar.setTitleTextAppearance(toolbar.getContext(), styleId);

            if ((styleId = tintArray.typedArray.getResourceId(AppStyleAttrs.ActionBar_subtitleTextStyle, 0)) != 0)
                toolbar.setSubtitleTextAppearance(toolbar.getContext(), styleId);

            int dim;
            if ((dim = tintArray.typedArray.getResourceId(AppStyleAttrs.ActionBar_popupTheme, 0)) != 0)
                toolbar.setPopupTheme(dim);

            // Recycling has to follow the last attribute read. The drawable cache does not depend
            // on the array, so it is fetched afterwards, and created here if no drawable load
            // created it.
            tintArray.typedArray.recycle();
            if (tintArray.drawableCache == null)
                tintArray.drawableCache = DrawableManager.getInstance(tintArray.context);

            drawableCache = tintArray.drawableCache;
        }
        else
        {
            byte byte0;
            if (toolbar.ˋ != null)
                drawable = toolbar.ˋ.getDrawable();
            else
                drawable = null;

            // 15 is bits 1, 2, 4 and 8; 11 drops bit 4, so the navigation icon bit is on only when
            // toolbar.ˋ already yields a drawable.
            if (drawable != null)
                byte0 = 15;
            else
                byte0 = 11;

            displayOptions = byte0;
            drawableCache = DrawableManager.getInstance(toolbar1.getContext());
        }
        // navigationDescriptionResId starts at 0, so this block runs on every construction; the
        // string is applied only when toolbar.ˋ has no content description yet.
        if (2131165186 != navigationDescriptionResId)
        {
            navigationDescriptionResId = 2131165186;
            if (TextUtils.isEmpty(toolbar.ˋ != null ? toolbar.ˋ.getContentDescription() : null))
            {
                int i = navigationDescriptionResId;
                if (i == 0)
                    navigationDescription = null;
                else
                    navigationDescription = toolbar.getContext().getString(i);

                updateNavigationDescription();
            }
        }

        // navigationDescription is then replaced by the content description toolbar.ˋ now reports,
        // or by null when toolbar.ˋ is null.
        if (toolbar.ˋ != null)
            navigationDescription = toolbar.ˋ.getContentDescription();
        else
            navigationDescription = null;

        // navigationIcon starts null, so a non-null default from resource 2130837523 is always
        // stored and pushed; it appears only with bit 4 set and no homeAsUpIndicator.
        Drawable defaultNavigationIcon = drawableCache.loadDrawable(2130837523, false);
        if (navigationIcon != defaultNavigationIcon)
        {
            navigationIcon = defaultNavigationIcon;
            updateNavigationIcon();
        }
        // Installed last because the listener's constructor copies title, which must be final by
        // then.
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    }

    public ToolbarWidgetWrapper(Toolbar toolbar1, boolean flag)
    {
        this(toolbar1, flag, (byte)0);
    }

    public final Toolbar getToolbar()
    {
        return toolbar;
    }

    public final Context getContext()
    {
        return toolbar.getContext();
    }

    /**
     * True only when toolbar.ʽ and its ˊ are both non-null, the same chain that collapseActionView
     * follows.
     */
    public final boolean hasOverflowMenu()
    {
        return toolbar.ʽ != null && toolbar.ʽ.ˊ != null;
    }

    public final void collapseActionView()
    {
        MenuItemImpl menuItemImpl;
        if (toolbar.ʽ == null)
        {
            menuItemImpl = null;
        }
        else
        {
            menuItemImpl = toolbar.ʽ.ˊ;
        }
        if (menuItemImpl != null)
            menuItemImpl.collapseActionView();
    }

    public final void setWindowCallbackHandle(Window.Callback callback)
    {
        windowCallback = callback;
    }

    /**
     * Ignored once titleSet is true, which happens when the toolbar had a title at construction,
     * the style supplied one, or setSubtitle ran.
     */
    public final void setTitle(CharSequence c)
    {
        if (!titleSet)
        {
            title = c;
            if ((displayOptions & 8) != 0)
                toolbar.setTitle(c);
        }
    }

    public final void setSubtitle(CharSequence c)
    {
        titleSet = true;
        title = c;
        if ((displayOptions & 8) != 0)
            toolbar.setTitle(c);
    }

    /**
     * Fills the icon slot; id 0 clears it instead of loading. What shows is still decided by
     * updateLogo and displayOptions.
     */
    public final void setNavigationIcon(int i)
    {
        if (i != 0)
        {
            icon = drawableCache.loadDrawable(i, false);
        }
        else
        {
            icon = null;
        }
        updateLogo();
    }

    public final void setLogo(Drawable drawable)
    {
        icon = drawable;
        updateLogo();
    }

    /**
     * Fills the logo slot that updateLogo prefers when bit 1 is set; id 0 clears it.
     */
    public final void setIconResource(int i)
    {
        if (i != 0)
        {
            logo = drawableCache.loadDrawable(i, false);
        }
        else
        {
            logo = null;
        }
        updateLogo();
    }

    /**
     * With bit 2 clear, the toolbar logo is set to null. For example, mask 3 with a null logo and
     * an icon shows the icon, and mask 2 shows the icon even when a logo exists.
     */
    private void updateLogo()
    {
        Drawable drawable = null;
        if ((displayOptions & 2) != 0)
        {
            if ((displayOptions & 1) != 0)
            {
                if (logo != null)
                {
                    drawable = logo;
                } else
                {
                    drawable = icon;
                }
            } else
            {
                drawable = icon;
            }
        }
        toolbar.setLogo(drawable);
    }

    /**
     * Returns true only when the toolbar is VISIBLE (0), toolbar.ˊ is non-null and its ˋ is set;
     * the negated flag reduces to that conjunction.
     */
    public final boolean hasLogo()
    {
        boolean flag = true;
        boolean flag1;
        if (toolbar.getVisibility() != 0 || toolbar.ˊ == null || !(toolbar.ˊ.ˋ))
            flag1 = flag;
        else
            flag1 = false;

        return !flag1;
    }

    /**
     * True only when toolbar.ˊ.ˎ.ˍ.popup exists and is showing; a null anywhere along that chain
     * yields false.
     */
    public final boolean hasExpandedActionView()
    {
        boolean flag = false;
        int i;
        if (toolbar.ˊ != null && toolbar.ˊ.ˎ != null)
        {
            ActionMenuPresenter actionmenupresenter = toolbar.ˊ.ˎ;
            if (actionmenupresenter.ˍ != null && actionmenupresenter.ˍ.popup != null && actionmenupresenter.ˍ.popup.isShowing())
            {
                i = 1;
            } else
            {
                i = 0;
            }
        } else
        {
            i = 0;
        }
        if (i != 0)
        {
            flag = true;
        }
        return flag;
    }

    /**
     * Like hasExpandedActionView, but also true whenever the presenter's ـ field is non-null, even
     * with no popup showing.
     */
    public final boolean canShowOverflowMenu()
    {
        boolean flag = false;
        ActionMenuPresenter actionmenupresenter;
        int i;
        if (toolbar.ˊ != null && toolbar.ˊ.ˎ != null)
        {
            actionmenupresenter = toolbar.ˊ.ˎ;
            if (actionmenupresenter.ـ != null)
            {
                i = 1;
            } else
            if (actionmenupresenter.ˍ != null && actionmenupresenter.ˍ.popup != null && actionmenupresenter.ˍ.popup.isShowing())
            {
                i = 1;
            } else
            {
                i = 0;
            }
        } else
        {
            i = 0;
        }
        if (i != 0)
        {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns the presenter's ˋ() result, or false when toolbar.ˊ or its ˎ is null.
     */
    public final boolean isOverflowMenuShown()
    {
        boolean flag = false;
        boolean flag1;
        if (toolbar.ˊ != null && toolbar.ˊ.ˎ != null && toolbar.ˊ.ˎ.ˋ())
        {
            flag1 = true;
        } else
        {
            flag1 = false;
        }
        if (flag1)
        {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns the presenter's ˎ() result, or false when toolbar.ˊ or its ˎ is null.
     */
    public final boolean isTitleTruncated()
    {
        boolean flag = false;
        boolean flag1;
        if (toolbar.ˊ != null && toolbar.ˊ.ˎ != null && toolbar.ˊ.ˎ.ˎ())
        {
            flag1 = true;
        } else
        {
            flag1 = false;
        }
        if (flag1)
        {
            flag = true;
        }
        return flag;
    }

    /**
     * Only sets menuPrepared, which lets NavigationClickListener forward clicks; nothing in this
     * class sets it back to false.
     */
    public final void clearMenu()
    {
        menuPrepared = true;
    }

    /**
     * Later calls reuse the presenter and only replace its callback. menu must be a MenuHolder, or
     * the cast throws ClassCastException.
     */
    public final void setMenuCallbacks(Menu menu, MenuPresenter.Callback callback)
    {
        if (actionMenuPresenter == null)
        {
            actionMenuPresenter = new ActionMenuPresenter(toolbar.getContext());
            actionMenuPresenter.ʻ = R.id.action_menu_presenter;
        }
        actionMenuPresenter.ˏ = callback;
        toolbar.setMenu((MenuHolder)menu, actionMenuPresenter);
    }

    /**
     * Skipped entirely when the toolbar has no ˊ or presenter; the ˑ field is dismissed only when
     * it is non-null.
     */
    public final void dismissPopupMenus()
    {
        if (toolbar.ˊ != null && toolbar.ˊ.ˎ != null)
        {
            ActionMenuPresenter actionmenupresenter = toolbar.ˊ.ˎ;
            actionmenupresenter.ˎ();
            if (actionmenupresenter.ˑ != null)
                actionmenupresenter.ˑ.dismiss();
        }
    }

    public final int getDisplayOptions()
    {
        return displayOptions;
    }

    /**
     * j holds the changed bits. For example, going from 11 to 15 gives j 4 with bit 4 now on, so
     * only the navigation icon and description are refreshed; passing the current mask gives j 0
     * and does nothing.
     */
    public final void setNavigationMode(int i)
    {
        int j = displayOptions ^ i;
        // Assigned before the updates run, because updateNavigationIcon,
        // updateNavigationDescription and updateLogo all read displayOptions.
        displayOptions = i;
        if (j != 0)
        {
            if ((j & 4) != 0)
                if ((i & 4) != 0)
                {
                    updateNavigationIcon();
                    updateNavigationDescription();
                } else
                {
                    toolbar.setNavigationIcon(null);
                }
            // Mask 3 covers bits 1 and 2, and either one changes which drawable updateLogo picks.
            if ((j & 3) != 0)
                updateLogo();
            if ((j & 8) != 0)
                if ((i & 8) != 0)
                {
                    toolbar.setTitle(title);
                    toolbar.setSubtitle(subtitle);
                } else
                {
                    toolbar.setTitle(null);
                    toolbar.setSubtitle(null);
                }
            // With no custom view the 0x10 bit still changes in the mask, but nothing is added or
            // removed.
            if ((j & 0x10) != 0 && customView != null)
                if ((i & 0x10) != 0)
                    toolbar.addView(customView);
                else
                    toolbar.removeView(customView);

        }
    }

    public final void saveHierarchyState()
    {
        tabContainer = null;
    }

    public final void restoreHierarchyState()
    {
        toolbar.setCollapsible(false);
    }

    /**
     * 8 and 0 are the values of View.GONE and View.VISIBLE: the toolbar's alpha is animated to 0
     * or to 1, with a listener tied to this wrapper; any other value does nothing.
     */
    public final void setCustomViewResource(int i)
    {
        if (i == 8)
            ViewCompatHelper.animate(toolbar).alpha(0.0F).setListener(new FadeOutListener(this));
        else
        if (i == 0)
            ViewCompatHelper.animate(toolbar).alpha(1.0F).setListener(new FadeInListener(this));
    }

    /**
     * Does nothing unless bit 4 is set; a null or empty description falls back to
     * navigationDescriptionResId, passed as a resource id.
     */
    private void updateNavigationDescription()
    {
        if ((displayOptions & 4) != 0)
        {
            if (TextUtils.isEmpty(navigationDescription))
            {
                toolbar.setNavigationContentDescription(navigationDescriptionResId);
                return;
            }
            toolbar.setNavigationContentDescription(navigationDescription);
        }
    }

    /**
     * Needs bit 4. homeAsUpIndicator wins over navigationIcon, and if both are null the toolbar's
     * navigation icon is cleared.
     */
    private void updateNavigationIcon()
    {
        if ((displayOptions & 4) != 0)
        {
            Toolbar toolbar1 = toolbar;
            Drawable drawable;
            if (homeAsUpIndicator != null)
            {
                drawable = homeAsUpIndicator;
            } else
            {
                drawable = navigationIcon;
            }
            toolbar1.setNavigationIcon(drawable);
        }
    }

    public final void setBackgroundDrawable(ColorDrawable colordrawable)
    {
        toolbar.setBackgroundDrawable(colordrawable);
    }

    public final int getNavigationMode()
    {
        return toolbar.getHeight();
    }

    public final void beginActionMode(MenuCallbacks actionbarmenucallbacks, MenuCallbacks.Callback callback)
    {
        toolbar.setMenuCallbacks(actionbarmenucallbacks, callback);
    }

    /**
     * When toolbar1.ˊ.ˊ is null, toolbar.ʽ is created if absent and registered with the menu; the
     * menu's presenter list holds it only through a WeakReference.
     */
    public final MenuHolder getMenuHolder()
    {
        Toolbar toolbar1 = toolbar;
        toolbar1.ˊ();
        if (toolbar1.ˊ.ˊ == null)
        {
            MenuHolder menuholder = (MenuHolder)toolbar1.ˊ.ˋ();
            if (toolbar1.ʽ == null)
                toolbar1.ʽ = toolbar1. new if_((byte)0);
            toolbar1.ˊ.setExpandedActionViewsExclusive(true);
            MenuPresenter menupresenter = toolbar1.ʽ;
            Context context = toolbar1.ˏ;
            menuholder.presenters.add(new WeakReference(menupresenter));
            menupresenter.ˊ(context, menuholder);
            menuholder.presentersChanged = true;
        }
        return toolbar1.ˊ.ˋ();
    }
}
