// Stand-in for the header grid view of the pull-to-zoom views (com.ecloud.pulltozoomview), which
// the served pullzoomview 1.0.0 lacks. A ListView that lays its adapter's items out in rows of
// two columns below its header rows; pulling down past the top asks its listener to reload.
package com.ecloud.pulltozoomview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class HFGridView extends ListView {
    private static final int COLUMNS = 2;
    private ReloadListener listener;
    private boolean reloadAsked;

    public HFGridView(Context context) {
        super(context);
    }

    public HFGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ReloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            reloadAsked = false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Pulled down while the first row is at the top: one reload per touch.
        if (isTouchEvent && deltaY < 0 && getFirstVisiblePosition() == 0 && !reloadAsked && listener != null) {
            reloadAsked = true;
            listener.target.onReload();
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /** Hands a pull past the top of the grid on to the zoom view's listener as a reload. */
    public static class ReloadListener {
        final PullToZoomGridViewEx.OnCustomScrollListener target;

        public ReloadListener(PullToZoomGridViewEx.OnCustomScrollListener target) {
            this.target = target;
        }
    }

    /** Puts COLUMNS items of the wrapped adapter side by side in each row. */
    private static final class RowAdapter extends BaseAdapter {
        private final ListAdapter items;

        RowAdapter(ListAdapter items) {
            this.items = items;
            items.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return (items.getCount() + COLUMNS - 1) / COLUMNS;
        }

        @Override
        public Object getItem(int row) {
            return items.getItem(row * COLUMNS);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            LinearLayout line = new LinearLayout(parent.getContext());
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (int c = 0; c < COLUMNS; c++) {
                int index = row * COLUMNS + c;
                View cell = index < items.getCount() ? items.getView(index, null, line) : new View(parent.getContext());
                line.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
            return line;
        }
    }
}
