/*
 * Fills a RecyclerView with team avatars from a list of team IDs held as strings.
 * onCreateViewHolder inflates listitem_team_list into a TeamViewHolder. onBindViewHolder parses
 * the ID at the position, loads that team's image into the avatar and attaches a TeamClickListener
 * for the same ID. The item count is the size of the ID list.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public final class TeamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    FragmentActivity activity;
    private RecyclerView recyclerView;
    private List<String> teamIds;

    public TeamListAdapter(FragmentActivity predictiveBigJumpHintView, List list, RecyclerView recyclerView) {
        this.activity = predictiveBigJumpHintView;
        this.teamIds = list;
        this.recyclerView = recyclerView;
    }

    @Override
    public final int getItemCount() {
        return this.teamIds.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TeamViewHolder teamViewHolder = (TeamViewHolder) viewHolder;
        // Each entry must be a decimal integer string, since a non-numeric one throws
        // NumberFormatException during binding.
        int intValue = Integer.valueOf(this.teamIds.get(i)).intValue();
        PicassoImageLoader.getInstance(this.activity).bind(intValue, false, teamViewHolder.avatar);
        // A new listener replaces the old one on every bind, so a recycled holder opens the team
        // now at its position.
        teamViewHolder.avatar.setOnClickListener(new TeamClickListener(this, intValue));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.listitem_team_list, recyclerView, false);
        return new TeamViewHolder(inflate);
    }

    /**
     * Holds the avatar ImageView found once at creation, so binding does not look it up again.
     */
    static final class TeamViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;

        public TeamViewHolder(View view) {
            super(view);
            this.avatar = (ImageView) view.findViewById(R.id.item_team_avatar);
        }
    }
}
