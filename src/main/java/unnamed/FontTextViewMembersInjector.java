/*
 * Injects dependencies into a FontTextView: accept first hands the view to the wrapped field
 * injector, then sets its mTypefaceManager from the provider. Instances come from create, and the
 * two collaborators are checked for null only when assertions are enabled.
 */
package unnamed;

import com.ralnevio.ui.widget.FontTextView;

public final class FontTextViewMembersInjector implements Sink
{
    /**
     * Computed once when the class loads, from the class's desired assertion status.
     */
    private static boolean assertionsDisabled;
    @SuppressWarnings("NullableProblems")
    private final NullCheckSink fieldInjector;
    @SuppressWarnings("NullableProblems")
    private final DoubleCheckProvider typefaceProvider;

    static
    {
        assertionsDisabled = !FontTextViewMembersInjector.class.desiredAssertionStatus();
    }

    @Override
    public final void accept( final Object o )
    {
        // An object that is not a FontTextView fails here with ClassCastException; null passes the
        // cast and is rejected just below.
        final FontTextView fontTextView = (FontTextView)o;
        if( fontTextView == null )
        {
            throw new NullPointerException( "Cannot inject members into a null reference" );
        }
        fieldInjector.accept( fontTextView );
        // The provider's result is cast to TypefaceLoader, so it must return one.
        fontTextView.mTypefaceManager = (TypefaceLoader)typefaceProvider.get();
    }

    private FontTextViewMembersInjector( final NullCheckSink fieldInjector,
                                         final DoubleCheckProvider typefaceProvider )
    {
        if( !assertionsDisabled && fieldInjector == null )
        {
            throw new AssertionError();
        }
        this.fieldInjector = fieldInjector;
        if( !assertionsDisabled && typefaceProvider == null )
        {
            throw new AssertionError();
        }
        this.typefaceProvider = typefaceProvider;
    }

    public static FontTextViewMembersInjector create( final NullCheckSink fieldInjector,
                                                      final DoubleCheckProvider typefaceProvider )
    {
        return new FontTextViewMembersInjector( fieldInjector, typefaceProvider );
    }
}
