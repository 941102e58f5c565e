/*
 * Binds each comment of a topic to a row of the comment screen's list. Items sit in a raw list and
 * are cast to TmCnlCmtMode wherever they are read. getView recycles rows through a ViewHolder and
 * fills the optional reply block, avatar, name, relative time, text and neighbor flag. It also
 * attaches CommentActionListener to the avatar and AtReplyClickListener to the whole row; both
 * read this adapter's activity or items back when clicked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.ui.team.CommentTopicActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the comment list of a topic.
 */
public final class CommentListAdapter extends BaseAdapter {

    /**
     * Package-visible so the click listeners built in getView can reach the hosting activity.
     */
    CommentTopicActivity activity;
    /**
     * The constructor replaces this initial empty list with the caller's, which getCount allows to
     * be null.
     */
    public ArrayList items = new ArrayList();
    private ListView listView;

    public CommentListAdapter(CommentTopicActivity activity, ArrayList items, ListView listView) {
        this.activity = activity;
        // Keeps the caller's list object itself, so the caller's later changes appear once the
        // adapter is notified.
        this.items = items;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (this.items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only freshly inflated rows look up their child views. The holder is stored as the tag,
        // so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.channel_topic_comment_layout,
                    parent, false);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.topic_commenter);
            holder.flagView = (TextView) convertView.findViewById(R.id.commenter_flag);
            holder.nameView = (TextView) convertView.findViewById(R.id.commenter_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.comment_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.top_comment_content);
            holder.atText = (TextView) convertView.findViewById(R.id.at_text);
            holder.atCountView = (TextView) convertView.findViewById(R.id.at_count);
            holder.atLayout = (LinearLayout) convertView.findViewById(R.id.at_confirm_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (this.items != null) {

            //layout at view
            if (((TmCnlCmtMode) items.get(position)).isAtType()) {
                // Reply rows show the quoted block. The else branch hides it again, because a
                // recycled row may still carry a previous row's visibility.
                holder.atLayout.setVisibility(View.VISIBLE);
                AtMode info = ((TmCnlCmtMode) items.get(position)).getAtPsn();
                // With an AtMode the label reads 回复, the team_topic_comment string, a space, then
                // the target's name. Without one, the label is cleared so a recycled row's text
                // does not linger.
                if (info != null) {
                    String text = "回复" + activity.getResources().getString
                            (R.string.team_topic_comment) + " ";
                    text += info.getAtName();
                    holder.atText.setText(text);
                } else {
                    holder.atText.setText("");
                }
                // For items built by AtReplyClickListener, this is the content of the comment
                // replied to, formatted by EmojiManager.
                holder.atCountView.setText(EmojiManager.getInstance()
                        .formatCount(activity, ((TmCnlCmtMode) items.get(position)).getAtCnt()));

            } else {
                holder.atLayout.setVisibility(View.GONE);
            }

            //layout comment view
            int cmtCID = ((TmCnlCmtMode) items.get(position)).getCmtCID();
            // The avatar image is loaded by the commenter's id.
            CircleImageLoader.getInstance(activity).bind(cmtCID, false, holder.avatar);
            String nickName = ((TmCnlCmtMode) items.get(position)).getCmtName();
            holder.nameView.setText(nickName);
            String recentTime = CommonUtils.getTimeAgo(activity,
                    ((TmCnlCmtMode) items.get(position)).getCmtDTime(), ((TmCnlCmtMode)
                    items.get(position)).getCmtTime());
            holder.timeView.setText(recentTime);

            holder.contentView.setText(EmojiManager.getInstance().formatCount(activity,
                    ((TmCnlCmtMode) items.get(position)).getCmtCnt()));
            // New listeners are made on every bind, so a recycled row acts on its current
            // commenter and position rather than stale ones.
            holder.avatar.setOnClickListener(new
                    CommentActionListener(this, cmtCID));
            // The whole row starts a reply to this comment's author. The listener keeps the
            // position and rereads the item when clicked.
            convertView.setOnClickListener(new AtReplyClickListener(this, cmtCID, nickName,
                    position));
            List<NeighborInfo> list = new ArrayList<NeighborInfo>();
            list = CommonUtils.getNeighborInfos();
            // The flag shows only when the commenter id equals some neighbor's brief CID. The loop
            // writes GONE for each non-match and stops at the first match, so the last write wins.
            // Example: neighbors 5 and 9 with commenter 9 give GONE then VISIBLE; commenter 7 ends
            // GONE.
            if (list.size() > 0) {
                for (NeighborInfo chatInfo : list) {
                    if (cmtCID == chatInfo.getC_Brief_CID()) {
                        holder.flagView.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        holder.flagView.setVisibility(View.GONE);
                    }
                }
            } else {
                // An empty neighbor list hides the flag, which also clears a VISIBLE left on a
                // recycled row.
                holder.flagView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Cache of one row's child views, kept as that row's tag.
     */
    final class ViewHolder {
        TextView flagView;
        CircleImageView avatar;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        TextView atText;
        TextView atCountView;
        LinearLayout atLayout;
    }
}
