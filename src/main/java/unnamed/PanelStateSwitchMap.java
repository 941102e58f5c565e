/*
 * Maps PanelState ordinals to fixed case numbers for switch statements: EXPANDED is 1, ANCHORED 2
 * and HIDDEN 3, and any other state stays 0.
 */
package unnamed;

import com.ralnevio.ui.views.SlidingUpPanelLayout;

public final class PanelStateSwitchMap
{
    public static final int[] $SwitchMap$com$chance$ui$views$SlidingUpPanelLayout$PanelState =
            new int[ SlidingUpPanelLayout.PanelState.values().length ];

    static
    {
        // Each entry is set in its own try, so a constant missing at run time, which throws
        // NoSuchFieldError, leaves just that entry at 0.
        try
        {
            $SwitchMap$com$chance$ui$views$SlidingUpPanelLayout$PanelState[ SlidingUpPanelLayout.PanelState.EXPANDED.ordinal() ] = 1;
        } catch( NoSuchFieldError ignore )
        {
        }
        try
        {
            $SwitchMap$com$chance$ui$views$SlidingUpPanelLayout$PanelState[ SlidingUpPanelLayout.PanelState.ANCHORED.ordinal() ] = 2;
        } catch( NoSuchFieldError ignore )
        {
        }
        try
        {
            $SwitchMap$com$chance$ui$views$SlidingUpPanelLayout$PanelState[ SlidingUpPanelLayout.PanelState.HIDDEN.ordinal() ] = 3;
        } catch( NoSuchFieldError ignore )
        {
        }
    }
}
