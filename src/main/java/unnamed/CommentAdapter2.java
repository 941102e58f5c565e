/*
 * Binds a list of ActivityItemMode entries to recycled thumbnail rows, each with an image, title,
 * quota, description and an optional action button. It is built for a MainEventActivity and caches
 * that activity's second tab as a ScoreFragment. On every row bind it also posts 0 or 1 to the
 * shared ScoreFragment handler, depending on whether the list holds more than two items. Clicks go
 * to separate listener classes that receive this adapter and the row's item.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.ui.event.MainEventActivity;
import com.ralnevio.ui.event.MyImageView;
import com.ralnevio.ui.event.ScoreFragment;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

public final class CommentAdapter2 extends BaseAdapter {
    private FragmentActivity activity;
    public ArrayList items = null;
    private ListView listView;
    ScoreFragment scoreFragment;
    FragmentManager itemListener;

    public CommentAdapter2(FragmentActivity activity, FragmentManager listener, ListView listView, ArrayList items) {
        this.activity = activity;
        this.itemListener = listener;
        this.items = items;
        this.listView = listView;
        // The two casts require the activity to be a MainEventActivity whose tab adapter returns a
        // ScoreFragment at index 1; any other setup throws ClassCastException when the adapter is
        // built.
        this.scoreFragment = (ScoreFragment) ((MainEventActivity) this.activity).tabAdapter.getItem(1);
    }

    @Override
    public final int getCount() {
        // A null list reports zero rows, so the list view never asks for a row or an item in that
        // case.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the child views only once per recycled row; later binds reuse the
        // ViewHolder stored in the view's tag, which skips repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.fragment_thumbs, parent, false);
            holder = new ViewHolder();
            holder.image = (MyImageView) convertView.findViewById(R.id.itemImageView);
            holder.title = (TextView) convertView.findViewById(R.id.textTitle);
            holder.quota = (TextView) convertView.findViewById(R.id.textQuota);
            holder.desc = (TextView) convertView.findViewById(R.id.textDetail);
            holder.actionButton = (Button) convertView.findViewById(R.id.actionButton);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // tell the score page whether the list holds more than two items
        if (this.items != null && this.items.size() > 2) {
            if (ScoreFragment.sharedHandler != null) {
                ScoreFragment.sharedHandler.sendEmptyMessage(0);
            }
        } else {
            if (ScoreFragment.sharedHandler != null) {
                ScoreFragment.sharedHandler.sendEmptyMessage(1);
            }
        }

        ActivityItemMode itemMode = (ActivityItemMode) this.items.get(position);
        // The title line is the item's content, then the separator string resource, then the
        // item's title, in that order.
        holder.title.setText(itemMode.getContent() + this.activity.getResources().getString(R.string.text_body_separator) + itemMode.getTitle());
        holder.quota.setText(itemMode.getQuota());
        holder.desc.setText(itemMode.getDesc());

        // Only the first URL is loaded; any image URLs after it are ignored, and an item with no
        // URLs leaves the image view untouched.
        if (itemMode.getUrls() != null && itemMode.getUrls().size() > 0) {
            String imgUrl = itemMode.getUrls().get(0);
            try {
                // A failure while building or starting the image load is printed and swallowed, so
                // one bad URL does not stop the row from binding.
                ChanceApplication.getEncryptor().loadChanceImage(imgUrl).fit().centerCrop().into(holder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The item type chooses the button: 1 shows an exchange button, 2 shows a vote button, and
        // 3 hides it; each visible type gets its own listener bound to this row's item.
        if (itemMode.getItType() == 1) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText(R.string.exchange);
            holder.actionButton.setOnClickListener(new ActivityItemClickListener(this, itemMode));
        } else if (itemMode.getItType() == 2) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText(R.string.vote);
            holder.actionButton.setOnClickListener(new ActivityItemClickListener2(this, itemMode));
        } else if (itemMode.getItType() == 3) {
            holder.actionButton.setVisibility(View.GONE);
        }

        holder.image.setOnClickListener(new ShowDescClickListener(this, itemMode));

        return convertView;
    }

    /**
     * Holds the looked-up child views of one row; getView builds it with the no-argument
     * constructor, so owner stays null there.
     */
    public final class ViewHolder {
        public Button actionButton;
        public MyImageView image;
        public TextView quota;
        public TextView desc;
        public TextView title;
        private CommentAdapter2 owner;

        ViewHolder(CommentAdapter2 adapter) {
            this.owner = adapter;
        }

        public ViewHolder() {}
    }
}
