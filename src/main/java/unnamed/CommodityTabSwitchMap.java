/*
 * Builds a lookup from CommodityDetailFragment.Section ordinals to fixed case numbers 1 to 3, so
 * switch code keeps working if the enum's order changes.
 */
package unnamed;

import com.ralnevio.ui.shop.fragment.CommodityDetailFragment;

public final class CommodityTabSwitchMap
{
    // Maps each section's ordinal to its case number in switch statements.
    public static final int[] SECTION_TYPE_MAP = new int[CommodityDetailFragment.Section.values().length];
    
    static {
        // Each entry is guarded on its own: a missing constant throws NoSuchFieldError, which is
        // caught and leaves that slot at 0.
        try {
            SECTION_TYPE_MAP[CommodityDetailFragment.Section.TITLE.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try {
            SECTION_TYPE_MAP[CommodityDetailFragment.Section.SUMMARY.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try {
            SECTION_TYPE_MAP[CommodityDetailFragment.Section.COMMENT.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
    }
}
