package unnamed;

/**
 * The attribute sets that the app's custom views read from their XML, each in the index order
 * that the view reads (the attributes are declared in that order, so the ids ascend).
 */
public final class StyleableAttrs {

    private StyleableAttrs() {
    }

    public static final int[] FontTextView = { R.attr.ftv_fontFamily };

    public static final int[] BubbleImageView = { R.attr.bubble_tailPosition,
            R.attr.bubble_tailWidth, R.attr.bubble_tailHeight, R.attr.bubble_tailOffset,
            R.attr.bubble_cornerRadius, R.attr.bubble_tailSide };

    public static final int[] RoundAngleImageView = { R.attr.round_radius, R.attr.round_topLeft,
            R.attr.round_bottomLeft, R.attr.round_topRight, R.attr.round_bottomRight };

    public static final int[] FloatingActionButton = { R.attr.fab_icon, R.attr.fab_color,
            R.attr.fab_shadowRadius, R.attr.fab_shadowDx, R.attr.fab_shadowDy,
            R.attr.fab_shadowColor };
}
