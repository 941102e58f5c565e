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

/**
 * Comment rows for BngCmtMode items. A null list yields zero rows. getView also treats a null list
 * as empty.
 */
public final class BngCommentAdapter
  extends BaseAdapter
{
  ArrayList list = new ArrayList();
  BngCmtActivity activity;
  private PullLoadListView listView;
  private String replyText;
  
  public BngCommentAdapter(BngCmtActivity paramBngCmtActivity, ArrayList paramArrayList, PullLoadListView paramPullLoadListView)
  {
    this.activity = paramBngCmtActivity;
    this.list = paramArrayList;
    this.listView = paramPullLoadListView;
    paramBngCmtActivity.getResources();
    // The length of this prefix sets where the coloured name span starts in reply rows.
    this.replyText = "\u56de\u590d";
  }
  
  @Override
  public final int getCount()
  {
    if (this.list == null) {
      return 0;
    }
    return this.list.size();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    return this.list.get(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    // The ID is just the position, so it is not stable when the list changes.
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    // Inflates only when there is no view to recycle. Every field below is set on each call so a
    // reused row keeps nothing from its previous item.
    if (paramView == null)
    {
      localViewHolder = new ViewHolder();
      paramView = LayoutInflater.from(this.activity).inflate(2130968780, paramViewGroup, false);
      localViewHolder.avatar = ((CircleImageView)paramView.findViewById(2131624835));
      localViewHolder.friendTag = ((TextView)paramView.findViewById(2131624836));
      localViewHolder.nameView = ((TextView)paramView.findViewById(2131624837));
      localViewHolder.timeView = ((TextView)paramView.findViewById(2131624838));
      localViewHolder.contentView = ((TextView)paramView.findViewById(2131624841));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    if (this.list != null)
    {
      int i = ((BngCmtMode)this.list.get(paramInt)).getBngCmt_CID();
      CircleImageLoader.getInstance(this.activity).bind(i, false, localViewHolder.avatar);
      String str1 = ((BngCmtMode)this.list.get(paramInt)).getBngCmt_Name();
      localViewHolder.nameView.setText(str1);
      String str2 = CommonUtils.getTimeAgo(this.activity, ((BngCmtMode)this.list.get(paramInt)).getBngCmt_dTime(), ((BngCmtMode)this.list.get(paramInt)).getBngCmt_time());
      localViewHolder.timeView.setText(str2);
      SpannableString localSpannableString;
      // Reply form: prefix, space, first @ name, colon, content. The span covers only the name.
      // Example: prefix length 2 and name "Bob" give the span [3, 6). 33 is
      // SPAN_EXCLUSIVE_EXCLUSIVE, and -16738680 is the opaque ARGB colour 0xFF009688.
      if ((((BngCmtMode)this.list.get(paramInt)).isAtType()) && (((BngCmtMode)this.list.get(paramInt)).getAtList() != null))
      {
        localSpannableString = EmojiManager.getInstance().parseEmoji(this.activity, this.replyText + " " + ((AtMode)((BngCmtMode)this.list.get(paramInt)).getAtList().get(0)).getAtName() + ":" + ((BngCmtMode)this.list.get(paramInt)).getBngCmt_cnt());
        this.activity.getResources();
        localSpannableString.setSpan(new ForegroundColorSpan(-16738680), 1 + this.replyText.length(), 1 + (this.replyText.length() + ((AtMode)((BngCmtMode)this.list.get(paramInt)).getAtList().get(0)).getAtName().length()), 33);
      }
      else
      {
        localSpannableString = EmojiManager.getInstance().parseEmoji(this.activity, ((BngCmtMode)this.list.get(paramInt)).getBngCmt_cnt());
      }
      localViewHolder.contentView.setText(localSpannableString);
      localViewHolder.avatar.setOnClickListener(new ReplyClickListener(this, i));
      paramView.setOnClickListener(new NeighborGreetClickListener(this, i, str1));
      // If the neighbor lookup throws, the list stays empty and the tag is hidden.
      List localList = new ArrayList();
      try
      {
        localList = CommonUtils.getNeighborInfos();
      }
      catch (Exception localException)
      {
        localException.getMessage();
      }
      if (localList.size() > 0)
      {
        // Shows the tag as soon as the commenter's CID matches a neighbor. Entries before a match
        // hide it, and no match leaves it hidden.
        for (NeighborInfo localNeighborInfo : (List<NeighborInfo>)localList)
        {
          if (i == localNeighborInfo.getC_Brief_CID())
          {
            localViewHolder.friendTag.setVisibility(0);
            return paramView;
          }
          localViewHolder.friendTag.setVisibility(8);
        }
        return paramView;
      }
      localViewHolder.friendTag.setVisibility(8);
    }
    return paramView;
  }
  
  public final class ViewHolder
  {
    public static Twitter twitter;
    CircleImageView avatar;
    TextView contentView;
    TextView friendTag;
    TextView nameView;
    TextView timeView;
    private BngCommentAdapter owner;
    
    ViewHolder(BngCommentAdapter paramBngCommentAdapter)
    {
      this.owner = paramBngCommentAdapter;
    }
    
    public ViewHolder() {}
  }
}
