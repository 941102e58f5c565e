/*
 * Loads drawables by resource ID and tints those whose ID falls in one of several fixed groups,
 * using colors resolved from the theme of the Context the manager belongs to. getDrawable is the
 * static entry: it sends grouped IDs through the per-Context instance from getInstance and all
 * others straight to ResourceDrawables. loadDrawable first asks getTintList for a state-aware tint
 * list, cached per ID, and otherwise falls back to tintDrawable, which applies one fixed color
 * filter. Every color filter, including those from applyTint, comes from a small LRU cache shared
 * by all managers and keyed by color and mode.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class DrawableManager {
    public static final boolean isPreLollipop = Build.VERSION.SDK_INT < 21;
    /**
     * Mode used whenever setColorFilterWithCache receives null, as it does from tintDrawable for
     * every group except the check group.
     */
    private static final PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    /**
     * Keys are held weakly, so a manager can be collected along with its Context; that only works
     * because the manager keeps just a WeakReference back, since a strong one from the value would
     * keep its own key reachable.
     */
    private static final WeakHashMap<Context, DrawableManager> instances = new WeakHashMap<>();
    /**
     * Shared by all managers, because a PorterDuffColorFilter depends only on color and mode and
     * not on any Context.
     */
    private static final ColorFilterCache colorFilterCache = new ColorFilterCache();
    /**
     * IDs that tintDrawable filters with the color of attribute 2130772239 in the default mode.
     */
    private static final int[] tintIdsSmall = {
        2130837561, 
        2130837559, 
        2130837504};
    /**
     * IDs that getTintList tints with the state list resolved from attribute 2130772239;
     * tintDrawable has no branch for them.
     */
    private static final int[] tintIdsPrimary = {
        2130837523, 
        2130837526, 
        2130837533, 
        2130837525, 
        2130837524, 
        2130837532, 
        2130837527, 
        2130837528, 
        2130837531, 
        2130837530, 
        2130837529, 
        2130837534};
    /**
     * IDs that tintDrawable filters with the color of attribute 2130772240.
     */
    private static final int[] tintIdsEdit = {
        2130837558, 
        2130837560, 
        2130837519, 
        2130837557};
    /**
     * IDs that tintDrawable filters with android.R.attr.colorBackground in MULTIPLY mode.
     */
    private static final int[] tintIdsCheck = {
        2130837549, 
        2130837517, 
        2130837548};
    /**
     * IDs that get createDefaultTintList, unless one of getTintList's special cases matches the ID
     * first.
     */
    private static final int[] tintIdsAccent = {
        2130837522, 
        2130837555, 
        2130837562, 
        2130837551, 
        2130837552, 
        2130837550, 
        2130837554, 
        2130837553, 
        2130837509, 
        2130837505};
    /**
     * IDs that getTintList tints with createColoredTintList.
     */
    private static final int[] tintIdsBar = {
        2130837506, 2130837510};
    /**
     * Tint lists per drawable ID for this manager, created on the first store; only non-null lists
     * go in.
     */
    private SparseArray<ColorStateList> tintListCache;
    /**
     * Built on first use by createDefaultTintList and then shared by every accent-group ID of this
     * manager.
     */
    private ColorStateList defaultTintList;
    private final WeakReference<Context> contextRef;
    
    /**
     * Each loop's break leaves only that loop, so every group is scanned, but any single match is
     * enough and the scan order doesn't change the result. IDs outside all groups come back from
     * ResourceDrawables with no tint at all.
     */
    public static Drawable getDrawable(Context context, int drawId) {
    	
    	boolean tint = false;
    	
        for(int drawIdPrimary: tintIdsPrimary) {
            if(drawIdPrimary == drawId) {
                tint = true;
                break;
            }
        }
        
        for (int drawIdSmall: tintIdsSmall) {
            if (drawIdSmall == drawId) {
            	tint = true;
            	break;
            }
        }

        for (int drawIdEdit: tintIdsEdit) {
            if (drawIdEdit == drawId) {
                tint = true;
                break;
            }
        }

        for (int drawIdAccent: tintIdsAccent) {
            if (drawIdAccent == drawId) {
                tint = true;
                break;
            }
        }

        for (int drawIdCheck: tintIdsCheck) {
            if (drawIdCheck == drawId) {
                tint = true;
                break;
            }
        }

        for (int drawIdBar: tintIdsBar) {
            if (drawIdBar == drawId) {
                tint = true;
                break;
            }
        }

        // 2130837518 sits in no group; loadDrawable builds it as a layer of two other tinted
        // drawables.
        if (drawId == 2130837518) {
        	tint = true;
        }
        
        if (tint) {
            // savable is false, so the drawable comes back even when no tint could be applied.
            return DrawableManager.getInstance(context).loadDrawable(drawId, false);
        } else {
            return ResourceDrawables.getDrawable(context, drawId);
        }
    }
    
    /**
     * WeakHashMap compares keys with equals, so each distinct Context gets its own manager and
     * tint-list cache, created on first request and reused after.
     */
    public static DrawableManager getInstance(Context context) {
        DrawableManager manager = instances.get(context);
        if(manager == null) {
            manager = new DrawableManager(context);
            instances.put(context, manager);
        }

        return manager;
    }

    private DrawableManager(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Returns null if the Context has been collected or the resource gives null. A tint list from
     * getTintList takes precedence; otherwise tintDrawable tries a plain color filter, and savable
     * true turns a drawable that got no tint into null.
     */
    public final Drawable loadDrawable(int drawId, boolean savable) {
        Context context = contextRef.get();
        if(context == null) {
            return null;
        }

        Drawable drawable = ResourceDrawables.getDrawable(context, drawId);
        if(drawable != null) {
            if(Build.VERSION.SDK_INT >= 8) {
                // mutate gives this drawable its own state, so the tint or filter set below
                // doesn't carry over to other drawables loaded from the same resource.
                drawable = drawable.mutate();
            }

            ColorStateList colorList = getTintList(drawId);
            if(colorList != null) {
                drawable = DrawableTintHelper.wrap(drawable);
                DrawableTintHelper.setTintList(drawable, colorList);
                PorterDuff.Mode tintMode = null;
                // Only 2130837553, which getTintList gives createCheckableTintList, switches to
                // MULTIPLY; other wrapped drawables keep the mode DrawableTintHelper leaves them
                // with.
                if(drawId == 2130837553) {
                    tintMode = PorterDuff.Mode.MULTIPLY;
                }

                if(tintMode != null) {
                    DrawableTintHelper.setTintMode(drawable, tintMode);
                }
            } else if(drawId == 2130837518) {
                // 2130837518 gets no tint list, so it lands here: the drawable just loaded is
                // dropped for a LayerDrawable of 2130837517 (check group, colorBackground in
                // MULTIPLY) below 2130837519 (edit group, attribute 2130772240), each tinted by
                // its own recursive call.
                return new LayerDrawable(new Drawable[]{loadDrawable(2130837517, false), loadDrawable(2130837519, false)});
            } else if(!tintDrawable(drawId, drawable) && savable) {
                drawable = null;
            }
        }

        return drawable;
    }

    /**
     * Picks the first group that matches, in the order small, edit, check, then the single ID
     * 2130837537, and sets one color filter with no state handling. Returns true only on a match;
     * on false the drawable is left untouched, which also happens once the Context is gone.
     */
    public final boolean tintDrawable(int drawId, Drawable drawable) {
        Context context = contextRef.get();
        if(context == null) {
            return false;
        }

        int colorAttr = 0;
        boolean found = false;
        PorterDuff.Mode tintMode = null;
        // -1 means leave the drawable's alpha as it is; only 2130837537 changes it.
        int alpha = -1;
        for (int drawIdSmall: tintIdsSmall) {
            if(drawIdSmall == drawId) {
            	colorAttr = 2130772239;
            	found = true;
            	break;
            }
        }
        
        if (!found) {
            for (int drawIdEdit: tintIdsEdit) {
                if(drawIdEdit == drawId) {
                	colorAttr = 2130772240;
                	found = true;
                	break;
                }
            }
        }
        
        if (!found) {
            for (int drawIdCheck: tintIdsCheck) {
                if(drawIdCheck == drawId) {
                	colorAttr = android.R.attr.colorBackground;
                	found = true;
                	tintMode = PorterDuff.Mode.MULTIPLY;
                	break;
                }
            }
        }
        
        if (!found && drawId == 2130837537) {
        	colorAttr = android.R.attr.colorForeground;
        	found = true;
        	// Math.round(40.8F) gives 41, on the 0 to 255 scale that Drawable.setAlpha takes.
        	alpha = Math.round(40.8F);
        }
        
        if (found) {
            // A null tintMode becomes SRC_IN inside setColorFilterWithCache; only the check group
            // passes MULTIPLY.
            setColorFilterWithCache(drawable, ColorStateResources.resolveColor(context, colorAttr), tintMode);
            if (alpha != -1) {
                drawable.setAlpha(alpha);
            }
            
            return true;
        }

        return false;
    }

    /**
     * A cache hit returns at once. On a miss, special IDs are tried before group membership, so
     * 2130837522, though listed in tintIdsAccent, gets createButtonTintList and not
     * createDefaultTintList. A null result is not cached, so IDs without a tint repeat every scan
     * on each call.
     */
    public final ColorStateList getTintList(int drawId) {
        Context context = contextRef.get();
        if(context == null) {
            return null;
        }

        ColorStateList colorList = null;
        if(tintListCache != null) {
            colorList = this.tintListCache.get(drawId);
        }

        ColorStateList listToCache = colorList;
        if(colorList == null) {
            if(drawId == 2130837522) {
                colorList = createButtonTintList(context);
            } else if(drawId == 2130837554) {
                colorList = createFadedTintList(context);
            } else if(drawId == 2130837553) {
                colorList = createCheckableTintList(context);
            } else if(drawId == 2130837509 || drawId == 2130837505) {
                colorList = createSwitchThumbTintList(context);
            } else if(drawId == 2130837551 || drawId == 2130837552) {
                colorList = createEditTextTintList(context);
            }

            int[] match;
            int size;
            int index;
            boolean contains = false;
            boolean contains2 = false;
            // The group fallback runs primary, then accent, then bar, and the first group that
            // matches decides the list.
            if(colorList == null) {
            	match = tintIdsPrimary;
                size = match.length;

                for(index = 0; index < size; ++index) {
                    if(match[index] == drawId) {
                        contains = true;
                        break;
                    }
                }

                if(contains) {
                    colorList = ColorStateResources.resolveColorStateList(context, 2130772239);
                } else {
                    match = tintIdsAccent;
                    size = match.length;

                    for(index = 0; index < size; ++index) {
                        if(match[index] == drawId) {
                            contains2 = true;
                            break;
                        }
                    }

                    if(contains2) {
                        colorList = createDefaultTintList(context);
                    } else {
                        for(int barId: tintIdsBar) {
                            if(barId == drawId) {
                                contains2 = true;
                                break;
                            }
                        }

                        if(contains2) {
                            colorList = createColoredTintList(context);
                        }
                    }
                }
            }

            listToCache = colorList;
            if(colorList != null) {
                if(tintListCache == null) {
                    tintListCache = new SparseArray<>();
                }

                // append is SparseArray's fast path for rising keys and falls back to an ordinary
                // insert otherwise, so IDs may be cached in any order.
                tintListCache.append(drawId, colorList);
                listToCache = colorList;
            }
        }

        return listToCache;
    }

    /**
     * ColorStateList takes the first entry whose state set matches, so disabled beats pressed,
     * focused and the rest, and STATE_EMPTY, which matches any state, has to stay last as the
     * fallback. For example, a drawable both pressed and disabled gets colors[0].
     */
    private ColorStateList createDefaultTintList(Context context) {
        if (defaultTintList == null) {
        	int alphaBg = ColorStateResources.resolveColor(context, 2130772239);
        	int accentColor = ColorStateResources.resolveColor(context, 2130772240);
            int[][] colorStates = new int[7][];
            int[] colors = new int[7];
        	colorStates[0] = ColorStateResources.STATE_DISABLED;
        	colors[0] = ColorStateResources.resolveThemeColor(context, 2130772239);
        	colorStates[1] = ColorStateResources.STATE_PRESSED;
        	colors[1] = accentColor;
        	colorStates[2] = ColorStateResources.STATE_FOCUSED;
        	colors[2] = accentColor;
        	colorStates[3] = ColorStateResources.STATE_HOVERED;
        	colors[3] = accentColor;
        	colorStates[4] = ColorStateResources.STATE_SELECTED;
        	colors[4] = accentColor;
        	colorStates[5] = ColorStateResources.STATE_ACTIVATED;
        	colors[5] = accentColor;
        	colorStates[6] = ColorStateResources.STATE_EMPTY;
        	colors[6] = alphaBg;
        	defaultTintList = new ColorStateList(colorStates, colors);
        }
        
        return defaultTintList;
    }

    /**
     * Disabled comes first, selected takes attribute 2130772240, and any other state takes
     * 2130772239. A new list is built on each call; getTintList caches it per ID.
     */
    private static ColorStateList createColoredTintList(Context context) {
        ColorStateList colorList = new ColorStateList(new int[][]{ColorStateResources.STATE_DISABLED, ColorStateResources.STATE_SELECTED, ColorStateResources.STATE_EMPTY}, new int[]{ColorStateResources.resolveThemeColor(context, 2130772239), ColorStateResources.resolveColor(context, 2130772240), ColorStateResources.resolveColor(context, 2130772239)});
        return colorList;
    }

    /**
     * Same three states as createColoredTintList, with colors from resolveColorWithAlpha at factor
     * 0.1 for disabled and 0.3 for selected and for the default.
     */
    private static ColorStateList createFadedTintList(Context context) {
        ColorStateList colorList = new ColorStateList(new int[][]{ColorStateResources.STATE_DISABLED, ColorStateResources.STATE_SELECTED, ColorStateResources.STATE_EMPTY}, new int[]{ColorStateResources.resolveColorWithAlpha(context, android.R.attr.colorForeground, 0.1F), ColorStateResources.resolveColorWithAlpha(context, 2130772240, 0.3F), ColorStateResources.resolveColorWithAlpha(context, android.R.attr.colorForeground, 0.3F)});
        return colorList;
    }

    /**
     * If attribute 2130772243 resolves to a stateful list, the disabled color comes from that list
     * (0 if it has none for that state) and so does its default; otherwise both are resolved as
     * single colors from the same attribute. Selected always takes attribute 2130772240.
     */
    private static ColorStateList createCheckableTintList(Context context) {
        int[][] colorStates = new int[3][];
        int[] colors = new int[3];
        ColorStateList stateList = ColorStateResources.resolveColorStateList(context, 2130772243);
        if(stateList != null && stateList.isStateful()) {
            colorStates[0] = ColorStateResources.STATE_DISABLED;
            colors[0] = stateList.getColorForState(colorStates[0], 0);
            colorStates[1] = ColorStateResources.STATE_SELECTED;
            colors[1] = ColorStateResources.resolveColor(context, 2130772240);
            colorStates[2] = ColorStateResources.STATE_EMPTY;
            colors[2] = stateList.getDefaultColor();
        } else {
            colorStates[0] = ColorStateResources.STATE_DISABLED;
            colors[0] = ColorStateResources.resolveThemeColor(context, 2130772243);
            colorStates[1] = ColorStateResources.STATE_SELECTED;
            colors[1] = ColorStateResources.resolveColor(context, 2130772240);
            colorStates[2] = ColorStateResources.STATE_EMPTY;
            colors[2] = ColorStateResources.resolveColor(context, 2130772243);
        }

        return new ColorStateList(colorStates, colors);
    }

    /**
     * Checked takes attribute 2130772239 and the default takes 2130772240; getTintList uses this
     * list only for 2130837522.
     */
    private static ColorStateList createButtonTintList(Context context) {
        ColorStateList colorList = new ColorStateList(new int[][]{ColorStateResources.STATE_DISABLED, ColorStateResources.STATE_CHECKED, ColorStateResources.STATE_EMPTY}, new int[]{ColorStateResources.resolveThemeColor(context, 2130772239), ColorStateResources.resolveColor(context, 2130772239), ColorStateResources.resolveColor(context, 2130772240)});
        return colorList;
    }

    /**
     * Hovered and pressed share one color, blended from the colors of attributes 2130772241 and
     * 2130772242 by BngLoadTask.ColorBlendHelper.blend; the default is 2130772242's color.
     * getTintList uses it for 2130837509 and 2130837505.
     */
    private static ColorStateList createSwitchThumbTintList(Context context) {
        int accentColor = ColorStateResources.resolveColor(context, 2130772242);
        int alpha = ColorStateResources.resolveColor(context, 2130772241);
        ColorStateList colorlist = new ColorStateList(new int[][]{ColorStateResources.STATE_DISABLED, ColorStateResources.STATE_HOVERED, ColorStateResources.STATE_PRESSED, ColorStateResources.STATE_EMPTY}, new int[]{ColorStateResources.resolveThemeColor(context, 2130772242), BngLoadTask.ColorBlendHelper.blend(alpha, accentColor), BngLoadTask.ColorBlendHelper.blend(alpha, accentColor), accentColor});
        return colorlist;
    }

    /**
     * Builds the same states and colors as createButtonTintList; getTintList uses it for
     * 2130837551 and 2130837552.
     */
    private static ColorStateList createEditTextTintList(Context context) {
        ColorStateList colorList = new ColorStateList(new int[][]{ColorStateResources.STATE_DISABLED, ColorStateResources.STATE_CHECKED, ColorStateResources.STATE_EMPTY}, new int[]{ColorStateResources.resolveThemeColor(context, 2130772239), ColorStateResources.resolveColor(context, 2130772239), ColorStateResources.resolveColor(context, 2130772240)});
        return colorList;
    }

    /**
     * Tints the view's background drawable, not the view. With a tint list, the color is the one
     * for the view's current drawable state, or the list's default if no entry matches; the mode
     * applies only when hasTintMode is set, else SRC_IN. Without a tint list, any filter is
     * cleared.
     */
    public static void applyTint(View viewControl, TintInfo tintInfo) {
        Drawable viewBackground =  viewControl.getBackground();
        if (!tintInfo.hasTintList) {
            viewBackground.clearColorFilter();
        } else {
            int colorOfDrawable = tintInfo.tintList.getColorForState(viewControl.getDrawableState(), tintInfo.tintList.getDefaultColor());
            PorterDuff.Mode tintMode = null;
            if(tintInfo.hasTintMode) {
                tintMode = tintInfo.tintMode;
            }

            DrawableManager.setColorFilterWithCache(viewBackground, colorOfDrawable, tintMode);
        }

        // A redraw is forced only on API 10 and below.
        if(Build.VERSION.SDK_INT <= 10) {
            viewControl.invalidate();
        }
    }
    
    /**
     * Replaces the drawable's color filter with a cached PorterDuffColorFilter for this color and
     * mode, creating and storing one on a miss.
     */
    private static void setColorFilterWithCache(Drawable drawable, int color, PorterDuff.Mode tintMode) {
        if(tintMode == null) {
            tintMode = DrawableManager.tintMode;
        }

        // Filters are cached by a key built from the color and the mode
        PorterDuffColorFilter colorFilter = colorFilterCache.get(Integer.valueOf((color + 31) * 31 + tintMode.hashCode()));
        if(colorFilter == null) {
            colorFilter = new PorterDuffColorFilter(color, tintMode);
            colorFilterCache.put(Integer.valueOf((color + 31) * 31 + tintMode.hashCode()), colorFilter);
        }

        drawable.setColorFilter(colorFilter);
    }
    
    /**
     * An LruMap built with 6 and shared by every manager through the static colorFilterCache.
     */
    static final class ColorFilterCache extends LruMap<Integer, PorterDuffColorFilter> {
        public ColorFilterCache() {
            super(6);
        }
    }
}
