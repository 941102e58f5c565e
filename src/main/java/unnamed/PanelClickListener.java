/*
 * Toggles a SlidingUpPanelLayout on click while it is enabled: an expanded or anchored panel
 * collapses, and any other state slides the panel view open to the anchor point.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.views.SlidingUpPanelLayout;

public final class PanelClickListener implements View.OnClickListener
{
    private SlidingUpPanelLayout panel;

    public PanelClickListener( final SlidingUpPanelLayout panelLayout )
    {
        panel = panelLayout;
    }

    @Override
    public final void onClick( final View v )
    {
        if( !panel.isEnabled() )
        {
            return;
        }

        final boolean isExpanded = panel.slideState == SlidingUpPanelLayout.PanelState.EXPANDED;
        final boolean isAnchored = panel.slideState == SlidingUpPanelLayout.PanelState.ANCHORED;
        if( isExpanded || isAnchored )
        {
            panel.collapsePanel();
        } else
        {
            // Without a slideable view nothing happens; before the first layout the view is made
            // visible but not slid.
            final float anchorPoint = SlidingUpPanelLayout.getAnchorPoint( panel );
            // Slides only when there is a panel view that is not expanded yet
            if( panel.slideableView != null && panel.slideState != SlidingUpPanelLayout.PanelState.EXPANDED )
            {
                panel.slideableView.setVisibility( View.VISIBLE );
                if( !panel.firstLayout )
                {
                    panel.smoothSlideTo( anchorPoint );
                }
            }
        }
    }
}
