/*
 * Supplies rows for a list of comments. Each row shows an avatar, a name, a relative time and the
 * text, plus an extra tag when the commenter appears among the neighbor records from
 * CommonUtils.getNeighborInfos. getView inflates a row once and caches its views in a ViewHolder
 * kept in the view's tag. It then refills every field from the BngCmtMode at that position on each
 * call, so recycled rows carry no stale content. Avatar and row clicks get listeners bound to the
 * commenter's CID.
 */
package unnamed;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.BngCmtMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.bangbang.BngCmtActivity;
import com.ralnevio.ui.layout.PullLoadListView;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Twitter;

public final class BngCommentAdapter
  extends BaseAdapter
{
  ArrayList list = new ArrayList();
  BngCmtActivity activity;
  private PullLoadListView listView;
  private String replyText;
  
  public BngCommentAdapter(BngCmtActivity bngCmtActivity, ArrayList comments, PullLoadListView pullLoadListView)
  {
    this.activity = bngCmtActivity;
    this.list = comments;
    this.listView = pullLoadListView;
    bngCmtActivity.getResources();
    // Prefix placed before the addressee's name in reply-style comments; its length decides where
    // the colored span starts.
    this.replyText = "\u56de\u590d";
  }
  
  @Override
  public final int getCount()
  {
    // The constructor may store a null list, in which case no rows are reported.
    if (this.list == null) {
      return 0;
    }
    return this.list.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    return this.list.get(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    if (convertView == null)
    {
      holder = new ViewHolder();
      // Passing parent with attach set to false gives the row the list's layout params while
      // leaving attachment to the list itself.
      convertView = LayoutInflater.from(this.activity).inflate(R.layout.bng_comment_item, parent, false);
      holder.avatar = ((CircleImageView)convertView.findViewById(R.id.bng_comment_avatar));
      holder.friendTag = ((TextView)convertView.findViewById(R.id.bng_comment_friend_tag));
      holder.nameView = ((TextView)convertView.findViewById(R.id.bng_comment_name));
      holder.timeView = ((TextView)convertView.findViewById(R.id.bng_comment_time));
      holder.contentView = ((TextView)convertView.findViewById(R.id.bng_comment_content));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    if (this.list != null)
    {
      int commenterCid = ((BngCmtMode)this.list.get(position)).getBngCmt_CID();
      CircleImageLoader.getInstance(this.activity).bind(commenterCid, false, holder.avatar);
      String name = ((BngCmtMode)this.list.get(position)).getBngCmt_Name();
      holder.nameView.setText(name);
      String timeAgo = CommonUtils.getTimeAgo(this.activity, ((BngCmtMode)this.list.get(position)).getBngCmt_dTime(), ((BngCmtMode)this.list.get(position)).getBngCmt_time());
      holder.timeView.setText(timeAgo);
      SpannableString content;
      // Reply-style rendering needs the at flag and a non-null at list; only the first entry's
      // name is used, so the list must hold at least one entry.
      if ((((BngCmtMode)this.list.get(position)).isAtType()) && (((BngCmtMode)this.list.get(position)).getAtList() != null))
      {
        content = EmojiManager.getInstance().parseEmoji(this.activity, this.replyText + " " + ((AtMode)((BngCmtMode)this.list.get(position)).getAtList().get(0)).getAtName() + ":" + ((BngCmtMode)this.list.get(position)).getBngCmt_cnt());
        this.activity.getResources();
        // Colors only the addressee's name. The text is prefix, space, name, colon, body, so with
        // a prefix of length p and the name "Ann" the span runs from p+1 to p+4, skipping the
        // space and the colon.
        content.setSpan(new ForegroundColorSpan(-16738680), 1 + this.replyText.length(), 1 + (this.replyText.length() + ((AtMode)((BngCmtMode)this.list.get(position)).getAtList().get(0)).getAtName().length()), 33);
      }
      else
      {
        content = EmojiManager.getInstance().parseEmoji(this.activity, ((BngCmtMode)this.list.get(position)).getBngCmt_cnt());
      }
      holder.contentView.setText(content);
      // Tapping the avatar opens the commenter's user info through ReplyClickListener; tapping
      // elsewhere in the row goes to NeighborGreetClickListener with the CID and name.
      holder.avatar.setOnClickListener(new ReplyClickListener(this, commenterCid));
      convertView.setOnClickListener(new NeighborGreetClickListener(this, commenterCid, name));
      // Starts as an empty list, so a failing lookup falls through to hiding the tag.
      List neighbors = new ArrayList();
      try
      {
        neighbors = CommonUtils.getNeighborInfos();
      }
      catch (Exception e)
      {
        e.getMessage();
      }
      // Net result: the tag is VISIBLE when any neighbor's CID equals the commenter's, and GONE
      // when none does or the list is empty.
      if (neighbors.size() > 0)
      {
        for (NeighborInfo neighbor : (List<NeighborInfo>)neighbors)
        {
          if (commenterCid == neighbor.getC_Brief_CID())
          {
            holder.friendTag.setVisibility(View.VISIBLE);
            return convertView;
          }
          holder.friendTag.setVisibility(View.GONE);
        }
        return convertView;
      }
      holder.friendTag.setVisibility(View.GONE);
    }
    return convertView;
  }
  
  /**
   * Holds the five views found once per inflated row, so later binds skip findViewById.
   */
  public final class ViewHolder
  {
    public static Twitter twitter;
    CircleImageView avatar;
    TextView contentView;
    TextView friendTag;
    TextView nameView;
    TextView timeView;
    private BngCommentAdapter owner;
    
    ViewHolder(BngCommentAdapter adapter)
    {
      this.owner = adapter;
    }
    
    public ViewHolder() {}
  }
}
