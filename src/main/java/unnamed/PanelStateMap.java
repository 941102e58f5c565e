/*
 * Maps each SlidingUpPanelLayout.PanelState ordinal to a switch case number: EXPANDED 1, ANCHORED
 * 2, HIDDEN 3, and 0 for any other state.
 */
package unnamed;

import com.ralnevio.ui.views.SlidingUpPanelLayout;

/**
 * PanelState 枚举序号到 switch 分支编号的映射
 */
public final class PanelStateMap {

    public static final int[] PANEL_STATE_STATIC_MAP = new int[SlidingUpPanelLayout.PanelState.values().length];

    static {
        // Each entry has its own NoSuchFieldError catch, so a missing constant leaves only its
        // slot at 0.
        try {
            PANEL_STATE_STATIC_MAP[SlidingUpPanelLayout.PanelState.EXPANDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PANEL_STATE_STATIC_MAP[SlidingUpPanelLayout.PanelState.ANCHORED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            PANEL_STATE_STATIC_MAP[SlidingUpPanelLayout.PanelState.HIDDEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }

}
