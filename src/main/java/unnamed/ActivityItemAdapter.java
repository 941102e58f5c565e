/*
 * Binds a list of ActivityItemMode entries to ListView rows, each showing an image, title, quota,
 * description and an action button whose label depends on the item type and status code. getView
 * reuses recycled rows through a ViewHolder kept in the view tag and loads one image URL per item.
 * It also attaches click listeners that receive the adapter plus the item or position. While
 * binding, it signals CashFragment's static callback with message 0 when more than two items exist
 * and with message 1 otherwise. The constructor requires the context to be a MainEventActivity
 * whose tab adapter holds the CashFragment at index 0.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.ui.event.CashFragment;
import com.ralnevio.ui.event.MainEventActivity;
import com.ralnevio.ui.event.MyImageView;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

public final class ActivityItemAdapter extends BaseAdapter
{
    FragmentActivity activity;
    CashFragment cashFragment;
    /**
     * Raw list of ActivityItemMode entries, assigned from outside; while it is null, getCount
     * reports zero rows.
     */
    public ArrayList items = null;
    private ListView listView;

    /**
     * Builds a ConfirmDialog on the adapter's activity with a fixed prompt. Confirm passes the
     * dialog and the item to ShareToWeChatListener, and cancel passes the dialog to
     * ShareCancelClickListener.
     */
    static void showShareConfirmDialog(ActivityItemAdapter adapter, ActivityItemMode mode)
    {
        ConfirmDialog dialog = new ConfirmDialog(adapter.activity);
        dialog.messageView.setText("\u786e\u5b9a\u5206\u4eab\u5230\u5fae\u4fe1\u670b\u53cb\u5708\u5417\uff1f");
        dialog.confirmButton.setOnClickListener(new ShareToWeChatListener(adapter, dialog, mode));
        dialog.cancelButton.setOnClickListener(new ShareCancelClickListener(adapter, dialog));
    }

    public ActivityItemAdapter(FragmentActivity context,ListView listView)
    {
        this.activity = context;

        this.items = null;
        this.listView = listView;
        // Casts the context to MainEventActivity and takes tab 0 as the CashFragment, so any other
        // activity type throws ClassCastException here.
        this.cashFragment = ((CashFragment)((MainEventActivity)context).tabAdapter.getItem(0));
    }

    public final int getCount()
    {
        if (this.items == null)
            return 0;
        return this.items.size();
    }

    public final Object getItem(int position)
    {
        return this.items.get(position);
    }

    public final long getItemId(int position)
    {
        // The position doubles as the row id, so a row's id changes whenever items are inserted or
        // removed before it.
        return position;
    }

    public final View getView(final int position, View convertView, final ViewGroup parent)
    {
        ViewHolder holder;
        // Child views are looked up only for a freshly inflated row; recycled rows already carry
        // their ViewHolder in the tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_item, parent, false);
            holder = new ViewHolder();
            holder.image = ((MyImageView)convertView.findViewById(R.id.activity_item_img));
            holder.title = ((TextView)convertView.findViewById(R.id.activity_item_title));
            holder.quota = ((TextView)convertView.findViewById(R.id.activity_item_quota));
            holder.desc = ((TextView)convertView.findViewById(R.id.activity_item_desc));
            holder.button = ((Button)convertView.findViewById(R.id.activity_item_btn));
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        // Runs for every bound row. With three or more items the callback gets message 0,
        // otherwise message 1; for example, a two-item list sends 1 once per row it binds.
        if ((items!=null) && (this.items.size() > 2))
        {
            if (CashFragment.sCallback != null)
                CashFragment.sCallback.sendEmptyMessage(0);
        }
        else if (CashFragment.sCallback != null)
            CashFragment.sCallback.sendEmptyMessage(1);
        final ActivityItemMode mode = (ActivityItemMode)this.items.get(position);
        // The title reads as content, then the cash1 string resource, then the title.
        holder.title.setText(mode.getContent() + activity.getResources().getString(R.string.cash1) + mode.getTitle());
        holder.quota.setText(mode.getQuota());
        TextView descView = holder.desc;
        String desc = mode.getDesc();
        activity.getResources();
        String gainDesc = mode.getGainDesc();
        activity.getResources();
        // The description is shown with the gain description in parentheses, e.g. "desc" and
        // "gain" become "desc(gain)".
        descView.setText(desc + "(" + gainDesc + ")");

        String url = null;
        // Only items with at least one URL load an image; items with no URLs leave the image view
        // as it was.
        if ((mode.getUrls()!=null) && (mode.getUrls().size() > 0))
        {
            url = mode.getUrls().get(0);
            // Type 12 items with status 2 or 3 use the second URL, so their URL list must hold at
            // least two entries.
            if ((mode.getItType() == 12) && ((mode.getStCode() == 2) || (mode.getStCode() == 3)))
                url = mode.getUrls().get(1);
            try
            {
                // Loading errors are caught and printed, so one bad URL does not stop the rest of
                // the row from binding.
                ChanceApplication.getEncryptor().loadChanceImage(url).fit().centerCrop().into(holder.image);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Button label depends on item type and status code. Combinations not listed here show
        // an empty label.
        holder.button.setText("");
        // Types 1 and 11 set a label only for the two status codes each checks. Type 12 gives
        // every status other than 1 and 2 the same label.
        if (mode.getItType() == 1)
        {
            if (mode.getStCode() == 2)
            {
                activity.getResources();
                holder.button.setText("\u5206\u4eab\u670b\u53cb\u5708");
            }
            else if (mode.getStCode() == 3)
            {
                activity.getResources();
                holder.button.setText("\u5df2\u5b8c\u6210");
            }
        }
        else if (mode.getItType() == 11)
        {
            if (mode.getStCode() == 1)
            {
                activity.getResources();
                holder.button.setText("\u83b7\u53d6\u9080\u8bf7\u7801");
            }
            else if (mode.getStCode() == 2)
            {
                activity.getResources();
                holder.button.setText("\u8fdb\u884c\u4e2d");
            }
        }
        else if (mode.getItType() == 12)
        {
            if (mode.getStCode() == 1)
            {
                activity.getResources();
                holder.button.setText("\u672a\u89e3\u9501");
            }
            else if (mode.getStCode() == 2)
            {
                activity.getResources();
                holder.button.setText("\u70b9\u51fb\u62bd\u5956");
            }
            else
            {
                activity.getResources();
                holder.button.setText("\u5df2\u5b8c\u6210");
            }
        }else
        switch (mode.getStCode())
        {
            default:
                break;
            case 1:
                activity.getResources();
                holder.button.setText("\u9886\u53d6\u4efb\u52a1");
                break;
            case 2:
                activity.getResources();
                holder.button.setText("\u8fdb\u884c\u4e2d");
                break;
            case 3:
                activity.getResources();
                holder.button.setText("\u5df2\u5b8c\u6210");
        }

        // Listeners are set again on each bind, so a recycled row acts on its current item and
        // position.
        holder.button.setOnClickListener(new ActivityItemClickListener3(this,mode));
        holder.image.setOnClickListener(new ActivityItemClickListener4(this,position));
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row. getView uses the
     * no-argument constructor, which leaves adapter null.
     */
    public final class ViewHolder
    {
        private ActivityItemAdapter adapter;

        public MyImageView image;
        public TextView title;
        public TextView quota;
        public TextView desc;
        public Button button;

        ViewHolder(ActivityItemAdapter adapter){
            this.adapter = adapter;

        }
        public ViewHolder() {
        }
    }
}
