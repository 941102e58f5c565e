package com.ralnevio.ui.bangbang;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * A grid with full-width header and footer rows around its adapter's cells. The rows are kept in
 * mHeaderViewInfos and mFooterViewInfos (each row's view sits in a FullWidthFixedViewLayout); when
 * there are any, setAdapter wraps the adapter in a HeaderViewGridAdapter, which fills each such row
 * with the container and empty cells, and pads the adapter's last row.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /** One header or footer row: its view, the container shown in the grid, its data. */
    public static class FixedViewInfo {
        public View view;
        public ViewGroup viewContainer;
        public Object data;
        public boolean isSelectable;
    }

    public ArrayList<FixedViewInfo> mHeaderViewInfos = new ArrayList<FixedViewInfo>();
    public ArrayList<FixedViewInfo> mFooterViewInfos = new ArrayList<FixedViewInfo>();

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mHeaderViewInfos.size() > 0 || mFooterViewInfos.size() > 0) {
            HeaderViewGridAdapter wrapper = new HeaderViewGridAdapter(mHeaderViewInfos, mFooterViewInfos, adapter);
            if (getNumColumns() > 1) {
                wrapper.setNumColumns(getNumColumns());
            }
            super.setAdapter(wrapper);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the column count of an auto-fit grid is known only once it is measured
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewGridAdapter && getNumColumns() > 0) {
            ((HeaderViewGridAdapter) adapter).setNumColumns(getNumColumns());
        }
    }

    /** The container of a header or footer row: as wide as the grid's content. */
    public class FullWidthFixedViewLayout extends FrameLayout {

        public FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * The grid's adapter when it has header or footer rows: each such row takes numColumns
     * positions (the container, then empty cells); the adapter's cells follow the headers, padded
     * with empty cells to a full row, then come the footers.
     */
    public static class HeaderViewGridAdapter implements WrapperListAdapter, Filterable {
        public final DataSetObservable mDataSetObservable = new DataSetObservable();
        private final ListAdapter mAdapter;
        private final ArrayList<FixedViewInfo> mHeaderViewInfos;
        private final ArrayList<FixedViewInfo> mFooterViewInfos;
        private int mNumColumns = 1;

        public HeaderViewGridAdapter(ArrayList<FixedViewInfo> headerViewInfos,
                ArrayList<FixedViewInfo> footerViewInfos, ListAdapter adapter) {
            mAdapter = adapter;
            mHeaderViewInfos = headerViewInfos;
            mFooterViewInfos = footerViewInfos;
        }

        public void setNumColumns(int numColumns) {
            if (numColumns >= 1 && mNumColumns != numColumns) {
                mNumColumns = numColumns;
                mDataSetObservable.notifyChanged();
            }
        }

        private int headerSlots() {
            return mHeaderViewInfos.size() * mNumColumns;
        }

        /** The adapter's cells, padded to whole rows. */
        private int adapterSlots() {
            if (mAdapter == null) {
                return 0;
            }
            int count = mAdapter.getCount();
            return (count + mNumColumns - 1) / mNumColumns * mNumColumns;
        }

        /** The header or footer row at a position, or null for the adapter's part. */
        private FixedViewInfo fixedViewAt(int position) {
            if (position < headerSlots()) {
                return mHeaderViewInfos.get(position / mNumColumns);
            }
            int footerPosition = position - headerSlots() - adapterSlots();
            if (footerPosition >= 0) {
                return mFooterViewInfos.get(footerPosition / mNumColumns);
            }
            return null;
        }

        /** The adapter's position at a grid position: -1 outside the adapter's cells. */
        private int adapterPosition(int position) {
            int adjusted = position - headerSlots();
            if (adjusted >= 0 && mAdapter != null && adjusted < mAdapter.getCount()) {
                return adjusted;
            }
            return -1;
        }

        @Override
        public int getCount() {
            return headerSlots() + adapterSlots() + mFooterViewInfos.size() * mNumColumns;
        }

        @Override
        public boolean isEmpty() {
            return mAdapter == null || mAdapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            FixedViewInfo info = fixedViewAt(position);
            if (info != null) {
                return position % mNumColumns == 0 && info.isSelectable;
            }
            int adapterPosition = adapterPosition(position);
            return adapterPosition >= 0 && mAdapter.isEnabled(adapterPosition);
        }

        @Override
        public Object getItem(int position) {
            FixedViewInfo info = fixedViewAt(position);
            if (info != null) {
                return position % mNumColumns == 0 ? info.data : null;
            }
            int adapterPosition = adapterPosition(position);
            return adapterPosition >= 0 ? mAdapter.getItem(adapterPosition) : null;
        }

        @Override
        public long getItemId(int position) {
            int adapterPosition = adapterPosition(position);
            return adapterPosition >= 0 ? mAdapter.getItemId(adapterPosition) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter != null && mAdapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FixedViewInfo info = fixedViewAt(position);
            if (info != null) {
                if (position % mNumColumns == 0) {
                    return info.viewContainer;
                }
                // the rest of the row: empty, as high as the row's view
                View empty = new View(parent.getContext());
                empty.setVisibility(View.INVISIBLE);
                empty.setMinimumHeight(info.viewContainer.getHeight());
                return empty;
            }
            int adapterPosition = adapterPosition(position);
            if (adapterPosition >= 0) {
                return mAdapter.getView(adapterPosition, convertView, parent);
            }
            View empty = new View(parent.getContext());
            empty.setVisibility(View.INVISIBLE);
            return empty;
        }

        @Override
        public int getItemViewType(int position) {
            int adapterPosition = adapterPosition(position);
            return adapterPosition >= 0 ? mAdapter.getItemViewType(adapterPosition) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter != null ? mAdapter.getViewTypeCount() : 1;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mDataSetObservable.registerObserver(observer);
            if (mAdapter != null) {
                mAdapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mDataSetObservable.unregisterObserver(observer);
            if (mAdapter != null) {
                mAdapter.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public Filter getFilter() {
            return mAdapter instanceof Filterable ? ((Filterable) mAdapter).getFilter() : null;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }
    }
}
