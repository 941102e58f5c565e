/*
 * Backs a ListView of diary upload rows. Each row shows a photo, decoded from the item's keyword
 * path for type 0 or a placeholder otherwise. By the item's pageIndex, a row shows either a
 * running loading animation (2) or a label with retry and delete buttons (3). Retry moves the item
 * to state 2, records priority 2 and hands the item to a DiarySender. Delete removes the item only
 * when SingleChatRefreshListener.deleteDiary reports success, then resizes the list view. The
 * adapter works on the caller's list directly, so both click handlers change the caller's data.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.ui.diary.DiaryFragment;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

public final class DiaryListAdapter extends BaseAdapter {
    /**
     * Holds the animation most recently started by getView; each row bound in state 2 replaces it.
     */
    private AnimationDrawable animation;
    /**
     * Shared by all getView calls and set to the current row's holder at the start of each call,
     * so it is only meaningful within that call.
     */
    private ViewHolder holder;
    private FragmentActivity activity;
    private LayoutInflater inflater;
    ListView listView;
    /**
     * Loaded once in the constructor; shown when a photo cannot be decoded and for diary types 1
     * to 3.
     */
    private Drawable placeholder = null;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null; getCount
     * treats null as zero rows.
     */
    public ArrayList<DiaryListState> diaries = new ArrayList();
    private int userId;

    /**
     * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    static final class ViewHolder {
        ImageView photo;
        ImageView loadingIcon;
        TextView label;
        ImageView confirmButton;
        ImageView deleteButton;

        ViewHolder() {
        }
    }

    /**
     * Retry handler for a failed row; the position is fixed when getView binds the row.
     */
    final class StatusClickListener implements View.OnClickListener {
        private DiaryListAdapter adapter = DiaryListAdapter.this;
        private int position;

        public StatusClickListener(int i) {
            this.position = i;
        }

        public final void onClick(View view) {
            // Setting pageIndex to 2 before notifyDataSetChanged makes getView redraw the row with
            // the loading animation and its buttons hidden.
            this.adapter.diaries.get(this.position).pageIndex = 2;
            SingleChatRefreshListener.updateDiaryPriority(this.adapter.activity, ChanceApplication.getLoginId(), this.adapter.diaries.get(this.position).mode.getC_Diary_ID(), 2);
            this.adapter.notifyDataSetChanged();
            // The DiarySender is constructed with the activity and the item, and the instance is
            // not kept.
            new DiarySender(this.adapter.activity, this.adapter.diaries.get(this.position));
        }
    }

    final class DeleteClickListener implements View.OnClickListener {
        private DiaryListAdapter adapter = DiaryListAdapter.this;
        private int position;

        public DeleteClickListener(int i) {
            this.position = i;
        }

        public final void onClick(View view) {
            long id = this.adapter.diaries.get(this.position).mode.getC_Diary_ID();
            // The row is removed only when the delete reports true; the list is refreshed and
            // resized in either case.
            if (SingleChatRefreshListener.deleteDiary(this.adapter.activity, ChanceApplication.getLoginId(), id)) {
                this.adapter.diaries.remove(this.position);
            }
            this.adapter.notifyDataSetChanged();
            // Recomputes the list view's height, since the row count may have changed.
            DiaryFragment.setListViewHeight(this.adapter.listView);
        }
    }

    public DiaryListAdapter(FragmentActivity fragmentActivity, ListView listView, ArrayList arrayList) {
        this.activity = fragmentActivity;
        this.listView = listView;
        this.diaries = arrayList;
        this.inflater = LayoutInflater.from(fragmentActivity);
        this.userId = ChanceApplication.getLoginId();
        this.placeholder = fragmentActivity.getResources().getDrawable(R.drawable.diary_photo_placeholder);
    }

    public final int getCount() {
        return this.diaries == null ? 0 : this.diaries.size();
    }

    public final Object getItem(int i) {
        return this.diaries.get(i);
    }

    /**
     * IDs are positions, so an item's ID changes after a row above it is removed.
     */
    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        View view2;
        // A null view means there is no recycled row: a new one is inflated without a parent and
        // its views are cached in a ViewHolder tag; otherwise the tag is reused.
        if (view == null) {
            view2 = this.inflater.inflate(R.layout.diary_upload_item, null);
            this.holder = new ViewHolder();
            this.holder.photo = (ImageView) view2.findViewById(R.id.diary_upload_photo);
            this.holder.loadingIcon = (ImageView) view2.findViewById(R.id.diary_upload_loading);
            this.holder.label = (TextView) view2.findViewById(R.id.diary_upload_label);
            this.holder.confirmButton = (ImageView) view2.findViewById(R.id.diary_upload_retry);
            this.holder.deleteButton = (ImageView) view2.findViewById(R.id.diary_upload_delete);
            view2.setTag(this.holder);
        } else {
            Object tag = view.getTag();
            view2 = view;
            this.holder = (ViewHolder) tag;
        }
        // Only type 0 loads a real photo; types 1 to 3 show the placeholder, and any other type
        // leaves the recycled row's previous image.
        switch (this.diaries.get(position).mode.getC_Diary_DiaryType()) {
            case 0:
                Bitmap decodeFile;
                try {
                    // keyword holds a file path; decodeFile returns null for a missing or
                    // undecodable file, and the catch makes one more attempt.
                    decodeFile = BitmapFactory.decodeFile(this.diaries.get(position).keyword);
                } catch (Exception e) {
                    decodeFile = BitmapFactory.decodeFile(this.diaries.get(position).keyword);
                }
                if (decodeFile != null) {
                    this.holder.photo.setImageBitmap(BitmapUtils.roundBitmap(this.activity.getResources(), decodeFile, BitmapUtils.defaultSize));
                } else {
                    this.holder.photo.setImageDrawable(this.placeholder);
                }
                break;
            case 1:
                this.holder.photo.setImageDrawable(this.placeholder);
                break;
            case 2:
                this.holder.photo.setImageDrawable(this.placeholder);
                break;
            case 3:
                this.holder.photo.setImageDrawable(this.placeholder);
                break;
        }
        // Only states 2 and 3 change the row; any other pageIndex keeps whatever visibility and
        // listeners the recycled view last had.
        switch (this.diaries.get(position).pageIndex) {
            case 2:
                this.holder.loadingIcon.setVisibility(View.VISIBLE);
                this.holder.deleteButton.setVisibility(View.GONE);
                this.holder.confirmButton.setVisibility(View.GONE);
                this.holder.label.setVisibility(View.GONE);
                // The background is set again on every bind, so the AnimationDrawable read back
                // below is the one just loaded for this row.
                this.holder.loadingIcon.setBackgroundResource(R.drawable.diary_upload_loading_anim);
                this.animation = (AnimationDrawable) this.holder.loadingIcon.getBackground();
                this.animation.start();
                break;
            case 3:
                this.holder.loadingIcon.setVisibility(View.GONE);
                this.holder.deleteButton.setVisibility(View.VISIBLE);
                this.holder.confirmButton.setVisibility(View.VISIBLE);
                this.holder.label.setVisibility(View.VISIBLE);
                // New listeners capture this position and replace any that were set when the view
                // showed another item.
                this.holder.deleteButton.setOnClickListener(new DeleteClickListener(position));
                this.holder.confirmButton.setOnClickListener(new StatusClickListener(position));
                break;
        }
        return view2;
    }
}
