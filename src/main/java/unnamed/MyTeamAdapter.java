package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.MyTeamActivity;

import java.util.ArrayList;

/**
 * Adapter to take new Team objects and draw their contents in the appropriate View.
 */
public final class MyTeamAdapter extends BaseAdapter {

    private final String TAG = "MyTeamAdapter";
    MyTeamActivity activity;                // activity for context/click interaction
    private LayoutInflater inflater;        // inflater for view creation
    private GridView gridView;              // grid view to adapt to
    public ArrayList items = null;          // items to adapt to gridview
    private ImageSizeConfig imageSize;

    /**
     * Picture size is a quarter of the screen's short side by a quarter of the long side. For
     * example, 1080x1920 gives 270x480.
     */
    public MyTeamAdapter(MyTeamActivity activity, GridView gridView) {
        // set gridview and context from activity param
        int width   = ChanceApplication.getScreenShortSide() / 4;
        int height  = ChanceApplication.getScreenLongSide() / 4;
        this.imageSize = new ImageSizeConfig(width, height, 0);
        this.gridView = gridView;
        this.activity = activity;
        // set inflate
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Returns 0 until items is assigned, so the grid can be drawn before any data arrives.
     */
    @Override
    public int getCount() {
        // if items were never set, return 0 for gridview size
        if (this.items == null) return 0;
        else return this.items.size();
    }

    /**
     * getItem returns null and getItemId returns 0, so getView reads items by position itself.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A ViewHolder is created only for freshly inflated views. Recycled views reuse the one in
     * their tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // init
        View v = convertView;
        final ViewHolder viewHolder;
        // if there is no view already
        if (v == null) {
            // build new view and inflate it
            v = inflater.inflate(R.layout.myteamlistview, null);
            // create the ViewHolder
            viewHolder = new ViewHolder();
            // build viewHolder
            viewHolder.name = (TextView) v.findViewById(R.id.tm_name);
            viewHolder.image = (ImageView) v.findViewById(R.id.tm_TeamIconView);
            viewHolder.icon = (ImageView) v.findViewById(R.id.team_icon);
            v.setTag (viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag ();
        }
        // get the team at this position
        TmMode team = (TmMode) (items.get(position));
        // set the name of the team
        viewHolder.name.setText(team.getTmName());
        // get team id and team icon path
        int tm_id = team.getTmID();
        team.getTmIcon();
        // The team image is bound by team id through PicassoImageLoader.
        PicassoImageLoader.getInstance(activity).bind(tm_id, false, viewHolder.image);

        // if there are Pictures from this team
        boolean empty = team.getTmPics() == null || team.getTmPics().isEmpty();
        // Only the first picture is shown. A null or empty list shows the placeholder drawable
        // instead.
        if (!empty) {
            String relativePath = (String) team.getTmPics().get(0);
            try {
                ChanceApplication.getEncryptor().loadImage(
                        "chanceImgBucket",
                        relativePath,
                        this.imageSize)
                        .fit()
                        .centerCrop()
                        .into(viewHolder.icon);
            } catch (RuntimeException e) {
                // A DataException is printed, and the icon view shows the placeholder drawable
                // instead.
                e.printStackTrace();
                ChanceApplication.getEncryptor().picasso.load(R.drawable.mini_icon_photo)
                        .centerCrop().fit()
                        .into(viewHolder.icon);
            }
        } else {
            ChanceApplication.getEncryptor().picasso.load(R.drawable.mini_icon_photo)
                    .centerCrop().fit()
                    .into(viewHolder.icon);
        }
        // create a callback for item click
        v.setOnClickListener(new TeamItemClickListener(this, team));
        // The click listener is set on every bind, so a recycled view opens the team it now shows.
        return v;
    }

    /**
     * Holder class.
     */
    public final class ViewHolder { public TextView name; public ImageView image, icon; }
}
