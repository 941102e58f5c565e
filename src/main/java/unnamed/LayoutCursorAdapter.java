package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Cursor adapter that inflates one layout resource for its views and its drop down views.
 */
public abstract class LayoutCursorAdapter extends CursorAdapterBase
{
    /** Layout to use for new views. */
    private int viewLayoutId;

    /** Layout to use for new drop down views. */
    private int dropDownLayoutId;

    /** Used to inflate new views. */
    private LayoutInflater inflater;

    /**
     * Constructor.
     * @param context The context.
     * @param layout The resource ID of a layout file to use for the views created, and the drop down Views.
     */
    public LayoutCursorAdapter(Context context, int layout)
    {
        super(context);

        // Views and drop down views both start from the same single layout.
        this.dropDownLayoutId = layout;
        this.viewLayoutId = layout;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the view inflated from the layout resource given in the constructor.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        // attachToRoot is false: the parent only supplies layout params, and the list adds the
        // view itself.
        return inflater.inflate(viewLayoutId, parent, false);
    }

    /**
     * This implementation is final and returns the drop down view inflated from the layout
     * resource given in the constructor.
     */
    @Override
    public final View newDropDownView(Context context, Cursor cursor, ViewGroup parent)
    {
        // Final, so subclasses cannot give drop downs a different inflation.
        return inflater.inflate(dropDownLayoutId, parent, false);
    }
}
