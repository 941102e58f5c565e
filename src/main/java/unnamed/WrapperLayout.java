/*
 * Puts a view inside a FrameLayout that takes the view's place in a layout while the view fills
 * the wrapper. The wrapper saves and restores only its own state, not its children's.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class WrapperLayout extends FrameLayout {

    static WrapperLayout wrap(View view) {
        WrapperLayout layout = new WrapperLayout(view.getContext());

        // The wrapper takes over the view's old params so it sizes as the view did; without params
        // it keeps its defaults.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            layout.setLayoutParams(params);
        }

        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(view);

        return layout;
    }

    public WrapperLayout(final Context context) {
        super(context);
    }

    @Override
    protected final void dispatchSaveInstanceState(final SparseArray<Parcelable> container) {
        this.dispatchFreezeSelfOnly(container);
    }

    @Override
    protected final void dispatchRestoreInstanceState(final SparseArray<Parcelable> container) {
        this.dispatchThawSelfOnly(container);
    }

}
