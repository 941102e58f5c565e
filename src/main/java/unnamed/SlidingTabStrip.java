/*
 * Lays out tab views in a row and draws a colored indicator bar under the selected one, plus a
 * border along the bottom. Callers set selectedPosition and positionOffset, and onDraw slides the
 * bar and blends its color toward the next tab as positionOffset grows. Colors come from
 * customColorizer when set, else from the built-in SlidingTabColors.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnevio.ui.widget.SlidingTabLayout;

public final class SlidingTabStrip extends LinearLayout
{
    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;
    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;
    private final int defaultBottomBorderColor;
    /**
     * Must be a valid child index whenever there are children, since onDraw reads that child.
     */
    public int selectedPosition;
    /**
     * Treated as the fraction of the way from selectedPosition to the next tab.
     */
    public float positionOffset;
    public SlidingTabLayout.TabColorizer customColorizer;
    public final SlidingTabColors defaultColorizer;

    public SlidingTabStrip( final Context context )
    {
        this( context, (byte)0 );
    }

    private SlidingTabStrip( final Context context, final byte b )
    {
        super( context, null );
        // ViewGroups skip onDraw by default; this turns it back on so the indicator is drawn.
        setWillNotDraw( false );
        final float density = getResources().getDisplayMetrics().density;
        final TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute( android.R.attr.colorForeground, outValue, true );
        final int data = outValue.data;
        // The theme's foreground color at alpha 38 of 255.
        defaultBottomBorderColor = Color.argb( 38, Color.red( data ), Color
                .green( data ), Color.blue( data ) );
        defaultColorizer = new SlidingTabColors( (byte)0 );
        defaultColorizer.colors = new int[] { -13388315 };
        // A factor of 0 makes the border 0 px tall, so the last drawRect covers no rows.
        bottomBorderThickness = (int)( 0.0f * density );
        (bottomBorderPaint = new Paint()).setColor(defaultBottomBorderColor);
        // 3 dp in pixels, e.g. 6 px at density 2.0.
        selectedIndicatorThickness = (int)( 3.0f * density );
        selectedIndicatorPaint = new Paint();
    }

    @Override
    protected final void onDraw( final Canvas canvas )
    {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer colorizer = ( customColorizer != null ) ? customColorizer : defaultColorizer;
        if( childCount > 0 )
        {
            final View child = getChildAt( selectedPosition );
            int left = child.getLeft();
            int right = child.getRight();
            int n = colorizer.getIndicatorColor( selectedPosition );
            // The last tab, or an offset of 0, draws the bar exactly under the selected tab.
            if( positionOffset > 0.0f && selectedPosition < getChildCount() - 1 )
            {
                final int nextColor = colorizer.getIndicatorColor( selectedPosition + 1 );
                // Channels are mixed linearly and Color.rgb makes the result opaque; at offset
                // 0.25 a red channel going from 200 to 0 becomes (int)(0.25*0 + 0.75*200) = 150.
                if( n != nextColor )
                {
                    final float positionOffset = this.positionOffset;
                    final float n2 = 1.0f - positionOffset;
                    n = Color.rgb( (int)( positionOffset * Color.red( nextColor ) + n2 * Color
                                    .red( n ) ),
                            (int)( positionOffset * Color.green( nextColor ) + n2 * Color
                                    .green( n ) ),
                            (int)( positionOffset * Color.blue( nextColor ) + n2 * Color
                                    .blue( n ) ) );
                }
                final View child2 = getChildAt( selectedPosition + 1 );
                // Both edges move the same way: a tab at left 0 and a next tab at left 200 give
                // left 50 at offset 0.25.
                left = (int)( positionOffset * child2.getLeft() + ( 1.0f - positionOffset ) *
                        left );
                right = (int)( positionOffset * child2.getRight() + ( 1.0f - positionOffset )
                        * right );
            }
            selectedIndicatorPaint.setColor( n );
            canvas.drawRect( left, height - selectedIndicatorThickness, right, height,
                    selectedIndicatorPaint );
        }
        canvas.drawRect( 0.0f, height - bottomBorderThickness, getWidth(), height,
                bottomBorderPaint );
    }

    public static final class SlidingTabColors implements SlidingTabLayout.TabColorizer
    {
        public int[] colors;

        private SlidingTabColors(){}

        SlidingTabColors(final byte b){}

        @Override
        public final int getIndicatorColor( final int n )
        {
            // Colors repeat by position: with 3 colors, position 4 uses colors[1]; an empty array
            // fails with ArithmeticException.
            return colors[n % colors.length];
        }
    }
}
