/*
 * Sets a text view's typeface from an integer font code read from styled attribute index 0, using
 * an injected loader for fonts bundled as files. All constructors chain to the three-argument one,
 * which skips injection and attribute reading in edit mode. Codes 1, 2, 4 and 6 use platform
 * family names from API 16 and code 7 from API 17, falling back to bundled files on older devices;
 * codes 3, 5 and 8 always load files. Any other code, including the default 0, leaves the typeface
 * unchanged.
 */
package com.ralnevio.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralnevio.ui.home.ChanceApplication;

import javax.inject.Inject;
import unnamed.StyleableAttrs;
import unnamed.TypefaceLoader;

public class FontTextView extends TextView {
    /**
     * Filled in by the app component in the constructor, so it stays null in edit mode.
     */
    @Inject
    public TypefaceLoader mTypefaceManager;

    public FontTextView(Context context) {
        // Chaining makes the three-argument constructor the only place where setup happens.
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(!this.isInEditMode()) {
            ChanceApplication.getAppComponent().inject(this);
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.FontTextView);
            // A missing attribute gives 0, which matches no case and keeps the default typeface.
            int fontFamily = a.getInt(0, 0);
            this.setFont(fontFamily);
            a.recycle();
        }
    }

    public void setFont(int fontFamily) {
        // The loader is used only in branches that load a bundled file.
        TypefaceLoader manager = this.mTypefaceManager;
        Typeface typeface = null;
        switch (fontFamily) {
            case 1:
                // From API 16 the platform resolves these family names itself, so no file is
                // loaded.
                if(Build.VERSION.SDK_INT >= 16) {
                    typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
                } else {
                    typeface = manager.loadTypeface("Roboto-Light.ttf");
                }
                break;
            case 2:
                if(Build.VERSION.SDK_INT >= 16) {
                    typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
                } else {
                    typeface = manager.loadTypeface("RobotoCondensed-Regular.ttf");
                }
                break;
            case 3:
                typeface = manager.loadTypeface("RobotoCondensed-Light.ttf");
                break;
            case 4:
                if(Build.VERSION.SDK_INT >= 16) {
                    typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
                } else {
                    typeface = manager.loadTypeface("RobotoCondensed-Bold.ttf");
                }
                break;
            case 5:
                typeface = manager.loadTypeface("RobotoSlab-Regular.ttf");
                break;
            case 6:
                if(Build.VERSION.SDK_INT >= 16) {
                    typeface = Typeface.create("sans-serif", Typeface.NORMAL);
                } else {
                    typeface = manager.loadTypeface("Roboto-Regular.ttf");
                }
                break;
            case 7:
                // The thin family is checked against API 17 rather than 16.
                if(Build.VERSION.SDK_INT >= 17) {
                    typeface = Typeface.create("sans-serif-thin", Typeface.NORMAL);
                } else {
                    typeface = manager.loadTypeface("Roboto-Thin.ttf");
                }
                break;
            case 8:
                // As the last case it needs no break.
                typeface = manager.loadTypeface("Roboto-Medium.ttf");
        }

        // A null typeface, from an unknown code or from the loader returning null, leaves both the
        // typeface and the paint flags unchanged.
        if(typeface != null) {
            // Subpixel positioning is added to the existing flags, not in place of them, and only
            // when a typeface is applied.
            this.setPaintFlags(this.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            this.setTypeface(typeface);
        }
    }
}
